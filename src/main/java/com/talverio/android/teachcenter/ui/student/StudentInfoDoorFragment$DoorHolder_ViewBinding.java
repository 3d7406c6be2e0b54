/*
 * Fills the nine view fields of a StudentInfoDoorFragment.DoorHolder from one inflated door row
 * and clears them on unbind. The constructor runs once, from the holder's own constructor, so each
 * recycled row looks up its views only once. A missing id or a wrong view type throws while the
 * binding is built. unbind works only once and then nulls the fields it set.
 */
package com.talverio.android.teachcenter.ui.student;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentInfoDoorFragment$DoorHolder_ViewBinding implements Unbinder {
  private StudentInfoDoorFragment.DoorHolder target;

  @UiThread
  public StudentInfoDoorFragment$DoorHolder_ViewBinding(StudentInfoDoorFragment.DoorHolder target,
      View source) {
    this.target = target;

    // dateView, dotView and divder are fetched as plain View, so no type is checked for them. The
    // other six fields are checked against the class given with each lookup.
    target.dateView = Utils.findRequiredView(source, R.id.ll_date, "field 'dateView'");
    target.mDateMonth = Utils.findRequiredViewAsType(source, R.id.tv_date_month, "field 'mDateMonth'", TextView.class);
    target.mAngle = Utils.findRequiredViewAsType(source, R.id.image_angle, "field 'mAngle'", ImageView.class);
    target.dotView = Utils.findRequiredView(source, R.id.view_dot, "field 'dotView'");
    target.divder = Utils.findRequiredView(source, R.id.view_divder, "field 'divder'");
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    target.mPhotos = Utils.findRequiredViewAsType(source, R.id.recycler_view_photo, "field 'mPhotos'", RecyclerView.class);
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mSubject'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentInfoDoorFragment.DoorHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw, even though the holder fields below
    // are still nulled through the local copy.
    this.target = null;

    target.dateView = null;
    target.mDateMonth = null;
    target.mAngle = null;
    target.dotView = null;
    target.divder = null;
    target.mDate = null;
    target.mPhotos = null;
    target.mSubject = null;
    target.mLayout = null;
  }
}
