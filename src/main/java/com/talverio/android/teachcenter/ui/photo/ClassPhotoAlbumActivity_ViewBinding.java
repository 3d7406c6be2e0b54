/*
 * Looks up the activity's tab layout and view pager by id in the given root view and assigns them
 * to its fields. The lookup fails with an error if either view is missing or of the wrong type.
 * unbind clears both fields and may be called only once.
 */
package com.talverio.android.teachcenter.ui.photo;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ClassPhotoAlbumActivity_ViewBinding implements Unbinder {
  private ClassPhotoAlbumActivity target;

  @UiThread
  public ClassPhotoAlbumActivity_ViewBinding(ClassPhotoAlbumActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassPhotoAlbumActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
