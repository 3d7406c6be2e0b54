/*
 * Connects the search and filter icons to the activity's onclICK through debouncing click
 * listeners. It keeps both views so that unbind can remove the listeners and drop the references;
 * calling unbind a second time throws.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  private View searchView;

  private View filterView;

  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivsearch, "method 'onclICK'");
    searchView = view;
    // Butterknife's debouncing listener ignores a click that arrives while an earlier one is still
    // being handled, so a quick double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclICK(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivfilter, "method 'onclICK'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclICK(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from holding a reference to the activity after
    // unbind.
    searchView.setOnClickListener(null);
    searchView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
