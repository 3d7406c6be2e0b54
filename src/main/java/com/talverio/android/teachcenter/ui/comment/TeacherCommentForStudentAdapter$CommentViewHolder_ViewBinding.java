/*
 * Butter Knife binding for one comment row. The constructor looks up the avatar, name, date,
 * comment field and save button in the row view, assigns them to the holder, and wires the save
 * button's debounced click to the holder's save method. unbind clears those fields and the
 * listener, and may run only once.
 */
package com.talverio.android.teachcenter.ui.comment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeacherCommentForStudentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private TeacherCommentForStudentAdapter.CommentViewHolder target;

  private View viewSave;

  @UiThread
  public TeacherCommentForStudentAdapter$CommentViewHolder_ViewBinding(final TeacherCommentForStudentAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is missing from the row layout, with the field name in the
    // message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'avatar'", ImageView.class);
    // The student name is bound to the view with id tv_teacher_name.
    target.mStudentName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mStudentName'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mComment'", EditText.class);
    // tv_save is the only view that gets a click listener, so it alone is kept in viewSave.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mSave' and method 'save'");
    target.mSave = Utils.castView(view, R.id.tv_save, "field 'mSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCommentForStudentAdapter.CommentViewHolder target = this.target;
    // Because this.target is nulled right after, a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.mStudentName = null;
    target.mDate = null;
    target.mComment = null;
    target.mSave = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
