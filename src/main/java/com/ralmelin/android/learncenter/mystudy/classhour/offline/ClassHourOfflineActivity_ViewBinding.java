/*
 * Connects the views of ClassHourOfflineActivity's layout to its fields and releases them. The
 * constructor looks up each view by id under source. Every lookup is optional, so a layout lacking
 * an id leaves that field null and the activity has to check it before use. unbind nulls every
 * field and may run only once.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.offline;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.widget.NoScrollListView;
import com.smart.android.widget.refresh.PullRefreshView;
import com.talverio.android.learncenter.R;

public class ClassHourOfflineActivity_ViewBinding implements Unbinder {
  private ClassHourOfflineActivity target;

  public ClassHourOfflineActivity_ViewBinding(ClassHourOfflineActivity target, View source) {
    this.target = target;

    // An optional lookup returns null instead of throwing when the id is absent. It throws only if
    // the view it finds has a different type.
    target.mPullRefreshView = Utils.findOptionalViewAsType(source, R.id.pull_refresh_view, "field 'mPullRefreshView'", PullRefreshView.class);
    target.mSubject = Utils.findOptionalViewAsType(source, R.id.tv_subject, "field 'mSubject'", TextView.class);
    target.mTime = Utils.findOptionalViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mAddress = Utils.findOptionalViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
    target.mTeacherName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'mTeacherName'", TextView.class);
    target.mPackage = Utils.findOptionalViewAsType(source, R.id.ll_package, "field 'mPackage'", LinearLayout.class);
    target.mNoScrollListView = Utils.findOptionalViewAsType(source, R.id.listview, "field 'mNoScrollListView'", NoScrollListView.class);
    // The sign area is taken as a plain view with no type check, so it is null when ll_sign is
    // missing from the layout.
    target.mSignView = source.findViewById(R.id.ll_sign);
    target.mSignStatus = Utils.findOptionalViewAsType(source, R.id.tv_sign_status, "field 'mSignStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassHourOfflineActivity target = this.target;
    // A repeated call fails here because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRefreshView = null;
    target.mSubject = null;
    target.mTime = null;
    target.mAddress = null;
    target.mTeacherName = null;
    target.mPackage = null;
    target.mNoScrollListView = null;
    target.mSignView = null;
    target.mSignStatus = null;
  }
}
