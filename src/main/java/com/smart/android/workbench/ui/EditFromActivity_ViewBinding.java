/*
 * Binds the form screen's add container and wires its submit view to the activity's click method.
 * unbind removes the listener and releases both references.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.workbench.R;

public class EditFromActivity_ViewBinding implements Unbinder {
  private EditFromActivity target;

  /**
   * Kept so unbind can detach the listener; without it, the view would keep a reference to the
   * activity through the anonymous listener.
   */
  private View btndoView;

  @UiThread
  public EditFromActivity_ViewBinding(final EditFromActivity target, View source) {
    this.target = target;

    View view;
    target.lladd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'lladd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
    btndoView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap runs click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditFromActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lladd = null;

    btndoView.setOnClickListener(null);
    btndoView = null;
  }
}
