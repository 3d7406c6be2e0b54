/*
 * Binds the three text views of a check row holder by their ids when it is constructed, and clears
 * them on unbind. Because the stored holder reference is cleared on the first unbind, a second
 * unbind throws.
 */
package com.talverio.android.realiacheck.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.realiacheck.R;

public class RealiaCheckAdapter$RealiaCheckHolder_ViewBinding implements Unbinder {
  private RealiaCheckAdapter.RealiaCheckHolder holder;

  @UiThread
  public RealiaCheckAdapter$RealiaCheckHolder_ViewBinding(
      RealiaCheckAdapter.RealiaCheckHolder holder, View source) {
    this.holder = holder;

    // If the view is missing or has the wrong type, construction fails, and the quoted field name
    // appears in the error.
    holder.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    holder.mCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCount'", TextView.class);
    holder.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealiaCheckAdapter.RealiaCheckHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so the null check above catches any repeated
    // unbind.
    this.holder = null;

    holder.mName = null;
    holder.mCount = null;
    holder.mDate = null;
  }
}
