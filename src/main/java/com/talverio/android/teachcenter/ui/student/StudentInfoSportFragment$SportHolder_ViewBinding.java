/*
 * Connects a SportHolder to the views of its inflated row by ID. These are the date block with its
 * day and month texts, the dot, the angle image, the title, the content, the divider and the
 * sport-info block. unbind sets all nine fields back to null and throws if the bindings were
 * already cleared.
 */
package com.talverio.android.teachcenter.ui.student;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentInfoSportFragment$SportHolder_ViewBinding implements Unbinder {
  private StudentInfoSportFragment.SportHolder target;

  @UiThread
  public StudentInfoSportFragment$SportHolder_ViewBinding(StudentInfoSportFragment.SportHolder target,
      View source) {
    this.target = target;

    // findRequiredView returns a plain View with no type cast. It is used for the fields the
    // holder only shows, hides or gives a background.
    target.dateView = Utils.findRequiredView(source, R.id.ll_date, "field 'dateView'");
    target.mDateDay = Utils.findRequiredViewAsType(source, R.id.tv_date_day, "field 'mDateDay'", TextView.class);
    target.mDateMonth = Utils.findRequiredViewAsType(source, R.id.tv_date_month, "field 'mDateMonth'", TextView.class);
    target.dotView = Utils.findRequiredView(source, R.id.view_dot, "field 'dotView'");
    target.imageAngle = Utils.findRequiredViewAsType(source, R.id.image_angle, "field 'imageAngle'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.divder = Utils.findRequiredView(source, R.id.view_divder, "field 'divder'");
    target.sportInfo = Utils.findRequiredView(source, R.id.ll_sport_info, "field 'sportInfo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentInfoSportFragment.SportHolder target = this.target;
    // Clearing target first means that a repeated unbind stops here rather than nulling the
    // holder's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateView = null;
    target.mDateDay = null;
    target.mDateMonth = null;
    target.dotView = null;
    target.imageAngle = null;
    target.mTitle = null;
    target.mContent = null;
    target.divder = null;
    target.sportInfo = null;
  }
}
