/*
 * Fills a student grid cell's avatar image and name text from its view, and adds no click
 * handling. The adapter sets cell clicks itself on each bind. unbind nulls both fields and rejects
 * a second call.
 */
package com.talverio.android.teachcenter.ui.teach;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeachPrepareForClassActivity$StudentHolder_ViewBinding implements Unbinder {
  private TeachPrepareForClassActivity.StudentHolder target;

  @UiThread
  public TeachPrepareForClassActivity$StudentHolder_ViewBinding(
      TeachPrepareForClassActivity.StudentHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the cell layout lacks the id or the view has
    // a different type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachPrepareForClassActivity.StudentHolder target = this.target;
    // target is null only after a previous unbind, so this guard makes unbinding a one-time step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
  }
}
