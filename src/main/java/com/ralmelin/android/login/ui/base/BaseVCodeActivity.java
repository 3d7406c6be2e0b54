/*
 * Drives an SMS verification-code screen. initVCodeViews binds the phone, code and password fields
 * and the retry button, and watchMobileInput re-checks the phone after every edit, so the button
 * is enabled only for a valid number while no countdown runs. A retry click goes through
 * onRetryClicked to requestVerifyCode, which disables the button and asks RemoteLoginSource for a
 * code of the subclass's getVCodeType. On success it starts the inherited timer; otherwise it
 * resets the button. Ticks rewrite the button label and the finish callback restores it, unless
 * isCountingDown returns true, which turns off every label and style change made here.
 */
package com.ralmelin.android.login.ui.base;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.smart.android.ui.tools.TimerActivity;
import com.smart.android.utils.Utility;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.login.RemoteLoginSource;
import com.ralmelin.android.login.R;
import com.ralmelin.android.ui.ext.ViewExtKt;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public abstract class BaseVCodeActivity extends TimerActivity {

    protected EditTextWithClear mobileEdit;
    protected EditTextWithClear smsCodeEdit;
    protected EditTextWithClear passwordEdit;
    private Button     retryButton;

    /**
     * Runs right after the timer starts. It paints the button with the disabled colours, each only
     * when its getter returns a non-zero resource id, then enables the button only if isRunning
     * reports false.
     */
    private void refreshButtonStyle() {
        if (retryButton == null)
            return;

        final int disabledTextColor = getDisabledTextColor();

        if (disabledTextColor > 0) {
            retryButton.setTextColor(ContextCompat.getColor(this, disabledTextColor));
        }

        final int disabledBackgroundColor = getDisabledBackgroundColor();

        if (disabledBackgroundColor > 0) {
            retryButton.setBackgroundColor(ContextCompat.getColor(this, disabledBackgroundColor));
        }

        retryButton.setEnabled(!isRunning());
    }

    /**
     * Subclasses return true to draw the countdown themselves; the tick, finish and start-timer
     * hooks below then leave the retry button untouched.
     */
    protected boolean isCountingDown() {
        return false;
    }

    /**
     * A colour resource id; the default 0 leaves the disabled background as it is.
     */
    protected int getDisabledBackgroundColor() {
        return 0;
    }

    /**
     * Checks the view id so that only the retry button starts a new request.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_retry)
                onRetryClicked();
        }
    };

    /**
     * Returns an empty string when the layout has no phone field, and requestVerifyCode then
     * returns without sending anything.
     */
    public String getMobile() {
        if (mobileEdit != null) {
            return mobileEdit.getText().toString();
        }
        return "";
    }

    /**
     * Restores the idle state after a countdown or a failed request: the resend label, then the
     * enabled colours and background, each only when its getter is non-zero, then enabled and
     * unpressed. The button is enabled here without re-checking the phone number.
     */
    private void resetRetryButton() {
        final Button button = retryButton;

        if (button == null)
            return;

        button.setText(getResendText());

        // One local holds three resource ids in turn; a background resource set after a background
        // colour replaces that colour.
        int mbc = getEnabledBackgroundColor();

        if (mbc > 0)
            button.setBackgroundColor(ContextCompat.getColor(this, mbc));

        mbc = getEnabledBackgroundResource();

        if (mbc > 0)
            button.setBackgroundResource(mbc);

        mbc = getEnabledTextColor();

        if (mbc > 0)
            button.setTextColor(ContextCompat.getColor(this, mbc));

        button.setEnabled(true);
        setRetryPressed(false);
    }

    protected void onRetryClicked() {
        requestVerifyCode();
    }

    public void setMobileText(String text) {
        if (mobileEdit != null) {
            mobileEdit.setText(text);
        }
    }

    /**
     * These getters return resource ids, not resolved colours; ContextCompat.getColor resolves
     * them, and 0 means the step is skipped.
     */
    public int getEnabledTextColor() {
        return R.color.color_33;
    }

    public int getEnabledBackgroundColor() {
        return 0;
    }

    public int getDisabledTextColor() {
        return R.color.color_99;
    }

    public String getResendText() {
        return getString(R.string.resend_code);
    }

    public int getEnabledBackgroundResource() {
        return 0;
    }

    public String getSmsCode() {
        if (smsCodeEdit != null) {
            return smsCodeEdit.getText().toString();
        }
        return "";
    }

    /**
     * Only an empty number stops the request here; the format check happens earlier, in
     * checkMobileValid, which decides whether the button can be clicked.
     */
    protected void requestVerifyCode() {
        final String mobile = getMobile();

        if (TextUtils.isEmpty(mobile))
            return;

        // The button is disabled first so it cannot be clicked again while this request is
        // pending.
        prepareRequest();
        RemoteLoginSource.sendCaptchaBySms(this, mobile, getVCodeType(), new INetCallBack<Object>() {
            @Override
            public void onResponse(ResponseData responseData, Object o) {
                // On failure, onTimerFinish is reused to put the button back into its resend state
                // without a countdown having run.
                if (responseData.isSuccess()) {
                    startTimer();
                    showToastRes(R.string.code_is_sent_check_it);
                } else {
                    onTimerFinish();
                }
            }
        });
    }

    /**
     * Call after initVCodeViews, since it reads mobileEdit; every finished edit re-runs
     * checkMobileValid.
     */
    protected void watchMobileInput() {
        final EditText editText = mobileEdit;

        if (editText == null)
            return;

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkMobileValid();
            }
        });
    }

    /**
     * Looks the views up by id, so it must run after the content view is set. A view that is
     * absent stays null, and the other methods check for that. The button starts disabled until a
     * valid number is typed.
     */
    protected void initVCodeViews() {
        retryButton = findViewById(R.id.btn_retry);

        if (retryButton != null)
            ViewExtKt.setOnSingleClickListener(retryButton, view -> {
                retryClickListener.onClick(view);
                return null;
            });

        mobileEdit = findViewById(R.id.et_mobile);
        smsCodeEdit = findViewById(R.id.et_smscode);
        passwordEdit = findViewById(R.id.et_password);
        setRetryPressed(false);
        setRetryEnabled(false);
    }

    /**
     * Returns whether the number passes Utility.isPhoneNumber. A valid number enables the button
     * only while no countdown runs, so typing cannot re-enable it early; an invalid number
     * disables it even mid-countdown.
     */
    public boolean checkMobileValid() {
        if (Utility.isPhoneNumber(getMobile())) {
            if (retryButton != null && (!isRunning())) {
                setRetryEnabled(true);
            }
            return true;
        } else {
            setRetryEnabled(false);
        }
        return false;
    }

    private void setRetryPressed(boolean pressed) {
        if (retryButton != null)
            retryButton.setPressed(pressed);
    }

    private void setRetryEnabled(boolean enabled) {
        if (retryButton != null) {
            retryButton.setEnabled(enabled);
        }
    }

    /**
     * The code category sent with each request; each concrete screen supplies its own.
     */
    public abstract VCode.VCodeType getVCodeType();

    /** Before a code is requested: the retry button stays off until the answer starts the timer or resets it. */
    protected void prepareRequest() {
        setRetryEnabled(false);
    }

    /**
     * Rewrites the label with the remaining count formatted into resend_code_timer.
     */
    @Override
    public void onTimerTick(int timeUntilFinish) {

        if (!isCountingDown()) {
            final Button button = retryButton;

            if (button == null)
                return;

            button.setText(getResendTimerText(timeUntilFinish));
        }
    }

    @Override
    public void onTimerFinish() {
        if (!isCountingDown()) {
            resetRetryButton();
        }
    }

    public String getResendTimerText(int timeUntilFinish) {
        return getString(R.string.resend_code_timer, timeUntilFinish);
    }

    /**
     * Final so subclasses cannot skip the restyling; the restyle runs after super.startTimer, so
     * its isRunning check comes after the start.
     */
    @Override
    public final void startTimer() {
        super.startTimer();

        if (!isCountingDown())
            refreshButtonStyle();
    }

    /**
     * Calls cancelTimerDelayed only after the finish request has been made.
     */
    @Override
    public void finish() {
        super.finish();
        cancelTimerDelayed();
    }
}
