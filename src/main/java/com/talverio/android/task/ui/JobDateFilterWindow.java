/*
 * Shows a screen-wide drop-down popup for picking a start and end date, with a year-month-day
 * wheel picker embedded in the popup's own layout. create() wires every view and the picker to one
 * instance. Tapping the start or end field sets which date later wheel changes write into, and
 * each change updates that date and its label. Commit checks the pair and passes it to the
 * listener, which also closes the popup, while reset clears both dates. A listener must be set
 * with setSelectListener, otherwise commit neither closes the popup nor reports anything.
 */
package com.talverio.android.task.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.core.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.ToastUtils;
import com.talverio.android.task.R;

import java.util.Calendar;
import java.util.Date;

public class JobDateFilterWindow implements View.OnClickListener, OnTimeSelectChangeListener {

    private TextView startView, endView;

    /**
     * Null means the date has not been chosen yet, and reset returns both to null.
     */
    private Date startDate, endDate;

    /**
     * Decides which date the next wheel change writes to. It is true by default, so changes made
     * before either field is tapped go to the start date.
     */
    private boolean selectingStart = true;

    private PopupWindow popupWindow;

    private TimePickerView timePicker;

    private OnDeteSelectListener selectListener;

    /**
     * Private so that instances come only from create(), which attaches the views and the picker.
     */
    private JobDateFilterWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void setTimePicker(TimePickerView timePicker) {
        this.timePicker = timePicker;
    }

    public void setSelectListener(OnDeteSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public static JobDateFilterWindow create(Context context) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setTouchable(true);
        // Outside touches do not close the popup; the emptyview area in the layout dismisses it
        // instead.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View v = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_job_date_filter, null, false);
        popupWindow.setContentView(v);
        // The width is the full screen width in pixels, so the popup spans the display.
        int screenW = context.getResources().getDisplayMetrics().widthPixels;
        //设置布局宽度
        popupWindow.setWidth(screenW);

        final JobDateFilterWindow filterWindow = new JobDateFilterWindow(popupWindow);
        v.findViewById(R.id.tv_reset).setOnClickListener(filterWindow);
        v.findViewById(R.id.tv_commit).setOnClickListener(filterWindow);
        v.findViewById(R.id.emptyview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterWindow != null) {
                    filterWindow.dismiss();
                }
            }
        });
        TextView start = (TextView) v.findViewById(R.id.tv_start);
        start.setOnClickListener(filterWindow);
        TextView end = (TextView) v.findViewById(R.id.tv_end);
        end.setOnClickListener(filterWindow);

        filterWindow.setStartView(start);
        filterWindow.setEndView(end);

        //时间选择器 ，自定义布局
        Calendar nowCalandar = Calendar.getInstance();

        Calendar minCalendar = Calendar.getInstance();

        // Fixed lower bound of the picker's range.
        minCalendar.set(2015, 0, 23);
        Calendar maxCalendar = Calendar.getInstance();
        // The upper bound is the last day of the year two years ahead: a current year Y gives
        // December 31 of Y+2.
        maxCalendar.set(maxCalendar.get(Calendar.YEAR) + 2, Calendar.DECEMBER, 31);

        // No select listener is passed, so the window learns dates only through
        // onTimeSelectChanged.
        TimePickerView pvCustomTime = new TimePickerBuilder(context, null)
                .setTimeSelectChangeListener(filterWindow)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                    }
                })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(nowCalandar)
                .setRangDate(minCalendar, maxCalendar)
                .setDecorView((ViewGroup) v.findViewById(R.id.ll_container))
                .setOutSideColor(0)
                .setOutSideCancelable(false)
                .build();

        // The picker is shown at once, so the wheel is already in place whenever the popup
        // appears.
        pvCustomTime.show(start);

        filterWindow.setTimePicker(pvCustomTime);
        return filterWindow;
    }

    public void show(View target) {
        PopupWindowCompat.showAsDropDown( popupWindow, target, 0, 0, Gravity.BOTTOM);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setStartView(TextView textView) {
        this.startView = textView;
    }

    public void setEndView(TextView textView) {
        this.endView = textView;
    }

    @Override
    public void onClick(View v) {

        // Reset clears the dates and labels but leaves the popup open and does not notify the
        // listener.
        if (v.getId() == R.id.tv_reset) {

            startDate = null;
            endDate = null;
            startView.setText(null);
            endView.setText(null);

        } else if (v.getId() == R.id.tv_commit) {

            // A start later than the end is rejected with a toast, and the popup stays open.
            if (startDate != null && endDate != null && startDate.getTime() > endDate.getTime()) {

                ToastUtils.show("开始时间小于结束时间");
                return;
            }

            // A single chosen date is rejected either way. Both null passes through, so committing
            // right after reset reports null, null.
            if (startDate == null && endDate != null) {

                ToastUtils.show("请选择开始时间");
                return;
            }
            if (startDate != null && endDate == null) {

                ToastUtils.show("请选择结束时间");
                return;
            }

            // The popup is dismissed only when a listener is present.
            if (selectListener != null) {
                popupWindow.dismiss();
                selectListener.onDateSelected(startDate, endDate);
            }

        } else if (v.getId() == R.id.tv_start) {
            // Tapping a field only switches the target; the value changes when the wheel moves.
            selectingStart = true;
        } else if (v.getId() == R.id.tv_end) {
            selectingStart = false;
        }
    }

    @Override
    public void onTimeSelectChanged(Date date) {
        // The changed date goes to whichever field was tapped last, and that label shows it
        // formatted by DateTime.formatDate from epoch milliseconds.
        if (selectingStart) {
            startDate = date;
            startView.setText(DateTime.formatDate(startDate.getTime()));
        } else {
            endDate = date;
            endView.setText(DateTime.formatDate(endDate.getTime()));
        }
    }

    /**
     * Receives both dates on commit: both are null, or both are set with the start not after the
     * end.
     */
    public interface OnDeteSelectListener {
        void onDateSelected(Date startDate, Date endDate);
    }
}
