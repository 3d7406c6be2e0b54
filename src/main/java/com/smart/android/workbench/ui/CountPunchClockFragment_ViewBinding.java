/*
 * Binds the fragment's views for ButterKnife. The constructor looks up each view by id in the
 * given root, checks its type and stores it in the matching fragment field. unbind clears every
 * field and the stored fragment, so it can run only once per binding.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.smart.android.workbench.R;

public class CountPunchClockFragment_ViewBinding implements Unbinder {
  private CountPunchClockFragment target;

  @UiThread
  public CountPunchClockFragment_ViewBinding(CountPunchClockFragment target, View source) {
    this.target = target;

    // The lookup fails with an exception when the id is absent from the layout or the view has
    // another type; the text names the field for that message.
    target.tvchoosedate = Utils.findRequiredViewAsType(source, R.id.tvchoosedate, "field 'tvchoosedate'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv3_1 = Utils.findRequiredViewAsType(source, R.id.tv3_1, "field 'tv3_1'", TextView.class);
    target.tv4_1 = Utils.findRequiredViewAsType(source, R.id.tv4_1, "field 'tv4_1'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountPunchClockFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment first makes any later unbind call fail.
    this.target = null;

    target.tvchoosedate = null;
    target.mCalendarView = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv3_1 = null;
    target.tv4_1 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
  }
}
