/*
 * Binds the fragment's tab layout and student strip views, and sends clicks on the more image to
 * the fragment's more method, so that image has no field of its own. unbind nulls both fields,
 * detaches the listener, and throws if called twice.
 */
package com.talverio.android.teachcenter.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeachClassTeachFragment_ViewBinding implements Unbinder {
  private TeachClassTeachFragment target;

  private View moreView;

  @UiThread
  public TeachClassTeachFragment_ViewBinding(final TeachClassTeachFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.flStudents = Utils.findRequiredView(source, R.id.fl_students, "field 'flStudents'");
    // Only the view reference is kept, in moreView, because unbind needs it to remove the click
    // listener.
    view = Utils.findRequiredView(source, R.id.image_more, "method 'more'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.more();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachClassTeachFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.flStudents = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
