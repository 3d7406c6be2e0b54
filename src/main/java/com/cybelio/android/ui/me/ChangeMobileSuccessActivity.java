/*
 * Final step of the phone change. It shows the new number partly masked without a back button. Its
 * button logs the user out and leaves only the login screen on the stack.
 */
package com.cybelio.android.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.cybelio.android.ui.login.LoginActivity;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.talverio.android.user.GlobalInfo;

public class ChangeMobileSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_new_mobile)
    TextView mobile;

    @Override
    public void initView() {
        // The back listener must be cleared before super.initView() so that the toolbar setup
        // sees it as null and shows no back button.
        onBackClickListener = null;
        super.initView();
        setTitleText("更改成功");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile_success;
    }

    @Override
    public void initData() {
        super.initData();
        String newMobile = getIntent().getStringExtra("obj");
        // The "obj" extra must hold at least 11 characters, or substring throws. For example,
        // 12345678901 is shown as 123****8901.
        mobile.setText(String.format("您的手机号修改成功\n请用新的手机号%s****%s重新登录", newMobile.substring(0, 3), newMobile.substring(7, 11)));
    }

    @OnClick(R.id.btn_login)
    void login(View v) {
        // Logout comes first so the login screen starts with no user. Every other activity is then
        // finished, so back cannot return to logged-in screens.
        GlobalInfo.getInstance().logout();
        openActivity(LoginActivity.class);
        ActivityStackManager.getInstance().finishAllExcept(LoginActivity.class);
    }

}
