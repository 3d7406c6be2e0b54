/*
 * Shows one day's attendance result: the date, the work start and end labels, and one row each for
 * the start sign and the end sign. setData stores everything and must run before show, since
 * onCreate reads those fields once to fill the views. renderSigns inflates a row for each
 * SignBuilder and routes it by type into the start or end container. It then makes sure the start
 * container holds at least a blank row.
 */
package com.smart.android.workbench.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.workbench.R;
import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

/**
 * 考勤结果；
 */
public class ClockDayDetailsDialog extends Dialog {


    private TextView dateView, upTimeView, downTimeView;
    private LinearLayout signOutLayout, signInLayout;

    /**
     * upTime and downTime start as empty strings; setData may replace them with null, which the
     * isEmpty checks in onCreate turn back into empty text.
     */
    private String date, upTime = "", downTime = "";
    private ArrayList<SignBuilder> signList;
    private boolean hasWorkTime;

    public ClockDayDetailsDialog(Context context) {
        super(context, R.style.mDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wb_dialog_clcok_daydeltails);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.btndo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        dateView = (TextView) findViewById(R.id.tvdate);
        upTimeView = (TextView) findViewById(R.id.tvuptime);
        downTimeView = (TextView) findViewById(R.id.tvendtime);
        signOutLayout = (LinearLayout) findViewById(R.id.llsignoutdata);
        signInLayout = (LinearLayout) findViewById(R.id.llsignindata);

        dateView.setText(date);
        // Without work times, the two labels show fixed captions instead of the times.
        if (hasWorkTime) {
            upTimeView.setText("上班时间  " + (TextUtils.isEmpty(upTime) ? "" : upTime));
            downTimeView.setText("下班时间  " + (TextUtils.isEmpty(downTime) ? "" : downTime));
        } else {
            upTimeView.setText("上班打卡");
            downTimeView.setText("下班打卡");
        }
        renderSigns(signList);
    }

    private void renderSigns(ArrayList<SignBuilder> signBuilderArrayList) {
        // A null or empty list skips straight to the placeholder step below.
        if (signBuilderArrayList != null && !signBuilderArrayList.isEmpty()) {
            for (SignBuilder builder : signBuilderArrayList) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_signitem, null);
                TextView tvclocktime = (TextView) itemView.findViewById(R.id.tvclocktime);
                TextView tvclockaddr = (TextView) itemView.findViewById(R.id.tvclockaddr);
                TextView tvupstatus = (TextView) itemView.findViewById(R.id.tvupstatus);
                // Status 103 shows the fixed no-clock text instead of a formatted sign time, and
                // hides the address line.
                if (builder.status == 103) {
                    tvclocktime.setText("没有打卡");
                    tvclockaddr.setVisibility(View.GONE);
                } else {
                    tvclocktime.setText("打卡时间 " + DateTime.formatTime(builder.signTime));
                    tvclockaddr.setText(builder.location);
                    tvclockaddr.setVisibility(View.VISIBLE);
                }
                // The status label is shown only when statusUi is not empty; status 104 gets the
                // alternate background and every other status gets the default one.
                if (!TextUtils.isEmpty(builder.statusUi)) {
                    tvupstatus.setText(builder.statusUi);
                    tvupstatus.setVisibility(View.VISIBLE);
                    if (builder.status == 104) {
                        tvupstatus.setBackgroundResource(R.drawable.bg_clcok_status_outside);
                    } else {
                        tvupstatus.setBackgroundResource(R.drawable.bg_clcok_status);
                    }
                } else {
                    tvupstatus.setVisibility(View.GONE);
                }
                // Type 101 goes to the start container with 50dp bottom padding, and types 102 and
                // 103 go to the end container with 30dp; any other type is inflated but never
                // added. Each placement clears its container first, so when several entries share
                // a container only the last one is shown.
                int signType = builder.type;
                if (signType == 101) {
                    itemView.setPadding(0, 0, 0, DisplayUtil.dpToPx(50));
                    signInLayout.removeAllViews();
                    signInLayout.addView(itemView);
                } else if (signType == 102 || signType == 103) {
                    itemView.setPadding(0, 0, 0, DisplayUtil.dpToPx(30));
                    signOutLayout.removeAllViews();
                    signOutLayout.addView(itemView);
                }
            }
        }
        // When no type-101 entry was placed, a blank row is added whose address and status are
        // INVISIBLE rather than GONE, so it keeps its space; the end container gets no
        // placeholder.
        if (signInLayout.getChildCount() < 1) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_signitem, null);
            TextView tvclockaddr = (TextView) itemView.findViewById(R.id.tvclockaddr);
            TextView tvupstatus = (TextView) itemView.findViewById(R.id.tvupstatus);
            tvclockaddr.setVisibility(View.INVISIBLE);
            tvupstatus.setVisibility(View.INVISIBLE);
            itemView.setPadding(0, 0, 0, DisplayUtil.dpToPx(50));
            signInLayout.addView(itemView);
        }
    }


    /**
     * The list reference is stored without copying, so changes the caller makes before onCreate
     * show up in the rows.
     */
    public ClockDayDetailsDialog setData(String date, boolean hasWorkTime, String upTime, String downTime, ArrayList<SignBuilder> signBuilderArrayList) {
        this.date = date;
        this.signList = signBuilderArrayList;
        this.upTime = upTime;
        this.downTime = downTime;
        this.hasWorkTime = hasWorkTime;
        return this;
    }

    /**
     * Holds one sign entry; renderSigns reads type, status, signTime, location and statusUi. The
     * enclosing dialog reads the private fields directly, which Java allows for nested classes.
     */
    public static class SignBuilder extends Base {
        /**
         * inTime is stored as time and isWork as working.
         */
        public SignBuilder(String onTime, String offTime, long signTime, String inTime, int isWork, String location, int type, int status, String statusUi) {
            this.onTime = onTime;
            this.offTime = offTime;
            this.signTime = signTime;
            this.time = inTime;
            this.working = isWork;
            this.location = location;
            this.type = type;
            this.status = status;
            this.statusUi = statusUi;
        }

        private String onTime;
        private String offTime;
        private long signTime;
        private String time;
        private String location;
        public int type;
        private int working;
        private int status;
        private String statusUi;
    }
}
