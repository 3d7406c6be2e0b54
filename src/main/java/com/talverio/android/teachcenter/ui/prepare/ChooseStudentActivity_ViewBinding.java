/*
 * Binds ChooseStudentActivity's select-all row, its checkbox and the student list from the layout,
 * and sends checkbox clicks to checkedChange. unbind clears the three fields and removes the
 * listener. A second unbind throws, because the target is already null.
 */
package com.talverio.android.teachcenter.ui.prepare;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ChooseStudentActivity_ViewBinding implements Unbinder {
  private ChooseStudentActivity target;

  /**
   * The select-all checkbox view, kept so unbind can detach its listener.
   */
  private View checkboxView;

  @UiThread
  public ChooseStudentActivity_ViewBinding(final ChooseStudentActivity target, View source) {
    this.target = target;

    View view;
    target.allView = Utils.findRequiredView(source, R.id.ll_all, "field 'allView'");
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'mAll' and method 'checkedChange'");
    target.mAll = Utils.castView(view, R.id.checkbox, "field 'mAll'", CheckBox.class);
    checkboxView = view;
    // Debounced, so rapid repeat taps reach checkedChange only once; checkedChange itself flips
    // the select-all state on every call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkedChange();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allView = null;
    target.mAll = null;
    target.mRecyclerView = null;

    checkboxView.setOnClickListener(null);
    checkboxView = null;
  }
}
