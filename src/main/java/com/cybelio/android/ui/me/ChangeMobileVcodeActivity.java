/*
 * Second step of the phone change. It asks for an SMS code for the new number from the "obj" extra
 * as soon as data is set up. When a valid code is entered, it binds that number to the account
 * remotely. On success it opens the success screen with the number and closes itself and the
 * first-step screen.
 */
package com.cybelio.android.ui.me;

import android.content.Intent;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.Utility;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.login.BaseVCodeActivity;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class ChangeMobileVcodeActivity extends BaseVCodeActivity {

    @BindView(R.id.tvcontent)
    TextView content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile_vcode;
    }

    @Override
    public void initView() {
        super.initView();
        // Sets up the base class's code input views and input watching, before the title is set.
        initViews();
        watchMobileInput();
        setTitleText("更换手机号");
    }

    @Override
    public void initData() {
        super.initData();
        content.setText(String.format("更换手机后，下次登录可使用新手机号登录。 当前手机号：%s", GlobalInfo.getInstance().getUser().getPhone()));
        // The code request goes out on opening, without waiting for user action.
        requestVCode();

    }

    @Override
    public VCode.VCodeType getVCodeType() {
        return VCode.VCodeType.CHANGEMOBILE;
    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.selector_vcode;
    }

    @Override
    public String getMobile() {
        // The new number is read again from the intent on each call, so every later use gets the
        // value the first step passed.
        return getIntent().getStringExtra("obj");
    }

    @OnClick(R.id.btn_next)
    void next(View v) {
        String vcode = getSmsCode();
        // An invalid code returns before any network call is made.
        if (!Utility.isValidVCode(vcode)) {
            showToast((CharSequence) "请输入验证码");
            return;
        }
        // 操作  更改手机号
        RemoteLoginSource.bindPhone(getContext(), getMobile(), getSmsCode(), new INetCallBack() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable Object o) {
                // Only a successful response moves on; on failure this callback does nothing and
                // the user stays on this screen.
                if (responseData.isSuccess()) {
                    Intent intent = new Intent(getContext(), ChangeMobileSuccessActivity.class);
                    intent.putExtra("obj", getMobile());
                    startActivity(intent);
                    // Finishing this screen and the first-step screen leaves the success screen on
                    // top of the screen that started the flow.
                    finish();
                    ActivityStackManager.getInstance().finishActivity(ChangeMobileActivity.class);
                }
            }
        });
    }
}
