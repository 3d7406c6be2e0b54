/*
 * Binds a TeachTodayFragment to its views. The constructor assigns the recycler view and the date
 * text to the fragment's fields and attaches debounced click listeners that call todayLife and
 * todayPerformance. unbind undoes this once by clearing the fields and listeners; a second call
 * throws IllegalStateException.
 */
package com.talverio.android.teachcenter.ui.teach;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeachTodayFragment_ViewBinding implements Unbinder {
  private TeachTodayFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View view2131296001;

  private View view2131296002;

  @UiThread
  public TeachTodayFragment_ViewBinding(final TeachTodayFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has another type, naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_view_today_life, "method 'todayLife'");
    view2131296001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.todayLife(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_today_performance, "method 'todayPerformance'");
    view2131296002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.todayPerformance(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachTodayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mDate = null;

    view2131296001.setOnClickListener(null);
    view2131296001 = null;
    view2131296002.setOnClickListener(null);
    view2131296002 = null;
  }
}
