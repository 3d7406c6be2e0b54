/*
 * Login screen with two modes, mobile plus SMS code and account plus password, switched by two
 * tabs. setLoginMode stores the mode in the global login settings, swaps which input group and tab
 * underline are visible, and refreshes the login button; every text change in the four inputs also
 * reruns applyButtonStyle. Tapping login runs validateInput, then sends only the credentials of
 * the current mode, and on success stores the user, saves the phone as the next prefilled account,
 * opens Main2Activity and closes this screen. Unless launched with the boolean extra set, initView
 * also starts push registration.
 */
package com.cybelio.android.ui.login;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.cybelio.android.ui.main.Main2Activity;
import com.cybelio.android.vendor.push.PushIntentService;
import com.igexin.sdk.PushManager;
import com.smart.android.pushlib.PushService;
import com.smart.android.utils.Utility;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.login.BaseVCodeActivity;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class LoginActivity extends BaseVCodeActivity implements TextWatcher {
    @BindView(R.id.ll_account)
    LinearLayout mAccountLogin;//账户登录
    @BindView(R.id.et_account)
    EditTextWithClear mAccount;//账户
    @BindView(R.id.et_password)
    EditTextWithClear mPassword;//密码
    @BindView(R.id.tv_forget_password)
    TextView mForgetPwd;//忘记密码

    @BindView(R.id.ll_code_login)
    View mCodeLogin;//验证码登录

    @BindView(R.id.btn_tab_1)
    Button mCodeTab;//验证码
    @BindView(R.id.btn_tab_2)
    Button mAccountTab;//账户

    @BindView(R.id.line2)
    View mAccountTabLine;
    @BindView(R.id.line1)
    View mCodeTabLine;
    @BindView(R.id.btn_login)
    Button mLogin;

    /**
     * True for mode 1 (mobile and SMS code), false for mode 0 (account and password); kept in step
     * with the stored mode only through setLoginMode.
     */
    private boolean isCodeLogin = false;
    /**
     * Taken from the "bool" extra; when true, push setup in initView is skipped.
     */
    private boolean fromIntent = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the animation for opening this screen; the matching closing animation is set in
        // finish.
        overridePendingTransition(R.anim.activity_down_up_anim, R.anim.activity_exit_anim);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_exit_anim, R.anim.activity_up_down_anim);
    }

    @Override
    public void initView() {
        super.initView();
        setNavigationIconRes(R.drawable.ic_close);
        initViews();
        watchMobileInput();
        // getBooleanExtra falls back to false, so extras without the "bool" key leave push setup
        // on.
        if (getIntent().getExtras() != null) {
            fromIntent = getIntent().getBooleanExtra("bool", false);
        }
        if (!fromIntent) {
            // 注册个推 ID 的唯一标识
            PushManager.getInstance().initialize(getApplicationContext(), PushService.class);
            PushManager.getInstance().registerPushIntentService(getApplicationContext(), PushIntentService.class);
        }

    }

    @Override
    public void initData() {
        super.initData();
        setTitle(R.string.login);
        String account = GlobalInfo.getInstance().getLoginSettings().getAccount();
        // The saved account fills both the code-mode mobile field and the account field, so either
        // tab starts prefilled.
        setMobile(account);
        mAccount.setText(account);
        // Each of these four listeners ends in afterTextChanged, which re-evaluates whether login
        // can be tapped.
        mAccount.addTextChangedListener(this);
        mPassword.addTextChangedListener(this);
        mobileInput.addTextChangedListener(this);
        smsCodeInput.addTextChangedListener(this);
        // Reopens whichever tab was used last, since setLoginMode writes the choice back to the
        // settings.
        setLoginMode(GlobalInfo.getInstance().getLoginSettings().getLoginMode());
        applyButtonStyle();
    }

    @OnClick(R.id.btn_tab_1)
    void selectCodeLogin(View v) {
        // Tapping the tab already shown does nothing.
        if (isCodeLogin) return;
        setLoginMode(1);
        applyButtonStyle();
    }

    private void setLoginMode(int mode) {
        GlobalInfo.getInstance().getLoginSettings().setLoginMode(mode);
        isCodeLogin = mode == 1;
        // Mode 0 bolds the account tab and shows its fields; otherwise the code tab and fields are
        // shown.
        if (mode == 0) {
            mCodeTab.setTypeface(null, Typeface.NORMAL);
            mAccountTab.setTypeface(null, Typeface.BOLD);
            mCodeTabLine.setVisibility(View.INVISIBLE);
            mAccountTabLine.setVisibility(View.VISIBLE);
            mAccountLogin.setVisibility(View.VISIBLE);
            mCodeLogin.setVisibility(View.GONE);
        } else {
            mCodeTab.setTypeface(null, Typeface.BOLD);
            mAccountTab.setTypeface(null, Typeface.NORMAL);
            mCodeTabLine.setVisibility(View.VISIBLE);
            mAccountTabLine.setVisibility(View.INVISIBLE);
            mAccountLogin.setVisibility(View.GONE);
            mCodeLogin.setVisibility(View.VISIBLE);
        }
        applyButtonStyle();
    }

    @OnClick(R.id.btn_tab_2)
    void selectAccountLogin(View v) {
        if (!isCodeLogin) return;
        setLoginMode(0);
    }

    @Override
    public VCode.VCodeType getVCodeType() {
        return VCode.VCodeType.LOGIN;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        applyButtonStyle();
    }

    /**
     * Enables login only on non-empty fields; format checks wait for validateInput() on tap. The
     * account is trimmed here, but the mobile and password are not.
     */
    private void applyButtonStyle() {
        if (isCodeLogin) {
            if (getRetryButton() != null) {
                // The retry button uses drawable_bg_white_s_cc_r_30 while the mobile text is not a
                // valid number and selector_vcode once it is.
                if (!Utility.isMobileNumber(getMobile())) {
                    getRetryButton().setBackgroundResource(R.drawable.drawable_bg_white_s_cc_r_30);
                } else {
                    getRetryButton().setBackgroundResource(R.drawable.selector_vcode);
                }
            }
            mLogin.setEnabled(!TextUtils.isEmpty(getMobile()) && !TextUtils.isEmpty(getSmsCode()));
        } else {
            mLogin.setEnabled(!TextUtils.isEmpty(mAccount.getText().toString().trim()) && !TextUtils.isEmpty(getPassword()));
        }
    }

    /**
     * Checks in order and stops at the first failure with a toast. Account mode also requires the
     * trimmed account to be a valid mobile number, so a non-numeric account is refused here
     * although it enables the button.
     */
    private boolean validateInput() {
        if (isCodeLogin) {
            if (!Utility.isMobileNumber(getMobile())) {
                showToast("请输入手机号");
                return false;
            }
            if (TextUtils.isEmpty(getSmsCode())) {
                showToast("请输入验证码");
                return false;
            }
        } else {
            if (!Utility.isMobileNumber(mAccount.getText().toString().trim())) {
                showToast("请输入手机号");
                return false;
            }
            if (TextUtils.isEmpty(getPassword())) {
                showToast("请输入密码");
                return false;
            }
        }

        return true;
    }

    @Override
    public String getPassword() {
        return mPassword.getText().toString();
    }

    @OnClick(R.id.btn_login)
    void login() {
        if (!validateInput()) return;
        String mobile = getMobile();
        String pwd = getPassword();
        String smsCode = getSmsCode();
        // Blanks the credential the current mode does not use; in account mode the trimmed account
        // text replaces the code-mode mobile.
        if (isCodeLogin) {
            pwd = "";
        } else {
            smsCode = "";
            mobile = mAccount.getText().toString().trim();
        }
        RemoteLoginSource.login(this, mobile, null, pwd, smsCode ,new INetCallBack<User>() {
            @Override
            public void onResponse(ResponseData responseData, User user) {
                // On failure nothing happens here, so the screen stays open with the input kept.
                if (responseData.isSuccess()) {
                    GlobalInfo.getInstance().setUser(user);
                    // The saved account is the phone from the server's user, not the typed text,
                    // and initData prefills it next time.
                    GlobalInfo.getInstance().getLoginSettings().setAccount(user.getPhone());
                    GlobalInfo.getInstance().setUserId(user.getId());
                    openActivity(Main2Activity.class);
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.tv_forget_password)
    void reset(View v) {
        // Starts the first password-reset step.
        openActivity(PasswordForgetStepOneActivity.class);
    }
}
