/*
 * First password-reset screen: next checks the entered mobile number, requests an SMS code for the
 * forgot-password flow, and on success opens PasswordForgetStepTwoActivity with the number passed
 * under the "obj" extra.
 */
package com.cybelio.android.ui.login;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class PasswordForgetStepOneActivity extends BaseActivity {
    @BindView(R.id.et_mobile)
    EditTextWithClear mMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_password_forgent_step_one;
    }

    @Override
    public void initView() {
        super.initView();
        // Makes the toolbar background transparent; the rest of setup is left to the base class.
        setToolbarBackground(getResColor(R.color.transparent));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick(R.id.btn_next)
    void next(View v) {
        // The check, the request and the extra below all use the trimmed text.
        if (!Utility.isMobileNumber(mMobile.getText().toString().trim())) {
            showToast("请输入手机号");
            return;
        }
        RemoteLoginSource.sendCaptchaBySms(getActivityContext(), mMobile.getText().toString().trim(), VCode.VCodeType.FORGETPASSWORD, new INetCallBack<Object>() {
            @Override
            public void onResponse(ResponseData responseData, Object o) {
                // Only a successful send moves on; on failure the user stays on this screen.
                if (responseData.isSuccess()) {
                    showToast("验证码已发送，请注意查收");
                    Intent intent = new Intent(getActivityContext(), PasswordForgetStepTwoActivity.class);
                    // The field is read again when the response arrives, so text edited while the
                    // request was pending is what step two receives.
                    intent.putExtra("obj", mMobile.getText().toString().trim());
                    startActivity(intent);
                }
            }
        });

    }
}
