/*
 * Binds the fragment's RecyclerView field to the view with the expanded_list_view id in the given
 * root, and nulls it again on unbind(). The lookup throws if the view is missing or not a
 * RecyclerView.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class PracticalListFragment_ViewBinding implements Unbinder {
  private PracticalListFragment target;

  @UiThread
  public PracticalListFragment_ViewBinding(PracticalListFragment target, View source) {
    this.target = target;

    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expanded_list_view, "field 'expandListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticalListFragment target = this.target;
    // Calling unbind() a second time throws instead of repeating the clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandListView = null;
  }
}
