/*
 * Runs the first step of changing a password: the user enters the current password, and a server
 * call checks it. If the check passes, the second step opens. If it fails, a dialog says the
 * password is wrong and points to the forgot-password path in the login screen. mPassword is
 * filled in by the matching view-binding class, and next is wired to the Next button there.
 */
package com.cybelio.android.ui.me.password;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class ChangePasswordFirstActivity extends BaseActivity {
    @BindView(R.id.et_password)
    EditTextWithClear mPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd_first;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("修改密码");
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Handles the Next button. An empty field stops with a toast before any request goes out, so
     * the server only ever checks non-empty text.
     */
    @OnClick(R.id.btn_next)
    void next(View view) {
        String pw = mPassword.getText().toString();
        if (TextUtils.isEmpty(pw)) {
            showToast("请输入密码");
            return;
        }
        RemoteLoginSource.validatePassword(getActivityContext(), pw, new INetCallBack<User>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable User user) {
                // Any response that is not a success is shown as a wrong password, whatever the
                // cause. This activity stays open, so the user can retry.
                if (responseData.isSuccess()) {
                    openActivity(ChangePasswordSecondActivity.class);
                } else {
                    new AlertDialog.Builder(getActivityContext())
                            .setMessage("密码错误，请重新输入\n如果忘记密码，可通过登录-忘记密码，重设密码")
                            .setPositiveButton("确定", null).create().show();
                }
            }
        });
    }
}
