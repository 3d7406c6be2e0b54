/*
 * Looks up the activity's RecyclerView by id recycler_view in the given root view and assigns it
 * to mRecyclerView; unbind clears that field and the stored target.
 */
package com.talverio.android.teachcenter.ui.prepare;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class AllStudentActivity_ViewBinding implements Unbinder {
  private AllStudentActivity target;

  @UiThread
  public AllStudentActivity_ViewBinding(AllStudentActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks this id or the view there is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllStudentActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
