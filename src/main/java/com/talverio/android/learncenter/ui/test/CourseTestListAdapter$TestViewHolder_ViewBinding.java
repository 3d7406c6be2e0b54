/*
 * Binds the four views of a test-list card holder by finding each id in the item view and casting
 * it to the field's type, then clears them all on unbind. A missing id or wrong view type fails
 * with an error naming the field, such as 'testBg'. The constructor must run before the holder's
 * fields are read, and unbind may run only once.
 */
package com.talverio.android.learncenter.ui.test;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CourseTestListAdapter$TestViewHolder_ViewBinding implements Unbinder {
  private CourseTestListAdapter.TestViewHolder target;

  @UiThread
  public CourseTestListAdapter$TestViewHolder_ViewBinding(CourseTestListAdapter.TestViewHolder target,
      View source) {
    this.target = target;

    target.testBg = Utils.findRequiredViewAsType(source, R.id.image_test_bg, "field 'testBg'", ImageView.class);
    target.testName = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'testName'", TextView.class);
    target.testTime = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'testTime'", TextView.class);
    target.fighting = Utils.findRequiredViewAsType(source, R.id.tv_fighting, "field 'fighting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTestListAdapter.TestViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testBg = null;
    target.testName = null;
    target.testTime = null;
    target.fighting = null;
  }
}
