/*
 * Fills the activity's type label, position counter and horizontal pager fields from the
 * activity's root view, and unbind releases them. The activity's setup code reads all three
 * fields, so they must be bound before it runs.
 */
package com.talverio.android.learncenter.ui.test;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestingResultViewActivity_ViewBinding implements Unbinder {
  private TestingResultViewActivity target;

  @UiThread
  public TestingResultViewActivity_ViewBinding(TestingResultViewActivity target, View source) {
    this.target = target;

    target.mCurrentType = Utils.findRequiredViewAsType(source, R.id.tv_test_type, "field 'mCurrentType'", TextView.class);
    // The same id also names the rank badge in the option row layout. This lookup searches only
    // the activity view passed in as source, so the two bindings do not collide.
    target.mCurrentIndexView = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mCurrentIndexView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestingResultViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentType = null;
    target.mCurrentIndexView = null;
    target.mRecyclerView = null;
  }
}
