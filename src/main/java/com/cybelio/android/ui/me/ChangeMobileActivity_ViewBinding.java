/*
 * Binds the change-mobile screen's views into the activity's fields. It also wires the area label
 * and the next button to the activity's area and next methods. Both clickable views are kept in
 * fields so unbind can remove their listeners.
 */
package com.cybelio.android.ui.me;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;
import com.smart.android.widget.EditTextWithClear;

public class ChangeMobileActivity_ViewBinding implements Unbinder {
  private ChangeMobileActivity target;

  private View area;

  private View nextView;

  @UiThread
  public ChangeMobileActivity_ViewBinding(final ChangeMobileActivity target, View source) {
    this.target = target;
    // The local named area shadows the field. It starts as the root view and is replaced by the
    // found area view.
    View area = source;
    area = Utils.findRequiredView(area, R.id.tvarea, "field 'area' and method 'area'");
    // castView checks the found view is a TextView before it is stored in the activity's field.
    target.area = Utils.castView(area, R.id.tvarea, "field 'area'", TextView.class);
    // this.area keeps the raw view for unbind, while target.area is the activity's typed label.
    this.area = area;
    area.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.area(v);
      }
    });
    target.areaNum = Utils.findRequiredViewAsType(source, R.id.tvarea_num, "field 'areaNum'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.edtLoginIphone, "field 'mobile'", EditTextWithClear.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'content'", TextView.class);
    // The same local is reused for the next button. Its original value already sits in this.area,
    // so the area view is not lost.
    area = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    this.nextView = area;
    area.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeMobileActivity activity = target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // The activity's view fields are cleared so it no longer refers to the detached layout.
    activity.area = null;
    activity.areaNum = null;
    activity.mobile = null;
    activity.content = null;

    // Reads the field, not a local, because by now it is the only reference to the area view.
    area.setOnClickListener(null);
    this.area = null;

    nextView.setOnClickListener(null);
    this.nextView = null;
  }
}
