/*
 * Butter Knife binding for TeachClassCommentFragment. The constructor looks up the three date
 * TextViews in the inflated view, assigns them to the fragment's fields, and installs debouncing
 * click listeners that call select, previous and next. unbind reverses all of that and may run
 * only once per binding.
 */
package com.talverio.android.teachcenter.ui.comment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeachClassCommentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private TeachClassCommentFragment target;

  /**
   * The clicked views are kept so unbind can detach their listeners after the fragment fields are
   * cleared.
   */
  private View viewDate;
  private View viewPreviousDate;
  private View viewNextDate;

  @UiThread
  public TeachClassCommentFragment_ViewBinding(final TeachClassCommentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mCurrentDate' and method 'select'");
    target.mCurrentDate = Utils.castView(view, R.id.tv_date, "field 'mCurrentDate'", TextView.class);
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.select(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous_date, "field 'mPreviousDate' and method 'previous'");
    target.mPreviousDate = Utils.castView(view, R.id.tv_previous_date, "field 'mPreviousDate'", TextView.class);
    viewPreviousDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previous(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_date, "field 'mNextDate' and method 'next'");
    target.mNextDate = Utils.castView(view, R.id.tv_next_date, "field 'mNextDate'", TextView.class);
    viewNextDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachClassCommentFragment target = this.target;
    // A repeated unbind throws here instead of touching views it has already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentDate = null;
    target.mPreviousDate = null;
    target.mNextDate = null;

    viewDate.setOnClickListener(null);
    viewDate = null;
    viewPreviousDate.setOnClickListener(null);
    viewPreviousDate = null;
    viewNextDate.setOnClickListener(null);
    viewNextDate = null;
  }
}
