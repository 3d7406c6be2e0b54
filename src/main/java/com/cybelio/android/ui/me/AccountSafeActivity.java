/*
 * Account and security screen with two entries. One starts the phone-number change flow and the
 * other starts the password change flow.
 */
package com.cybelio.android.ui.me;

import android.view.View;

import butterknife.OnClick;

import com.cybelio.android.R;
import com.cybelio.android.ui.me.password.ChangePasswordFirstActivity;
import com.smart.android.ui.BaseActivity;

public class AccountSafeActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("账号与安全");
    }

    @Override
    public void initData() {
        super.initData();

    }

    /**
     * The generated binding class calls these package-private handlers from its click listeners,
     * so their names and signatures must match it.
     */
    @OnClick(R.id.tv_change_mobile)
    void changeMobile(View v) {
        openActivity(ChangeMobileActivity.class);
    }

    @OnClick(R.id.tv_change_pwd)
    void changePwd(View v) {
        openActivity(ChangePasswordFirstActivity.class);
    }
}
