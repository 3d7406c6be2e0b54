/*
 * Connects the fragment to its layout. The constructor looks up the required RecyclerView by id in
 * the given root view and stores it in expandListView, and unbind clears that field. A second
 * unbind throws IllegalStateException, because the first one nulls the target.
 */
package com.talverio.android.learncenter.ui.v2;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class NewTrainPhaseFragment_ViewBinding implements Unbinder {
  private NewTrainPhaseFragment target;

  @UiThread
  public NewTrainPhaseFragment_ViewBinding(NewTrainPhaseFragment target, View source) {
    this.target = target;

    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expanded_list_view, "field 'expandListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTrainPhaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandListView = null;
  }
}
