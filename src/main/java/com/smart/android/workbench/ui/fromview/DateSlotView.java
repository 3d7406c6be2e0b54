/*
 * Form field for one date or date-time value, edited through a wheel picker dialog anchored to the
 * bottom of the screen. bind fills the label and current value from the key and value cells and
 * builds the picker from the value cell's settings. A selection updates the shown text and the
 * shared calendar. notifyTimeChanged then reports a normalized millisecond timestamp through
 * OnChooseListener. In show-only mode no click listener or picker is set up, and detaching from
 * the window drops the picker and view references.
 */
package com.smart.android.workbench.ui.fromview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.smart.android.utils.model.MyDateModel;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.intrc.IDelListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateSlotView extends BaseDelLayout implements View.OnClickListener, IDelListener {

    private CellModel cellModel;
    private TextView startKeyView, startValueView;
    private Context context;
    private Calendar calendar;
    private TimePickerView pickerView;
    private ArrayList<MyDateModel> dateModels;
    public OnChooseListener chooseListener;
    /**
     * Default picker title and label, replaced by the key cell's text when that is not empty.
     */
    private String title = "日期选择";

    public DateSlotView(Context context) {
        super(context);
    }

    public DateSlotView(Context context, boolean isShowOnly) {
        super(context, isShowOnly);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        this.context = context;
        setBackgroundColor(Color.WHITE);
        View v = LayoutInflater.from(context).inflate(R.layout.wb_layout_dateslot, this, true);
        startKeyView = (TextView) v.findViewById(R.id.tvstartkey);
        setCellLabelStyle(startKeyView);
        startValueView = (TextView) v.findViewById(R.id.tvstart);
        setCellValueGravity(startValueView);
        if (!isShowOnly()) {
            startValueView.setOnClickListener(this);
        } else {
            // Removes any compound drawables from the layout, so the read-only value has no icons
            // beside it.
            startValueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void bind(CellModel keyCell, CellModel cellModel) {
        this.cellModel = cellModel;
        String titleDefault = keyCell.getText();
        if (!TextUtils.isEmpty(titleDefault)) {
            title = titleDefault;
        }
        // Required fields get a red marker icon before the title.
        if (cellModel.isRequired())
            Utility.setTextWithIcon(getContext(), startKeyView, R.drawable.ic_tag_xin_red, title);
        else
            Utility.setTextWithIcon(getContext(), startKeyView, 0, title);
        // With an empty value the calendar stays at the current time, which becomes the picker's
        // start date. Otherwise the value must be a millisecond timestamp string, parsed without a
        // try.
        calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(cellModel.getValue())) {
            calendar.setTimeInMillis(Long.parseLong(cellModel.getValue()));
            if (cellModel.isUIWithTime()) {
                startValueView.setText(DateTime.formatDateTime(calendar.getTimeInMillis()));
            } else {
                startValueView.setText(DateTime.formatDate(calendar.getTimeInMillis()));
            }
        }
        // The picker is built here rather than on click, from the calendar just set. showPicker
        // builds only once, so a later bind keeps the first picker's title, date mode and start
        // date.
        if (!isShowOnly())
            showPicker(cellModel.isUIWithTime());
        // showDelView receives this view as its delete listener, so deletions arrive in onDelete.
        if (keyCell.getPaste() == 1) {
            showDelView(getContext(), keyCell, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the dialog's dismiss listener and every held reference, so the picker and its
        // listeners stop reaching this view after it leaves the window.
        super.onDetachedFromWindow();
        if (pickerView != null && pickerView.getDialog() != null) {
            pickerView.getDialog().setOnDismissListener(null);
        }
        chooseListener = null;
        startValueView = null;
        startKeyView = null;
        cellModel = null;
        dateModels = null;
        pickerView = null;
    }

    private void showPicker(final boolean withTime) {
        if (pickerView == null) {
            // The six setType flags pick the year, month, day, hour, minute and second wheels.
            // With time, the seconds wheel is hidden; without time, only year, month and day show.
            pickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    startValueView.setText(withTime ? DateTime.formatDateTime(date.getTime()) : DateTime.formatDate(date
                            .getTime()));
                    calendar.setTime(date);
                    notifyTimeChanged(withTime);
                }
            })
                    .setType(
                            withTime ?
                                    new boolean[]{true, true, true, true, true, false}
                                    : new boolean[]{true, true, true, false, false, false}
                    )
                    .setTitleText(title)
                    .setTitleColor(context.getResources().getColor(R.color.color_33))
                    .setSubmitColor(context.getResources().getColor(R.color.color_33))
                    .setCancelColor(context.getResources().getColor(R.color.color_33))
                    .setBgColor(Color.WHITE)
                    .setDate(calendar)
                    .isDialog(true)
                    .build();
        }
        // In dialog mode the picker content is stretched to full width at the bottom and slides in
        // with the picker animation.
        Dialog dialog = pickerView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * A deletion is forwarded to the listener's onDelete with the deleted cell.
     */
    @Override
    public void onDelete(CellModel cellModel) {
        if (chooseListener != null) chooseListener.onDelete(cellModel);
    }

    @Override
    public void onClick(View view) {
        // Only taps on the value view open the picker. pickerView is null in show-only mode or
        // after detaching, and then nothing happens.
        if (view.getId() == R.id.tvstart) {
            if (pickerView != null) {
                pickerView.show();
            }
        }
    }

    /**
     * Reports nothing until the value view has text. It then rebuilds a timestamp from the chosen
     * calendar fields in the default time zone.
     */
    private void notifyTimeChanged(boolean withTime) {
        if (!TextUtils.isEmpty(startValueView.getText())) {
            if (chooseListener != null) {
                Calendar calendar = Calendar.getInstance();
                // Date-only values are cut to local midnight. Date-time values keep hours and
                // minutes but zero the seconds and milliseconds, so a choice at 14:37 reports
                // 14:37:00.000 on that day, while a date-only choice reports 00:00:00.000.
                if (!withTime) {
                    calendar.set(this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar
                            .MONTH), this.calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                } else {
                    calendar.set(this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar
                            .MONTH), this.calendar.get(Calendar.DAY_OF_MONTH), this.calendar.get
                            (Calendar.HOUR_OF_DAY), this.calendar.get(Calendar.MINUTE), 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                }
                // The timestamp goes out as a decimal string, the same form bind parses back with
                // Long.parseLong.
                chooseListener.onTimeChosen(calendar.getTimeInMillis() + "");
            }
        }
    }

    public void setOnChooseListener(OnChooseListener listener) {
        chooseListener = listener;
    }

    public interface OnChooseListener {

        void onTimeChosen(String timeLabel);

        void onDelete(CellModel cell);
    }
}
