/*
 * Wires the offline-course screen's views into its activity and clears them again. The constructor
 * looks up each view in the given root, stores it in the matching activity field, and attaches
 * click handlers to the address and sign views that call the activity's address() and sign()
 * methods. unbind() must run after the constructor and only once: it nulls every field it set and
 * detaches both click handlers.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.widget.NoScrollListView;
import com.smart.android.widget.refresh.PullRefreshView;
import com.talverio.android.learncenter.R;

public class OfflineCourseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which then treats a null here as proof that the bindings were already
   * cleared.
   */
  private OfflineCourseActivity target;

  /**
   * Kept only so unbind() can remove the click listener from this view. signView serves the same
   * purpose for the sign view.
   */
  private View addressView;

  private View signView;

  @UiThread
  public OfflineCourseActivity_ViewBinding(final OfflineCourseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // requested class, so a layout change fails here rather than later with a null field.
    target.mPullRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_view, "field 'mPullRefreshView'", PullRefreshView.class);
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mSubject'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mAddress' and method 'address'");
    target.mAddress = Utils.castView(view, R.id.tv_address, "field 'mAddress'", TextView.class);
    addressView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so address() is
    // not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.address();
      }
    });
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTeacherName'", TextView.class);
    target.mPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'mPackage'", LinearLayout.class);
    target.mNoScrollListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mNoScrollListView'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'mSign' and method 'sign'");
    target.mSign = Utils.castView(view, R.id.tv_sign, "field 'mSign'", TextView.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sign();
      }
    });
    target.mSignView = Utils.findRequiredView(source, R.id.ll_sign, "field 'mSignView'");
    target.mSignStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'mSignStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineCourseActivity target = this.target;
    // A second unbind() call fails fast instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRefreshView = null;
    target.mSubject = null;
    target.mTime = null;
    target.mAddress = null;
    target.mTeacherName = null;
    target.mPackage = null;
    target.mNoScrollListView = null;
    target.mSign = null;
    target.mSignView = null;
    target.mSignStatus = null;

    addressView.setOnClickListener(null);
    addressView = null;
    signView.setOnClickListener(null);
    signView = null;
  }
}
