/*
 * Shows a start/end date range field for a form cell and reports the chosen range as a JSON array
 * of two millisecond timestamps. bind() loads any stored range from the parent model's value and
 * picks one of two pickers: when the model is not in time mode, a shared date-only picker built
 * once by showTimePicker(); otherwise a LoopViewDateDialog over a cached list of dates. Both
 * pickers end in setStartDate or setEndDate, which check the order through isRangeValid, update
 * the text and calendar, then call notifyRangeChanged. The empty state of the two text views is
 * shared state: it decides whether ordering is checked and whether the listener is notified.
 */
package com.smart.android.workbench.ui.fromview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.utils.LoopViewDateDialog;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.smart.android.utils.model.MyDateModel;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.intrc.IDelListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeSlotView extends BaseDelLayout implements View.OnClickListener, IDelListener{
    private TextView startLabel;
    private TextView endLabel;
    private TextView startText;
    private TextView endText;
    private TextView titleView;
    /**
     * Holds the parent model passed to bind(), not the child cell.
     */
    private CellModel cellModel;
    /**
     * Both calendars are created in bind() and later updated in place with setTime, so the code
     * must call bind() before any click or picker callback.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;

    /**
     * Receives the range string and delete events; if it is null, choices still update the display
     * but nothing is reported.
     */
    public OnChooseListener listener;
    private String text;
    //是否是选取开始时间
    private boolean isStartSelected;
    private TimePickerView pickerView;
    /**
     * A list of dates starting today, built on the first time-mode click and reused for later
     * dialogs.
     */
    private ArrayList<MyDateModel> dateRange;
    /**
     * Copied from the parent model in bind(); false selects the date-only pickerView and true
     * selects LoopViewDateDialog, and it also sets the display format and the precision of the
     * reported timestamps.
     */
    private boolean withTime;

    public TimeSlotView(Context context,boolean show) {
        super(context);
        initView(context,show);
    }
    /**
     * The third argument reaches initView, which does not read it.
     */
    public TimeSlotView(Context context,boolean show,boolean showTimeWithinDate){
        super(context,show);
        initView(context,showTimeWithinDate);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
    }

    private void initView(Context context,boolean showTimeWithinDate) {
        View view = LayoutInflater.from(context).inflate(R.layout.wb_layout_tiemslot, this, true);

        LinearLayout vllEnd = (LinearLayout) view.findViewById(R.id.llend);

        startLabel = (TextView) view.findViewById(R.id.tvstartkey);
        setCellLabelStyle(startLabel);
        endLabel = (TextView) view.findViewById(R.id.tvendkey);
        setCellLabelStyle(endLabel);

        startText = (TextView) view.findViewById(R.id.tvstart);
        setCellValueGravity(startText);
        titleView = (TextView) view.findViewById(R.id.tvtitle);
        endText = (TextView) view.findViewById(R.id.tvend);
        setCellValueGravity(endText);
        // When isShowOnly() is true, the start field takes no clicks and its trailing drawable is
        // removed; the end field below keeps its enabled state and only loses its click listener
        // and drawable.
        if(!this.isShowOnly()){
            startText.setEnabled(true);
            startText.setOnClickListener(this);
        }else{
            startText.setEnabled(false);
            startText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }


        vllEnd.setVisibility(View.VISIBLE);

        if(!this.isShowOnly())
            endText.setOnClickListener(this);
        else
            endText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
    }


    /**
     * Labels get the red marker icon when the parent is required. The two calendars start at the
     * current time, so with an empty value both texts stay blank until the user picks, and
     * isRangeValid accepts the first pick without comparison.
     */
    public void bind(CellModel cellModel, CellModel parentModel) {
        this.cellModel = parentModel;
        withTime = parentModel.isUIWithTime();
        text = cellModel.getText();

        if(!TextUtils.isEmpty(text)){
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }else{
            titleView.setVisibility(View.GONE);
        }

        if(parentModel.isRequired()){
            Utility.setTextWithIcon(getContext(), startLabel, R.drawable.ic_tag_xin_red, "开始时间");
            Utility.setTextWithIcon(getContext(), endLabel, R.drawable.ic_tag_xin_red, "结束时间");
        }else {
            Utility.setTextWithIcon(getContext(), startLabel,0, "开始时间");
            Utility.setTextWithIcon(getContext(),endLabel,0,"结束时间");
        }


        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        endCalendar.setTime(startCalendar.getTime());
        // For example, a value of [1000,5000] sets start to 1000 ms and end to 5000 ms. A
        // one-element array moves only the start, leaving the end at the current time. Bad JSON is
        // ignored and both ends keep the current time, but the texts are still filled in, so the
        // field no longer counts as empty.
        if(!TextUtils.isEmpty(parentModel.getValue())){
            //[1444490456707,1444490456707](开始和结束时间的时间戳)
            ArrayList<Long> arrays = null;

            try{
                arrays = new Gson().fromJson(parentModel.getValue(),new TypeToken<List<Long>>(){}.getType());
            }catch (Exception e){}

            if(arrays != null && !arrays.isEmpty()){
                startCalendar.setTimeInMillis(arrays.get(0));
                if(arrays.size() > 1)
                    endCalendar.setTimeInMillis(arrays.get(1));
            }

            startText.setText(withTime ?DateTime.formatWithTime(startCalendar.getTime()):DateTime.formatDate(startCalendar.getTimeInMillis()));
            endText.setText(withTime?DateTime.formatWithTime(endCalendar.getTime()):DateTime.formatDate(endCalendar.getTimeInMillis()));
        }

        // The date-only picker is created once and reused on later binds; showTimePicker also
        // moves its dialog to the bottom each time.
        if(!withTime)
            showTimePicker(getContext());

        // The delete control is shown only when the child cell's paste flag is exactly 1; this
        // view then receives onDelete and passes it to the listener.
        if(cellModel.getPaste() == 1)
            showDelView(getContext(),cellModel,this);
    }

    @Override
    public void onDelete(CellModel model) {
        if(listener != null)
            listener.onDelete(model);
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.tvstart){
            if(!withTime){
                isStartSelected = true;
                if(pickerView != null){
                    pickerView.setTitleText("开始时间");
                    pickerView.setDate(startCalendar);
                    pickerView.show();
                }
            }else{
                // Builds a list of 365 dates from today only when no list is cached yet, so later
                // clicks reuse the first list.
                if(dateRange == null || dateRange.isEmpty())
                    dateRange = DateTime.getDateList(Calendar.getInstance(),365);
                LoopViewDateDialog dialog = new LoopViewDateDialog(getContext(), "开始时间", startCalendar, dateRange, new LoopViewDateDialog.OnItemChooseListener() {
                    @Override
                    public void onItemChoose(Calendar calendar) {
                        setStartDate(calendar);
                    }
                });
                dialog.show();
            }
        }

        else if(view.getId() == R.id.tvend){
            if(!withTime){
                isStartSelected = false;
                if(pickerView != null){
                    pickerView.setTitleText("结束时间");
                    pickerView.setDate(endCalendar);
                    pickerView.show();
                }
            }else{
                if(dateRange == null || dateRange.isEmpty())
                    dateRange = DateTime.getDateList(Calendar.getInstance(), 365);
                LoopViewDateDialog dialog = new LoopViewDateDialog(getContext(), "结束时间", endCalendar, dateRange, new LoopViewDateDialog.OnItemChooseListener() {
                    @Override
                    public void onItemChoose(Calendar calendar) {
                        setEndDate(calendar);
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Reports only when both ends show text, so a half-filled range is never emitted. Time mode
     * keeps minutes and zeroes seconds and milliseconds, so 09:30:45.123 is reported as
     * 09:30:00.000. Date mode truncates both ends to local midnight. The output looks like
     * [1444406400000,1444492800000].
     */
    private void notifyRangeChanged() {
        if(TextUtils.isEmpty(startText.getText().toString()) || TextUtils.isEmpty(endText.getText().toString()))
            return;

        if(listener != null){
            Calendar startTime = Calendar.getInstance();
            Calendar endTime = Calendar.getInstance();

            if(withTime){
                startTime.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DATE), startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), 0);
                startTime.set(Calendar.MILLISECOND,0);
                endTime.set(endCalendar.get(Calendar.YEAR),endCalendar.get(Calendar.MONTH),endCalendar.get(Calendar.DATE),endCalendar.get(Calendar.HOUR_OF_DAY),endCalendar.get(Calendar.MINUTE),0);
                endTime.set(Calendar.MILLISECOND,0);
            }else{
                startTime.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DATE), 0, 0, 0);
                startTime.set(Calendar.MILLISECOND,0);
                endTime.set(endCalendar.get(Calendar.YEAR),endCalendar.get(Calendar.MONTH),endCalendar.get(Calendar.DATE),0,0,0);
                endTime.set(Calendar.MILLISECOND,0);
            }

            StringBuilder builder = new StringBuilder();
            builder.append("[")
                    .append(startTime.getTimeInMillis())
                    .append(",")
                    .append(endTime.getTimeInMillis())
                    .append("]");
            listener.onTimeChosen(builder.toString());
        }


    }

    /**
     * Builds a picker that shows only year, month and day (the type flags), with white background
     * and dialog mode. It then widens the dialog container to full width, anchors it to the
     * bottom, and applies the slide animation when the dialog and its window exist.
     */
    private void showTimePicker(Context context) {

        if (pickerView == null) {
            pickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // isStartSelected is set by onClick just before show(), so this decides which
                    // end receives the picked date.
                    if (isStartSelected)
                        setStartDate(calendar);
                    else
                        setEndDate(calendar);
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setTitleColor(context.getResources().getColor(R.color.color_33))
                    .setSubmitColor(context.getResources().getColor(R.color.color_33))
                    .setCancelColor(context.getResources().getColor(R.color.color_33))
                    .setBgColor(0xffffffff)
                    .isDialog(true)
                    .build();
        }

        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

    }

    /**
     * The check runs against the current end. On failure a toast says the start must be earlier
     * than the end, and neither the text nor the calendar changes. On success the date is copied
     * into startCalendar rather than keeping the caller's instance.
     */
    private void setStartDate(Calendar calendar) {
        if(!isRangeValid(calendar,endCalendar)){
            Toast.makeText(getContext(),"开始时间要小于结束时间",Toast.LENGTH_SHORT).show();
            return;
        }

        startText.setText(withTime?DateTime.formatMillisWithTime(calendar.getTimeInMillis()):DateTime.formatDate(calendar.getTimeInMillis()));
        startCalendar.setTime(calendar.getTime());
        notifyRangeChanged();
    }

    /**
     * Mirror of setStartDate for the end. The toast says the end must be later than the start, and
     * a rejected pick leaves the previous end untouched.
     */
    private void setEndDate(Calendar calendar) {
        if(!isRangeValid(startCalendar, calendar)){
            Toast.makeText(getContext(), "结束时间要大于开始时间",Toast.LENGTH_SHORT).show();
            return;
        }

        endText.setText(withTime ? DateTime.formatMillisWithTime(calendar.getTimeInMillis()):DateTime.formatDate(calendar.getTimeInMillis()));
        endCalendar.setTime(calendar.getTime());
        notifyRangeChanged();
    }

    /**
     * Skips the check only while both texts are empty; once either end is shown, the raw
     * millisecond values are compared. An end equal to the start passes, because only a strictly
     * earlier end fails.
     */
    private boolean isRangeValid(Calendar start,Calendar end){
        if(TextUtils.isEmpty(startText.getText()) && TextUtils.isEmpty(endText.getText()))
            return true;

        if(end.getTimeInMillis() < start.getTimeInMillis())
            return false;
        return true;
    }

    public void setOnChooseListener(OnChooseListener listener){
        this.listener = listener;
    }

    public interface  OnChooseListener{
        void onTimeChosen(String value);
        void onDelete(CellModel cell);
    }
}
