/*
 * Connects ReportHolder's logo and title fields to the image_view_logo and tvtitle views inside an
 * item view, failing if either is missing or of the wrong type. unbind clears both fields and
 * throws if called a second time.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.leaguer.R;

public class WorkReportItemAdapter$ReportHolder_ViewBinding implements Unbinder {
  private WorkReportItemAdapter.ReportHolder target;

  @UiThread
  public WorkReportItemAdapter$ReportHolder_ViewBinding(WorkReportItemAdapter.ReportHolder target,
      View source) {
    this.target = target;

    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_view_logo, "field 'imageLogo'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkReportItemAdapter.ReportHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLogo = null;
    target.mTitle = null;
  }
}
