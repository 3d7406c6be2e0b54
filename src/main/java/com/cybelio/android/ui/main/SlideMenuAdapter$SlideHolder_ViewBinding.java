/*
 * Binds a slide-menu row holder's icon and label views into its fields by id and clears them again
 * on unbind. The binding lives from construction to one unbind call. The target is nulled first,
 * so a second unbind throws instead of touching stale fields.
 */
package com.cybelio.android.ui.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class SlideMenuAdapter$SlideHolder_ViewBinding implements Unbinder {
  private SlideMenuAdapter.SlideHolder target;

  @UiThread
  public SlideMenuAdapter$SlideHolder_ViewBinding(SlideMenuAdapter.SlideHolder target, View view) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing from the row view or the view is not an
    // ImageView, so a layout without this id fails at bind time.
    target.mMenuIcon = Utils.findRequiredViewAsType(view, R.id.image_menu_icon, "field 'mMenuIcon'", ImageView.class);
    target.mMenu = Utils.findRequiredViewAsType(view, R.id.tv_menu, "field 'mMenu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideMenuAdapter.SlideHolder holder = target;
    // A null target means unbind already ran once.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    holder.mMenuIcon = null;
    holder.mMenu = null;
  }
}
