/*
 * Binds a WorkViewHolder to its row. The work name text, three operation text views and the delete
 * icon are looked up by id into the holder's fields. Each of the four clickable views gets its own
 * debouncing listener that passes the clicked view to one holder method: operate1 to onDemoClick,
 * operate2 to onOperationClick, operate3 to onMasteryClick and the icon to delete. unbind nulls
 * all five fields and removes the four listeners, and a second call throws because the target has
 * been cleared.
 */
package com.talverio.android.teachcenter.ui.student;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentWorkAdapter$WorkViewHolder_ViewBinding implements Unbinder {
  private StudentWorkAdapter.WorkViewHolder target;

  /**
   * There is one field per clickable view, and each holds its view so unbind can detach the
   * listener after the holder fields are nulled.
   */
  private View view2131493222;

  private View view2131493223;

  private View view2131493224;

  private View view2131493001;

  @UiThread
  public StudentWorkAdapter$WorkViewHolder_ViewBinding(final StudentWorkAdapter.WorkViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or a view has another type, so the row layout
    // must contain all five views.
    target.workName = Utils.findRequiredViewAsType(source, R.id.tv_work_name, "field 'workName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operate_1, "field 'operate1' and method 'onDemoClick'");
    target.operate1 = Utils.castView(view, R.id.tv_operate_1, "field 'operate1'", TextView.class);
    view2131493222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because bindData tagged it with the row's StudentWork.
        target.onDemoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_2, "field 'operate2' and method 'onOperationClick'");
    target.operate2 = Utils.castView(view, R.id.tv_operate_2, "field 'operate2'", TextView.class);
    view2131493223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_3, "field 'operate3' and method 'onMasteryClick'");
    target.operate3 = Utils.castView(view, R.id.tv_operate_3, "field 'operate3'", TextView.class);
    view2131493224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMasteryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_delete, "field 'imageDelete' and method 'delete'");
    target.imageDelete = Utils.castView(view, R.id.image_delete, "field 'imageDelete'", ImageView.class);
    view2131493001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentWorkAdapter.WorkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workName = null;
    target.operate1 = null;
    target.operate2 = null;
    target.operate3 = null;
    target.imageDelete = null;

    // Listeners are removed through the saved views, since the holder fields pointing to the same
    // views were already nulled above.
    view2131493222.setOnClickListener(null);
    view2131493222 = null;
    view2131493223.setOnClickListener(null);
    view2131493223 = null;
    view2131493224.setOnClickListener(null);
    view2131493224 = null;
    view2131493001.setOnClickListener(null);
    view2131493001 = null;
  }
}
