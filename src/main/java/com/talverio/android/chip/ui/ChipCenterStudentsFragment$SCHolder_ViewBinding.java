/*
 * ButterKnife binding for SCHolder. The constructor finds the avatar, name, chip-count and divider
 * views in the row view and stores them in the holder's fields; unbind clears those fields.
 */
package com.talverio.android.chip.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.chip.R;

public class ChipCenterStudentsFragment$SCHolder_ViewBinding implements Unbinder {
  private ChipCenterStudentsFragment.SCHolder target;

  @UiThread
  public ChipCenterStudentsFragment$SCHolder_ViewBinding(ChipCenterStudentsFragment.SCHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when the id is missing or
    // the view has the wrong type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mChips = Utils.findRequiredViewAsType(source, R.id.tv_chips, "field 'mChips'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChipCenterStudentsFragment.SCHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.mName = null;
    target.mChips = null;
    target.line = null;
  }
}
