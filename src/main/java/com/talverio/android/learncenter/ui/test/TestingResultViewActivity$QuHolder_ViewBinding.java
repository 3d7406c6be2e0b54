/*
 * Wires a question page holder to its inflated item view. ButterKnife.bind in the holder's
 * constructor creates this binding, which fills the title, option list and description fields by
 * id; unbind later nulls them again.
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

public class TestingResultViewActivity$QuHolder_ViewBinding implements Unbinder {
  private TestingResultViewActivity.QuHolder target;

  @UiThread
  public TestingResultViewActivity$QuHolder_ViewBinding(
      TestingResultViewActivity.QuHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the layout lacks that id or holds
    // another view type there, so the item layout must contain all three views.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mNoScrollListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mNoScrollListView'", NoScrollListView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestingResultViewActivity.QuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mNoScrollListView = null;
    target.mDesc = null;
  }
}
