/*
 * Looks up the activity's seven views by resource id in the given root view, stores them in its
 * package-visible fields, and nulls them again on unbind. Every lookup is required, so a layout
 * lacking any of these ids fails in the constructor. All views except llStep are also checked
 * against their expected widget type.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class RealiaMatterDetailActivity_ViewBinding implements Unbinder {
  private RealiaMatterDetailActivity target;

  @UiThread
  public RealiaMatterDetailActivity_ViewBinding(RealiaMatterDetailActivity target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'type'", TextView.class);
    target.step = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'step'", ListView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mFrameLayout'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // llStep is kept as a plain View, so any widget type with the ll_step id is accepted.
    target.llStep = Utils.findRequiredView(source, R.id.ll_step, "field 'llStep'");
    target.mListViewContent = Utils.findRequiredViewAsType(source, R.id.list_view_content, "field 'mListViewContent'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealiaMatterDetailActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.type = null;
    target.step = null;
    target.mFrameLayout = null;
    target.scrollView = null;
    target.llStep = null;
    target.mListViewContent = null;
  }
}
