/*
 * Binds a life row holder's name text and its nested option grid by id, and clears them on unbind.
 * Both views are required, so a layout lacking tv_name or recycler_view throws when the binding is
 * created. A second unbind throws, because the target is dropped on the first.
 */
package com.talverio.android.teachcenter.ui.student;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentLifeFragment$LifeHolder_ViewBinding implements Unbinder {
  private StudentLifeFragment.LifeHolder target;

  @UiThread
  public StudentLifeFragment$LifeHolder_ViewBinding(StudentLifeFragment.LifeHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentLifeFragment.LifeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.mRecyclerView = null;
  }
}
