/*
 * Wires a chapter row holder to its layout. The constructor fills the holder's chapter name, tip
 * icon and arrow fields from views under the root, and makes taps on the tip icon call the
 * holder's tip method. It keeps the tip view so that unbind can detach that click listener; unbind
 * clears the fields and throws if run twice.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CourseChapterSessionLessonAdapter$ChapterViewHolder_ViewBinding implements Unbinder {
  private CourseChapterSessionLessonAdapter.ChapterViewHolder target;

  private View imageTipView;

  @UiThread
  public CourseChapterSessionLessonAdapter$ChapterViewHolder_ViewBinding(final CourseChapterSessionLessonAdapter.ChapterViewHolder target,
      View source) {
    this.target = target;

    target.chapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'chapterName'", TextView.class);
    View view;
    // The tip view is looked up once and serves both the field and the click handler; the cast
    // then checks its type.
    view = Utils.findRequiredView(source, R.id.image_tip, "field 'imageTip' and method 'tip'");
    target.imageTip = Utils.castView(view, R.id.image_tip, "field 'imageTip'", ImageView.class);
    imageTipView = view;
    // The debouncing listener drops taps that arrive before it re-enables itself on the main
    // thread, so a quick double tap opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tip(v);
      }
    });
    target.imageUpDown = Utils.findRequiredViewAsType(source, R.id.image_up, "field 'imageUpDown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseChapterSessionLessonAdapter.ChapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterName = null;
    target.imageTip = null;
    target.imageUpDown = null;

    imageTipView.setOnClickListener(null);
    imageTipView = null;
  }
}
