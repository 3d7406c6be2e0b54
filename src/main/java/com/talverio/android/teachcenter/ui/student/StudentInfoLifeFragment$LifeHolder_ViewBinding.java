/*
 * Fills the seven view fields of a StudentInfoLifeFragment.LifeHolder from one inflated life row
 * and clears them on unbind. The holder's constructor triggers this lookup once per created row. A
 * missing id, or a wrong type among the checked lookups, throws at that point. unbind is valid
 * only once and nulls each field it set.
 */
package com.talverio.android.teachcenter.ui.student;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentInfoLifeFragment$LifeHolder_ViewBinding implements Unbinder {
  private StudentInfoLifeFragment.LifeHolder target;

  @UiThread
  public StudentInfoLifeFragment$LifeHolder_ViewBinding(StudentInfoLifeFragment.LifeHolder target,
      View source) {
    this.target = target;

    // dateView, dotView and divder are read as plain View, with no type check. The remaining four
    // are checked against the class given with each lookup.
    target.dateView = Utils.findRequiredView(source, R.id.ll_date, "field 'dateView'");
    target.mDateDay = Utils.findRequiredViewAsType(source, R.id.tv_date_day, "field 'mDateDay'", TextView.class);
    target.mDateMonth = Utils.findRequiredViewAsType(source, R.id.tv_date_month, "field 'mDateMonth'", TextView.class);
    target.dotView = Utils.findRequiredView(source, R.id.view_dot, "field 'dotView'");
    target.imageAngle = Utils.findRequiredViewAsType(source, R.id.image_angle, "field 'imageAngle'", ImageView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mContainer'", LinearLayout.class);
    target.divder = Utils.findRequiredView(source, R.id.view_divder, "field 'divder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentInfoLifeFragment.LifeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields means a repeated unbind throws instead of
    // clearing again.
    this.target = null;

    target.dateView = null;
    target.mDateDay = null;
    target.mDateMonth = null;
    target.dotView = null;
    target.imageAngle = null;
    target.mContainer = null;
    target.divder = null;
  }
}
