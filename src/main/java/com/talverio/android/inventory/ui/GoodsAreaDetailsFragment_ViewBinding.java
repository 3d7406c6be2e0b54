/*
 * Binds the views of GoodsAreaDetailsFragment: the constructor looks up five views by id in the
 * source view and assigns them to the fragment's fields, and unbind clears them again.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.talverio.android.inventory.R;

public class GoodsAreaDetailsFragment_ViewBinding implements Unbinder {
  private GoodsAreaDetailsFragment target;

  @UiThread
  public GoodsAreaDetailsFragment_ViewBinding(GoodsAreaDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts the view to the given class. If
    // the view is missing it throws, and the quoted field name goes into the error message.
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    target.tvempty = Utils.findRequiredViewAsType(source, R.id.tvempty, "field 'tvempty'", TextView.class);
    target.toplistview = Utils.findRequiredViewAsType(source, R.id.toplistview, "field 'toplistview'", LQRRecyclerView.class);
    target.tvunbindnum = Utils.findRequiredViewAsType(source, R.id.tvunbindnum, "field 'tvunbindnum'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LQRRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAreaDetailsFragment target = this.target;
    // unbind can run only once; a second call throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.llempty = null;
    target.tvempty = null;
    target.toplistview = null;
    target.tvunbindnum = null;
    target.listview = null;
  }
}
