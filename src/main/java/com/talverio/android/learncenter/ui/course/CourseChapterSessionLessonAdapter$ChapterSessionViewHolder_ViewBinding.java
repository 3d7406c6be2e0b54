/*
 * Wires a session row holder to its layout. The constructor looks up the session name text, the
 * expand arrow image and the progress text under the given root view and stores them in the
 * holder's fields, failing if any view is missing or has the wrong type. unbind clears those
 * fields and this object's link to the holder, and may run only once.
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

public class CourseChapterSessionLessonAdapter$ChapterSessionViewHolder_ViewBinding implements Unbinder {
  private CourseChapterSessionLessonAdapter.ChapterSessionViewHolder target;

  @UiThread
  public CourseChapterSessionLessonAdapter$ChapterSessionViewHolder_ViewBinding(CourseChapterSessionLessonAdapter.ChapterSessionViewHolder target,
      View source) {
    this.target = target;

    target.sessionName = Utils.findRequiredViewAsType(source, R.id.tv_session_name, "field 'sessionName'", TextView.class);
    target.mUpDown = Utils.findRequiredViewAsType(source, R.id.image_up_down, "field 'mUpDown'", ImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseChapterSessionLessonAdapter.ChapterSessionViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sessionName = null;
    target.mUpDown = null;
    target.mProgress = null;
  }
}
