/*
 * Wires a date row's holder to its layout: the constructor finds the tv_date text view in the item
 * view and stores it in the holder's mDate field, and unbind clears that field again.
 */
package com.talverio.android.teachcenter.ui.teach;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeachPrepareFragment$DateHolder_ViewBinding implements Unbinder {
  private TeachPrepareFragment.DateHolder target;

  @UiThread
  public TeachPrepareFragment$DateHolder_ViewBinding(TeachPrepareFragment.DateHolder target, View source) {
    this.target = target;

    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachPrepareFragment.DateHolder target = this.target;
    // Because target is cleared just below, a second unbind call lands here and throws, so each
    // binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
  }
}
