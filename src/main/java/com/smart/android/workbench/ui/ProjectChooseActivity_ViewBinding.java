/*
 * Connects ProjectChooseActivity's annotated view fields to the views in its layout, and clears
 * them again.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.workbench.R;

public class ProjectChooseActivity_ViewBinding implements Unbinder {
  private ProjectChooseActivity target;

  @UiThread
  public ProjectChooseActivity_ViewBinding(ProjectChooseActivity target, View source) {
    this.target = target;

    target.tv_empty_data = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tv_empty_data'", TextView.class);
    target.llnodata = Utils.findRequiredViewAsType(source, R.id.llnodata, "field 'llnodata'", LinearLayout.class);
    target.tvback = Utils.findRequiredViewAsType(source, R.id.tvback, "field 'tvback'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.rvlistview = Utils.findRequiredViewAsType(source, R.id.rvlistview, "field 'rvlistview'", LQRRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectChooseActivity target = this.target;
    // unbind may run only once. A second call throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_empty_data = null;
    target.llnodata = null;
    target.tvback = null;
    target.recyclerview = null;
    target.rvlistview = null;
  }
}
