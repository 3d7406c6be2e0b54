/*
 * Shows one month's attendance statistics for the current year and marks each day on a calendar.
 * initData picks the current month, builds the month labels and loads that month; the month picker
 * and onHiddenChanged reload it, and showStatistics fills the counters, replaces signDays and sets
 * the calendar markers. Tapping a day reads signDays by day number and opens a dialog with that
 * day's sign-ins. currentMonth, signDays and monthLabels are shared between these paths.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.smart.android.leaguer.utils.LoopViewDialog;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.Logger;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.ClockStatisticsModel;
import com.smart.android.workbench.net.model.SignAllDayModel;
import com.smart.android.workbench.net.model.SignDayModel;
import com.smart.android.workbench.widget.ClockDayDetailsDialog;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考勤统计界面
 */
public class CountPunchClockFragment extends BaseFragment implements View.OnClickListener, CalendarView.OnCalendarSelectListener {
    @BindView(R2.id.tvchoosedate)
    TextView tvchoosedate;
    @BindView(R2.id.calendarView)
    CalendarView mCalendarView;

    @BindView(R2.id.tv1)
    TextView tv1;
    @BindView(R2.id.tv2)
    TextView tv2;
    @BindView(R2.id.tv3)
    TextView tv3;
    @BindView(R2.id.tv3_1)
    TextView tv3_1;
    @BindView(R2.id.tv4_1)
    TextView tv4_1;

    @BindView(R2.id.tv4)
    TextView tv4;
    @BindView(R2.id.tv5)
    TextView tv5;
    @BindView(R2.id.tv6)
    TextView tv6;

    //考勤数据的统计
    private ArrayList<SignAllDayModel> signDays = new ArrayList<>();

    /**
     * Labels for month 1 to the current month of the current year; position p stands for month p +
     * 1.
     */
    private ArrayList<String> monthLabels = new ArrayList<>();

    /**
     * Month number from 1 to 12 of the current year, used for the calendar range and every
     * request.
     */
    private int currentMonth = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.wb_fragment_count_punchclock;
    }

    public static CountPunchClockFragment newInstance() {
        return new CountPunchClockFragment();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mCalendarView.setOnCalendarSelectListener(this);
        tvchoosedate.setOnClickListener(this);
    }


    /**
     * 拉取所有考勤数据
     */
    @Override
    protected void initData(View view) {
        super.initData(view);
        int curYear = mCalendarView.getCurYear();
        int curMonth = mCalendarView.getCurMonth();
        tvchoosedate.setText(curYear + "年" + curMonth + "月");
        currentMonth = curMonth;
        for (int i = 1; i <= curMonth; i++) {
            monthLabels.add(curYear + "年" + i + "月");
        }
        // Limits the calendar to the current month, from the 1st to today.
        mCalendarView.setRange(curYear, currentMonth, 1, curYear, currentMonth, mCalendarView.getCurDay());
        // Year and month are joined as plain text without padding, so month 3 sends the year
        // followed by "3".
        loadStatistics(String.valueOf(curYear) + String.valueOf(currentMonth));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mCalendarView != null) {
            // Each time the fragment is shown again, the selected month is reloaded.
            loadStatistics(String.valueOf(mCalendarView.getCurYear()) + String.valueOf(currentMonth));
        }
    }

    private void loadStatistics(String yearMonth) {
        WorkBenchNet.getClockStatistics(getActivity(), yearMonth, new INetCallBack<ClockStatisticsModel>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable ClockStatisticsModel clockStatisticsModel) {
                if (responseData.isSuccess()) {
                    showStatistics(clockStatisticsModel);
                } else {
                    // Failed requests only show the server message; the counters and markers keep
                    // their previous values.
                    showToast(responseData.getMessage());
                }
            }
        });
    }

    private void showStatistics(ClockStatisticsModel models) {
       //更新统计数据
        if (models == null) {
            return;
        }
        tv1.setText(models.getLateAmount() + "");
        tv2.setText(models.getEarlyAmount() + "");
        tv3.setText(models.getLackAmount() + "");
        tv3_1.setText(models.getOutsideAmount() + "");
        tv4_1.setText(models.getShouldAttendAmount() + "");
        tv4.setText(models.getAttendAmount() + "");
        tv5.setText(models.getRestAmount() + "");
        tv6.setText(models.getAbsenceAmount() + "");
        //重置打卡数据
        signDays.clear();
        // The old days are cleared first, so a reply without days leaves the list empty and the
        // day taps do nothing.
        if (models.getDays() != null) signDays.addAll(models.getDays());
        if (signDays == null || signDays.isEmpty()) return;
        Map<String, Calendar> schemeMap = new HashMap<>();
        for (int i = 0; i < signDays.size(); i++) {
            SignAllDayModel model = signDays.get(i);
            int color;
            int type;
            // Only statuses 101 and 102 get a marker. For 101, normal == 1 gives scheme type 1
            // with color_date_tag and anything else type 3 with color_clock_yellow; 102 gives type
            // 2 with color_date_out.
            if (model.getStatus() == 101 || model.getStatus() == 102) {
                if (model.getStatus() == 101) {
                    color = getResources().getColor(model.getNormal() == 1 ? R.color.color_date_tag : R.color.color_clock_yellow);
                    //正常/异常
                    type = model.getNormal() == 1 ? 1 : 3;
                } else if (model.getStatus() == 102) {
                    //外勤
                    color = getResources().getColor(R.color.color_date_out);
                    type = 2;
                } else {
                    type = 0;
                    color = 0;
                }
                // The day is the list position plus one, so a model at index 4 marks day 5.
                Calendar calendar1 = createSchemeCalendar(mCalendarView.getCurYear(), currentMonth, i + 1, type, color, "");
                schemeMap.put(calendar1.toString(), calendar1);
            }
        }
        // The calendar is passed the full set of markers at once.
        mCalendarView.setSchemeDate(schemeMap);
    }

    private Calendar createSchemeCalendar(int year, int month, int day, int schemeType,
                                          int schemeColor, String schemeText) {
        // Builds a calendar day with one scheme of the given type, colour and text, used as a day
        // marker.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        //正常或者异常
        calendar.addScheme(schemeType, schemeColor, schemeText);
        return calendar;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvchoosedate) {
            // Example: when the current month is 6, the picker opens on position 5.
            if (null == monthLabels) return;
            LoopViewDialog dialog = new LoopViewDialog(getActivity(), currentMonth - 1
                    , monthLabels, new LoopViewDialog.OnItemChooseListener() {
                @Override
                public void onItemChoose(int position) {
                    //点击了对应的月份
                    currentMonth = position + 1;
                    tvchoosedate.setText(monthLabels.get(position));
                    mCalendarView.clearSchemeDate();
                    mCalendarView.setRange(mCalendarView.getCurYear(),
                            currentMonth, 1, mCalendarView.getCurYear(), currentMonth, currentMonth == mCalendarView.getCurMonth() ? mCalendarView.getCurDay() : 31);
                    loadStatistics(String.valueOf(mCalendarView.getCurYear()) + String.valueOf(currentMonth));
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * 日期点击时显示当天的打卡详情
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        Logger.log(calendar.getMonth() + "月" + calendar.getDay() + "日---" + isClick);
        // Selections that were not user clicks are only logged.
        if (!isClick) return;
        if (null == signDays || signDays.isEmpty()) return;
        int tar = calendar.getDay();
        // Days beyond the loaded list have no data and open nothing.
        if (tar < 1 || tar > signDays.size()) return;
        SignAllDayModel model = signDays.get(tar - 1);
        if (model == null) return;
        //如果是缺卡不显示
        if (model.getStatus() == 103) return;
        List<SignDayModel> models = model.getSignins();
        if (models == null || models.isEmpty()) return;
        ArrayList<ClockDayDetailsDialog.SignBuilder> signBuilders = new ArrayList<>();
        if(model.getSignins()!=null&&!model.getSignins().isEmpty()){
            for (SignDayModel footer : model.getSignins()) {
                signBuilders.add(new ClockDayDetailsDialog.SignBuilder(footer.getOnTime(),footer.getOffTime(),footer.getSignTime(),footer.getTime(),footer.getWorking(),footer.getLocation(),footer.getType(),footer.getStatus(),footer.getStatusUi()));
            }
        }
        // The dialog title is month and day, and the second argument is true only when working
        // equals 1.
        new ClockDayDetailsDialog(getActivity())
                .setData(calendar.getMonth() + "月" + tar + "日", model.getWorking() == 1,model.getOnTime(),model.getOffTime(), signBuilders)
                .show();
    }
}
