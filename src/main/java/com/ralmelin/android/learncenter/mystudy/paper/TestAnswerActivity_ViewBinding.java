/*
 * Binds TestAnswerActivity's RecyclerView field to the recycler_view view from the source layout.
 * unbind nulls that field and the stored activity, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.ralmelin.android.learncenter.mystudy.paper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestAnswerActivity_ViewBinding implements Unbinder {
  private TestAnswerActivity target;

  public TestAnswerActivity_ViewBinding(TestAnswerActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TestAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
