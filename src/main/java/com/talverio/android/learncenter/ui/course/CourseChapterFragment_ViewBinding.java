/*
 * Assigns CourseChapterFragment's list and empty-state view fields from views found by id, and
 * nulls them on unbind.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CourseChapterFragment_ViewBinding implements Unbinder {
  private CourseChapterFragment target;

  @UiThread
  public CourseChapterFragment_ViewBinding(CourseChapterFragment target, View source) {
    this.target = target;

    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expanded_list_view, "field 'expandListView'", RecyclerView.class);
    // The empty view is looked up without a type cast, since its field is a plain View.
    target.empty = Utils.findRequiredView(source, R.id.tv_empty_data, "field 'empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseChapterFragment target = this.target;
    // A second unbind throws, because the first cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandListView = null;
    target.empty = null;
  }
}
