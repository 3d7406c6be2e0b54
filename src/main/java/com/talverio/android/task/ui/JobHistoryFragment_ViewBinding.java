/*
 * Binds JobHistoryFragment's filter views and click handlers to a layout, and undoes that in
 * unbind(). The constructor finds each required view by id, stores it in the fragment's fields and
 * attaches a debouncing click listener that forwards to typeFilter, statusFilter, date or search.
 * It keeps its own references to the clicked views so unbind can detach their listeners. unbind
 * may run once; a second call throws.
 */
package com.talverio.android.task.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.task.R;

public class JobHistoryFragment_ViewBinding implements Unbinder {
  private JobHistoryFragment target;

  private View viewType;

  private View viewStatus;

  private View viewDate;

  private View viewSearch;

  @UiThread
  public JobHistoryFragment_ViewBinding(final JobHistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, naming the field or method in
    // its message.
    target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'mFilterType' and method 'typeFilter'");
    target.mFilterType = Utils.castView(view, R.id.tv_type, "field 'mFilterType'", TextView.class);
    viewType = view;
    // DebouncingOnClickListener drops extra clicks until the first one has been handled, so a
    // quick double tap runs typeFilter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.typeFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'mFilterStatus' and method 'statusFilter'");
    target.mFilterStatus = Utils.castView(view, R.id.tv_status, "field 'mFilterStatus'", TextView.class);
    viewStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.statusFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mFilterDate' and method 'date'");
    target.mFilterDate = Utils.castView(view, R.id.tv_date, "field 'mFilterDate'", TextView.class);
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.date();
      }
    });
    // The search icon has no field in the fragment, only a click handler.
    view = Utils.findRequiredView(source, R.id.image_search, "method 'search'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobHistoryFragment target = this.target;
    // Setting target to null below marks the bindings as released, so a repeat call fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.mFilterType = null;
    target.mFilterStatus = null;
    target.mFilterDate = null;

    // Detaching the listeners means the views no longer hold the handlers that reference the
    // fragment.
    viewType.setOnClickListener(null);
    viewType = null;
    viewStatus.setOnClickListener(null);
    viewStatus = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
