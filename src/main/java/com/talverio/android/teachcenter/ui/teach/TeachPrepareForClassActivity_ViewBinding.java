/*
 * Looks up the activity's student area, the work and sport sections and their three RecyclerViews,
 * and assigns them to the activity's fields. It also routes the add-work and add-sport icons to
 * addWork and addSport through debounced click listeners. This must complete before initView and
 * initData use those fields. unbind nulls every field, detaches both listeners and rejects a
 * second call.
 */
package com.talverio.android.teachcenter.ui.teach;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeachPrepareForClassActivity_ViewBinding implements Unbinder {
  private TeachPrepareForClassActivity target;

  private View addWorkView;

  private View addSportView;

  @UiThread
  public TeachPrepareForClassActivity_ViewBinding(TeachPrepareForClassActivity target,
      View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name if the layout lacks the id, so a
    // missing view surfaces at bind time rather than later as a null.
    target.studentsView = Utils.findRequiredView(source, R.id.ll_students, "field 'studentsView'");
    target.mRecyclerViewStudent = Utils.findRequiredViewAsType(source, R.id.recycler_view_student, "field 'mRecyclerViewStudent'", RecyclerView.class);
    target.rlWork = Utils.findRequiredView(source, R.id.rl_work, "field 'rlWork'");
    target.mRecyclerViewWork = Utils.findRequiredViewAsType(source, R.id.recycler_view_work, "field 'mRecyclerViewWork'", RecyclerView.class);
    target.rlSport = Utils.findRequiredView(source, R.id.rl_sport, "field 'rlSport'");
    target.mRecyclerViewSport = Utils.findRequiredViewAsType(source, R.id.recycler_view_sport, "field 'mRecyclerViewSport'", RecyclerView.class);
    View view;
    // The add icons are bound only for clicks and have no matching fields, so the listener views
    // are kept separately for unbind.
    view = Utils.findRequiredView(source, R.id.image_add_work, "method 'addWork'");
    addWorkView = view;
    // Debouncing stops a quick double tap from opening the chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWork();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_add_sport, "method 'addSport'");
    addSportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachPrepareForClassActivity target = this.target;
    // A null target means unbind already ran. A repeat call throws here before touching the nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentsView = null;
    target.mRecyclerViewStudent = null;
    target.rlWork = null;
    target.mRecyclerViewWork = null;
    target.rlSport = null;
    target.mRecyclerViewSport = null;

    // Detaching both listeners releases their anonymous classes' hold on the activity.
    addWorkView.setOnClickListener(null);
    addWorkView = null;
    addSportView.setOnClickListener(null);
    addSportView = null;
  }
}
