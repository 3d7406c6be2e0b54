/*
 * Fills a JobHolder's five view fields from its row: name, icon, time and status labels and the
 * container layout, each looked up by id and checked for type. unbind sets them back to null so
 * the holder no longer refers to the row's views, and refuses to run twice.
 */
package com.talverio.android.task.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.task.R;

public class JobAdapter$JobHolder_ViewBinding implements Unbinder {
  private JobAdapter.JobHolder target;

  @UiThread
  public JobAdapter$JobHolder_ViewBinding(JobAdapter.JobHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing any of these ids fails when the holder is
    // bound, not at display time.
    target.mJobName = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'mJobName'", TextView.class);
    target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mImageIcon'", ImageView.class);
    target.mJobTime = Utils.findRequiredViewAsType(source, R.id.tv_job_time, "field 'mJobTime'", TextView.class);
    target.mJobStatus = Utils.findRequiredViewAsType(source, R.id.tv_job_status, "field 'mJobStatus'", TextView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobAdapter.JobHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJobName = null;
    target.mImageIcon = null;
    target.mJobTime = null;
    target.mJobStatus = null;
    target.mRelativeLayout = null;
  }
}
