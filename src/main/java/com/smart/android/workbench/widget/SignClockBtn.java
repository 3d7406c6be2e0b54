/*
 * A round sign button that shows a live clock, a sign-type title, a range status line and the
 * current address, and passes taps to a listener only when signing is allowed. Signing is allowed
 * when the user is in range or outdoor signing is permitted. setStatus stores both flags and
 * recolors the button, while setSignType and setAddressInfo read those flags, so setState calls
 * them in that order. A timer started during construction refreshes the time text every second
 * until the view is detached.
 */
package com.smart.android.workbench.widget;

import android.content.Context;
import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;

/**
 * 打卡按钮自定义view
 */
public class SignClockBtn extends LinearLayout {
    private LinearLayout doUpLayout;
    private TextView titleView;
    private TextView timeView;
    private TextView legalView;
    private TextView addrView;
    private CountDownTimer timer;
    private String address;
    private int signType;
    private boolean inRange, outdoorAllowed;
    OnSignListener listener;

    public SignClockBtn(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_signbtn, this);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        doUpLayout = (LinearLayout) view.findViewById(R.id.lldoup);
        titleView = (TextView) view.findViewById(R.id.tvtitle);
        timeView = (TextView) view.findViewById(R.id.tvtime);
        legalView = (TextView) view.findViewById(R.id.tvlegal);
        addrView = (TextView) view.findViewById(R.id.tvaddr);
        view.findViewById(R.id.lldoup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while neither flag is set, even if a listener is registered.
                if (listener != null && (inRange || outdoorAllowed)) {
                    listener.onSign();
                }
            }
        });

        // During construction both flags are still false, so the button starts with the off
        // background.
        doUpLayout.setBackgroundResource(
                (inRange || outdoorAllowed) ? R.drawable.wb_clock_oval
                : R.drawable.wb_clock_oval_off);

//        本身一直在走的定时器；
        if (timer == null) {
            // A duration of Long.MAX_VALUE with a one-second interval makes the countdown act as
            // an endless ticker; only onTick does work.
            timer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (timeView != null) {
                        timeView.setText(String.format("%s", new DateTime(System.currentTimeMillis()).format("HH:mm:ss")));
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            timer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticker so it no longer updates this view after detach.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The order matters: the title and range text read the flags that setStatus stores.
     */
    public SignClockBtn setState(boolean outAllow, boolean inRange, int type, String addr, boolean locate) {
        setStatus(outAllow, inRange);
        setSignType(type);
        setAddressInfo(addr, locate);
        return this;
    }

    public SignClockBtn setStatus(boolean outAllow, boolean inRange) {
        outdoorAllowed = outAllow;
        this.inRange = inRange;

        if (this.doUpLayout != null) {
            doUpLayout.setBackgroundResource(
                    (this.inRange || outAllow) ? R.drawable.wb_clock_oval
                            : R.drawable.wb_clock_oval_off);
        }
        if (this.titleView != null)
            titleView.setTextColor(ContextCompat.getColor(getContext(), (this.inRange || outAllow) ? R.color.buttonTextColor : R.color.color_clock_sign_off));

        if (this.timeView != null)
            timeView.setTextColor(ContextCompat.getColor(getContext(), (this.inRange || outAllow) ? R.color.buttonTextColor : R.color.color_clock_sign_off));
        return this;
    }

    public SignClockBtn setSignType(int type) {
        this.signType = type;

        // Types other than 101 and 102 keep the current title; any type is replaced by the outdoor
        // title when the user is out of range but outdoor signing is allowed.
        if (titleView == null) return this;
        if (type == 101) {
            titleView.setText("上班打卡");
        } else if (type == 102) {
            titleView.setText("下班打卡");
        }

        if (!inRange && outdoorAllowed) titleView.setText("外勤打卡");

        return this;
    }

    public SignClockBtn setAddressInfo(String addr, boolean located) {
        this.address = addr;

        if (this.legalView != null) {
            // There are three messages: in range, located but out of range, or no location; the
            // icon only tells in-range apart from everything else.
            Utility.setTextWithIcon(getContext(), legalView, inRange ? R.drawable.ic_tag_clock_fit : R.drawable.ic_tag_clock_warn, inRange ? "已进入考勤范围" : located ? "当前不在考勤范围内" : "当前无法获取位置，请确认定位已打开");
        }
        if (this.addrView != null) {
            // The address row is shown only when in range, though its text is updated every time.
            addrView.setVisibility(inRange ? VISIBLE : GONE);
            addrView.setText(addr);
        }

        return this;
    }

    public void setOnSignListener(OnSignListener listener) {
        this.listener = listener;
    }

    public interface OnSignListener {
        void onSign();
    }
}
