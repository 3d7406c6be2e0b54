/*
 * Binds the views of a student detail screen into fields of StudentDetailActivity and clears them
 * again. The constructor looks up six views by id inside the given source view and stores each in
 * the activity. It fails at once if any of them is absent or has the wrong type. unbind drops the
 * reference to the activity and nulls those same fields, so the activity no longer holds its
 * views.
 */
package com.talverio.android.teachcenter.ui.student;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind. A null value here marks the binding as
   * already spent.
   */
  private StudentDetailActivity target;

  @UiThread
  public StudentDetailActivity_ViewBinding(StudentDetailActivity target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'mAvatar'", ImageView.class);
    target.mStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'mStudentName'", TextView.class);
    target.mStudentInfo = Utils.findRequiredViewAsType(source, R.id.tv_student_info, "field 'mStudentInfo'", TextView.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTablayout'", TabLayout.class);
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPage'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local first, because it is nulled before the activity fields are
    // cleared through that local.
    StudentDetailActivity target = this.target;
    // unbind may run only once per binding. A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mStudentName = null;
    target.mStudentInfo = null;
    target.mTablayout = null;
    target.mViewPage = null;
    target.mAppBarLayout = null;
  }
}
