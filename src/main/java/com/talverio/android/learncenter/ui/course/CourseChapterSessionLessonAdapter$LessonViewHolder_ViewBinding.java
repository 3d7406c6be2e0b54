/*
 * Wires a lesson row holder to its layout. The constructor fills the lesson name, type icon, row
 * container and lock icon fields from views under the root, failing on any missing view, and
 * unbind nulls them again. It attaches no click handlers; the lesson holder sets its own in its
 * bind method.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CourseChapterSessionLessonAdapter$LessonViewHolder_ViewBinding implements Unbinder {
  private CourseChapterSessionLessonAdapter.LessonViewHolder target;

  @UiThread
  public CourseChapterSessionLessonAdapter$LessonViewHolder_ViewBinding(CourseChapterSessionLessonAdapter.LessonViewHolder target,
      View source) {
    this.target = target;

    target.lessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'lessonName'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'mType'", ImageView.class);
    // The row container is kept as a plain View, so it is looked up without a type cast.
    target.LessonRoot = Utils.findRequiredView(source, R.id.ll_lesson, "field 'LessonRoot'");
    target.lock = Utils.findRequiredViewAsType(source, R.id.image_lock, "field 'lock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseChapterSessionLessonAdapter.LessonViewHolder target = this.target;
    // Calling unbind again throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lessonName = null;
    target.mType = null;
    target.LessonRoot = null;
    target.lock = null;
  }
}
