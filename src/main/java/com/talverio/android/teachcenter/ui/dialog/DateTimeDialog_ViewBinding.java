/*
 * Connects DateTimeDialog's wheel field and its close and next methods to views in its layout, as
 * the binding object ButterKnife.bind creates for the dialog. The constructor looks up required
 * views and fails with a message naming the field or method if one is missing. unbind undoes each
 * of those steps.
 */
package com.talverio.android.teachcenter.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.widget.WheelView;
import com.talverio.android.teachcenter.R;

public class DateTimeDialog_ViewBinding implements Unbinder {
  private DateTimeDialog target;

  private View dismissView;

  private View nextView;

  @UiThread
  public DateTimeDialog_ViewBinding(final DateTimeDialog target, View source) {
    this.target = target;

    View view;
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'wheelView'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_dismiss, "method 'close'");
    dismissView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // double tap does not run close or next twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DateTimeDialog target = this.target;
    // unbind may run only once. The target reference serves as the bound flag: it is null once
    // unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelView = null;

    // Clearing the listeners releases the anonymous classes' hold on the dialog.
    dismissView.setOnClickListener(null);
    dismissView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
