/*
 * Attaches a LessonViewHolder to the views of an inflated lesson row and detaches it. The
 * constructor assigns each field by id and routes icon taps to the holder's click method; unbind
 * clears those fields, removes the tap listener and may run only once.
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

public class LessonViewHolder_ViewBinding implements Unbinder {
  private LessonViewHolder target;

  private View typeIconView;

  @UiThread
  public LessonViewHolder_ViewBinding(final LessonViewHolder target, View source) {
    this.target = target;

    target.lessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'lessonName'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_one, "field 'mType' and method 'click'");
    target.mType = Utils.castView(view, R.id.iv_one, "field 'mType'", ImageView.class);
    // Kept so unbind can remove the click listener from this exact view after the holder's fields
    // are nulled.
    typeIconView = view;
    // The debouncing listener ignores taps that arrive before the main thread has finished
    // handling the current one, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.LessonRoot = Utils.findRequiredView(source, R.id.ll_lesson, "field 'LessonRoot'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lessonName = null;
    target.mStatus = null;
    target.mType = null;
    target.LessonRoot = null;
    target.line = null;

    typeIconView.setOnClickListener(null);
    typeIconView = null;
  }
}
