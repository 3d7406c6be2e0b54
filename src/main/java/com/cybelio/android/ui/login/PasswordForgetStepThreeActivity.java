/*
 * Last step of the password reset: it takes the new password and sends it with the account and
 * code that the step-two screen put in the Intent. If the reset succeeds, it logs in with the same
 * account and password. A successful login stores the user, account and id in GlobalInfo, posts a
 * LOGIN event, opens Main2Activity and finishes every other activity. The eye icon switches the
 * field between plain and masked text, tracked by one boolean.
 */
package com.cybelio.android.ui.login;

import androidx.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.cybelio.android.ui.main.Main2Activity;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.Utility;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.event.LoginStateChangeEvent;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import org.greenrobot.eventbus.EventBus;

public class PasswordForgetStepThreeActivity extends BaseActivity {

    /**
     * Assigned by PasswordForgetStepThreeActivity_ViewBinding before any click can arrive.
     */
    @BindView(R.id.et_password)
    EditTextWithClear mPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_password_forgent_step_three;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        setStatusBarColor(getResColor(R.color.transparent));
    }

    @OnClick(R.id.btn_next)
    void next(View view) {
        // Input that fails Utility.isValidPassword stops here and makes no network call.
        if (!Utility.isValidPassword(mPassword.getText().toString())) {
            showToast("请输入密码");
            return;
        }
        // "obj" holds the mobile number and "code" the validated code, both set by
        // PasswordForgetStepTwoActivity.
        String account = getIntent().getStringExtra("obj");
        String code = getIntent().getStringExtra("code");
        RemoteLoginSource.forgetPassword(getContext(), account, mPassword.getText().toString(), code, new INetCallBack<User>() {
            @Override
            public void onResponse(ResponseData data, @Nullable User user) {
                // Only a successful reset moves on to login; any other response leaves the screen
                // as it is.
                if (data.isSuccess()) {
                    loginWithAccount(account);
                }
            }
        });
    }

    private void loginWithAccount(final String account) {
        // The password is read from the field again rather than captured, so the login uses
        // whatever the field holds when the reset response arrives.
        RemoteLoginSource.login(getContext(), account, null, mPassword.getText().toString(), null, new INetCallBack<User>() {
            @Override
            public void onResponse(ResponseData data, @Nullable User user) {
                if (data.isSuccess()) {
                    // A success response without a user stores nothing and stays on this screen.
                    if (user == null) return;
                    // The user, account and id are stored before the event is posted, so
                    // subscribers reacting to LOGIN can already read them from GlobalInfo.
                    GlobalInfo.getInstance().setUser(user);
                    GlobalInfo.getInstance().getAccountManager().setAccount(account);
                    GlobalInfo.getInstance().setUserId(user.getId());
                    EventBus.getDefault().post(LoginStateChangeEvent.LOGIN);
                    // 登录并保存用户成功，跳转界面
                    openActivity(Main2Activity.class);
                    finish();
                    // Clears the login and reset screens from the stack, leaving only the main
                    // screen.
                    ActivityStackManager.getInstance().finishAllExcept(Main2Activity.class);
                }
            }
        });
    }

    /**
     * Starts false to match the field's initial masked state; show flips it after each click.
     */
    private boolean passwordVisible;

    @OnClick(R.id.image_show)
    void show(ImageView imageView) {
        if (!passwordVisible) {
            imageView.setImageResource(R.drawable.image_eye_open);
            mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            imageView.setImageResource(R.drawable.image_eye_close);
            mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;
    }
}
