/*
 * Connects a TeachClassTeachAdapter student row to its holder: the avatar, the name, the
 * horizontal work list, the divider line and the add button. It also sends add-button clicks to
 * the holder's add method. unbind nulls those fields, detaches the click listener, and may run
 * only once.
 */
package com.talverio.android.teachcenter.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeachClassTeachAdapter$StudentViewHolder_ViewBinding implements Unbinder {
  private TeachClassTeachAdapter.StudentViewHolder target;

  private View addView;

  @UiThread
  public TeachClassTeachAdapter$StudentViewHolder_ViewBinding(
      final TeachClassTeachAdapter.StudentViewHolder target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'mAvatar'", ImageView.class);
    target.mStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'mStudentName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_work, "field 'mRecyclerView'", RecyclerView.class);
    target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
    // The add view is looked up once and used twice: it is cast into mAdd and kept in addView so
    // that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mAdd' and method 'add'");
    target.mAdd = Utils.castView(view, R.id.tv_add, "field 'mAdd'", TextView.class);
    addView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick burst of taps calls add once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachClassTeachAdapter.StudentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mStudentName = null;
    target.mRecyclerView = null;
    target.line = null;
    target.mAdd = null;

    // Removing the listener stops the button from calling into a holder whose fields are now null.
    addView.setOnClickListener(null);
    addView = null;
  }
}
