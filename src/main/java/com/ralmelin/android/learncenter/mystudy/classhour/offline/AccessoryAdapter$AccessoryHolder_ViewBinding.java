/*
 * Binds the three views of an attachment list row into an AccessoryAdapter.AccessoryHolder and
 * clears them again. The constructor finds each view by id under the row's root view and requires
 * it to be present with the expected type.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.offline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class AccessoryAdapter$AccessoryHolder_ViewBinding implements Unbinder {
  private AccessoryAdapter.AccessoryHolder target;

  public AccessoryAdapter$AccessoryHolder_ViewBinding(AccessoryAdapter.AccessoryHolder target,
      View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.image_view_logo, "field 'logo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'size'", TextView.class);
  }

  @Override
  public void unbind() {
    AccessoryAdapter.AccessoryHolder target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.name = null;
    target.size = null;
  }
}
