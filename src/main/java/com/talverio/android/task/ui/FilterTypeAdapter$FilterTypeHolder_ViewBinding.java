/*
 * Binds a FilterTypeHolder's mTextView to the tv_name view of its row, and unbind clears that
 * field again.
 */
package com.talverio.android.task.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.task.R;

public class FilterTypeAdapter$FilterTypeHolder_ViewBinding implements Unbinder {
  private FilterTypeAdapter.FilterTypeHolder target;

  @UiThread
  public FilterTypeAdapter$FilterTypeHolder_ViewBinding(FilterTypeAdapter.FilterTypeHolder target,
      View source) {
    this.target = target;

    // The lookup is required, so a row layout lacking tv_name fails at binding time rather than
    // later.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterTypeAdapter.FilterTypeHolder target = this.target;
    // Unbinding twice throws IllegalStateException, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
