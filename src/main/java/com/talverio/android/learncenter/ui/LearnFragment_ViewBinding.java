/*
 * Connects a LearnFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields and attaches click handlers that call testMore and
 * courseMore; unbind undoes all of this. unbind may run only once, and a second call throws.
 */
package com.talverio.android.learncenter.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.widget.NoScrollListView;
import com.smart.android.widget.refresh.PullRefreshView;
import com.talverio.android.learncenter.R;

public class LearnFragment_ViewBinding implements Unbinder {
  private LearnFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View viewTestMore;

  private View viewCourseMore;

  @UiThread
  public LearnFragment_ViewBinding(final LearnFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup's quoted text names the field or method the view serves, and it appears in the
    // error if the view is absent.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llCourse = Utils.findRequiredView(source, R.id.ll_course, "field 'llCourse'");
    target.llTest = Utils.findRequiredView(source, R.id.ll_test, "field 'llTest'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", NoScrollListView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_test, "field 'mRecyclerView'", RecyclerView.class);
    target.mPullRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_view, "field 'mPullRefreshView'", PullRefreshView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_test_more, "method 'testMore'");
    viewTestMore = view;
    // The debouncing listener drops rapid repeated taps, so one burst of taps opens the screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_more, "method 'courseMore'");
    viewCourseMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.courseMore(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so the check above rejects a repeat call.
    this.target = null;

    target.viewPager = null;
    target.llCourse = null;
    target.llTest = null;
    target.mListView = null;
    target.mRecyclerView = null;
    target.mPullRefreshView = null;
    target.rlEmpty = null;
    target.empty = null;

    // Removing the listeners drops their inner-class references to the fragment.
    viewTestMore.setOnClickListener(null);
    viewTestMore = null;
    viewCourseMore.setOnClickListener(null);
    viewCourseMore = null;
  }
}
