/*
 * Base login screen that sends an SMS verification code and drives a retry button from the
 * inherited timer. initViews finds the mobile, code and password fields and starts the button
 * disabled. watchMobileInput enables it through refreshSendState once the mobile text is a phone
 * number and the timer is not running. A click calls requestVCode, whose success starts the timer;
 * ticks write the countdown on the button, and finish restores the idle text and colors.
 * Subclasses supply the code type and may override texts and colors. If isCounting returns true,
 * the tick, start and finish hooks leave the button alone.
 */
package com.talverio.android.user.login;

import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.smart.android.ui.tools.TimerActivity;
import com.smart.android.utils.Utility;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.user.R;
import com.talverio.android.user.bean.VCode;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

/**
 *
 * 具有获取验证码功能的基类
 *
 */
public abstract class BaseVCodeActivity extends TimerActivity {

    /**
     * 验证码重发Button
     */
    private Button retryButton;

    /**
     * Acts only on the retry button's id, so other views sharing this listener are ignored.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_retry) {
                onRetryClicked();
            }
        }
    };
    protected EditTextWithClear mobileInput;
    protected EditTextWithClear smsCodeInput;
    protected EditTextWithClear passwordInput;

    /**
     * Any of these views may be missing from a layout; every later use checks for null.
     */
    protected void initViews() {
        //重新获取验证码
        retryButton = (Button) findViewById(R.id.btn_retry);
        if (retryButton != null) {
            retryButton.setOnClickListener(retryClickListener);
        }
        mobileInput = (EditTextWithClear) findViewById(R.id.et_mobile);
        smsCodeInput = (EditTextWithClear) findViewById(R.id.et_smscode);
        passwordInput = (EditTextWithClear) findViewById(R.id.et_password);

        // The button starts unpressed and disabled until refreshSendState sees a valid number.
        setButtonPressed(false);

        setButtonEnabled(false);
    }

    protected void watchMobileInput() {
        if (mobileInput == null) {
            return;
        }
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked after every edit so the button follows the current text.
                refreshSendState();
            }
        });
    }

    @Override
    public void onTimerTick(final int seconds) {
        // Skipped when a subclass handles counting itself or the layout has no retry button.
        if (isCounting() || retryButton == null) {
            return;
        }
        retryButton.setText(formatCountdownText(seconds));
    }

    /**
     * 设置按钮是否可用
     */
    private void setButtonEnabled(boolean enabled) {
        if (retryButton != null) {
            retryButton.setEnabled(enabled);
        }
    }

    private void setButtonPressed(boolean pressed) {
        if (retryButton != null) {
            retryButton.setPressed(pressed);
        }
    }

    protected boolean isCounting() {
        return false;
    }

    /**
     * Returns whether the mobile is a phone number. An invalid number disables the button; a valid
     * one enables it only while isRunning() is false, so editing during a countdown cannot
     * re-enable it.
     */
    public boolean refreshSendState() {
        boolean isPhoneNum = Utility.isPhoneNumber(getMobile());

        if (!isPhoneNum) {
            setButtonEnabled(false);
            return false;
        } else {
            if (retryButton != null && !isRunning()) {
                setButtonEnabled(true);
            }
            return true;
        }
    }

    protected int getDisabledBackgroundColorRes() {
        return 0;
    }

    public int getDisabledTextColorRes() {
        return R.color.color_99;
    }

    public int getEnabledTextColorRes() {
        return R.color.color_33;
    }

    private void applyButtonStyle() {
        if (retryButton != null) {
            // A resource id of 0 means no color and is skipped; by default only the text color is
            // changed, not the background.
            if (getDisabledTextColorRes() > 0) {
                retryButton.setTextColor(ContextCompat.getColor(this,getDisabledTextColorRes()));
            }
            if (getDisabledBackgroundColorRes() > 0) {
                retryButton.setBackgroundColor(ContextCompat.getColor(this ,getDisabledBackgroundColorRes()));
            }
            // Disabled for as long as the timer runs.
            retryButton.setEnabled(!isRunning());
        }
    }

    @Override
    public final void startTimer() {
        super.startTimer();

        if (isCounting()) {
            return;
        }

        applyButtonStyle();
    }

    protected void onRetryClicked() {
        requestVCode();
    }

    public String formatCountdownText(final int seconds) {
        // Example: 45 gives "45s后重新获取".
        return seconds + "s后重新获取";
    }

    @Override
    public void onTimerFinish() {
        if (isCounting()) {
            return;
        }
        // 设置按钮为重新获取验证码
        resetButton();
    }

    private void resetButton(){
        if (retryButton == null)
            return;
        retryButton.setText(getIdleText());
        // Background color and background resource are applied only when their ids are positive;
        // both default to 0, so by default only text, text color and enabled state change.
        if (getBackgroundColorRes() > 0) {
            retryButton.setBackgroundColor(ContextCompat.getColor(this,getBackgroundColorRes()));
        }
        if (getBackgroundResId() > 0) {
            retryButton.setBackgroundResource(getBackgroundResId());
        }
        if (getEnabledTextColorRes()>0) {
            retryButton.setTextColor(ContextCompat.getColor(this ,getEnabledTextColorRes()));
        }

        retryButton.setEnabled(true);
        setButtonPressed(false);
    }


    @Override
    public void finish() {
        super.finish();

        cancelTimer();
    }

    /**
     * Returns an empty string rather than null when the field is missing; getSmsCode and
     * getPassword follow the same rule.
     */
    public String getMobile() {
        if (mobileInput != null) {
            return mobileInput.getText().toString();
        }
        return "";
    }

    public void setMobile(String mobile) {
        if (mobileInput != null) {
            mobileInput.setText(mobile);
        }
    }

    public String getSmsCode() {
        if (smsCodeInput !=null) {
            return smsCodeInput.getText().toString();
        }
        return "";
    }

    public String getPassword() {
        if (passwordInput !=null) {
            return passwordInput.getText().toString();
        }
        return "";
    }

    /**
     * 验证码类型
     */
    public abstract VCode.VCodeType getVCodeType();

    public Button getRetryButton() {
        return retryButton;
    }

    protected  void requestVCode() {
        String mobile = getMobile();
        // An empty mobile sends no request.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        RemoteLoginSource.sendCaptchaBySms(getActivity(), mobile, getVCodeType(), new INetCallBack<Object>() {
            @Override
            public void onResponse(ResponseData result, Object resources) {
                // On failure onTimerFinish puts the button back in its retry state without
                // starting a countdown.
                if (result.isSuccess()) {
                    startTimer();
                    showToast("验证码已发送，请注意查收");
                } else {
                    onTimerFinish();
                }
            }
        });
    }

    /**
     * 重新获取按钮闲置状态的背景颜色
     * @return int
     */
    public int getBackgroundColorRes(){
        return 0;
    }

    public int getBackgroundResId(){
        return 0;
    }

    /**
     * 重新获取字样按钮闲置状态的显示字样
     * @return String
     */
    public String getIdleText(){
        return "重新获取";
    }
}
