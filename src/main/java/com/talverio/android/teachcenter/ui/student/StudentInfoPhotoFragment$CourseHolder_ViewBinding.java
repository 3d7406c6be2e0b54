/*
 * Connects a CourseHolder to the views of its inflated row. The constructor looks up the date
 * text, the name text and the photo grid by ID and assigns them to the holder's fields, and unbind
 * clears those fields again. Each binding object serves the single holder passed to its
 * constructor.
 */
package com.talverio.android.teachcenter.ui.student;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentInfoPhotoFragment$CourseHolder_ViewBinding implements Unbinder {
  private StudentInfoPhotoFragment.CourseHolder target;

  @UiThread
  public StudentInfoPhotoFragment$CourseHolder_ViewBinding(
      StudentInfoPhotoFragment.CourseHolder target, View source) {
    this.target = target;

    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mPhotos = Utils.findRequiredViewAsType(source, R.id.recycler_view_photo, "field 'mPhotos'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentInfoPhotoFragment.CourseHolder target = this.target;
    // Because target is cleared on the first call, a second unbind fails here instead of clearing
    // the holder's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
    target.mName = null;
    target.mPhotos = null;
  }
}
