/*
 * Fills a WorkHolder's name TextView from its row view at construction and clears it on unbind.
 * WorkHolder starts this through ButterKnife.bind in its constructor, and a second unbind throws.
 */
package com.talverio.android.teachcenter.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeachClassTeachAdapter$WorkHolder_ViewBinding implements Unbinder {
  private TeachClassTeachAdapter.WorkHolder target;

  @UiThread
  public TeachClassTeachAdapter$WorkHolder_ViewBinding(TeachClassTeachAdapter.WorkHolder target,
      View source) {
    this.target = target;

    // The row must hold a TextView with this id, or construction throws.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachClassTeachAdapter.WorkHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
