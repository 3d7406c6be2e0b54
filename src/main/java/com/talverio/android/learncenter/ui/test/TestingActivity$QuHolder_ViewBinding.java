/*
 * Binds a question page's title TextView and its option NoScrollListView onto
 * TestingActivity.QuHolder by looking each up by id in the item view, and unbind() nulls both
 * fields and the stored target.
 */
package com.talverio.android.learncenter.ui.test;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.widget.NoScrollListView;
import com.talverio.android.learncenter.R;

public class TestingActivity$QuHolder_ViewBinding implements Unbinder {
  private TestingActivity.QuHolder target;

  @UiThread
  public TestingActivity$QuHolder_ViewBinding(TestingActivity.QuHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mNoScrollListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mNoScrollListView'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestingActivity.QuHolder target = this.target;
    // A null target means unbind() already ran, so a repeat call is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mNoScrollListView = null;
  }
}
