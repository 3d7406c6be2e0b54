/*
 * Runs the second step of changing a password. It reads a new password and its confirmation,
 * checks them locally, then sends the new password through resetPasswordByCode. On success it
 * shows a toast and finishes both this activity and the first-step activity through the activity
 * stack manager. This closes the whole change-password flow at once.
 */
package com.cybelio.android.ui.me.password;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class ChangePasswordSecondActivity extends BaseActivity {
    @BindView(R.id.et_password_new)
    EditTextWithClear passswordNew;

    @BindView(R.id.et_password_new_again)
    EditTextWithClear passswordNewAgain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd_second;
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
     * The checks run in a fixed order and stop at the first failure, each with its own toast. For
     * example, an empty confirmation field gives the "enter again" toast, while "abc" and "abd"
     * get past both emptiness checks and give the mismatch toast. Only equal, non-empty inputs
     * reach the network.
     */
    @OnClick(R.id.btn_next)
    void next(View view) {
        String pwNew = passswordNew.getText().toString();
        String pwNewAgain = passswordNewAgain.getText().toString();
        if (TextUtils.isEmpty(pwNew)) {
            showToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(pwNewAgain)) {
            showToast("请再次输入新密码");
            return;
        }
        // The comparison is exact and case-sensitive, with no trimming, so a trailing space counts
        // as a difference.
        if (!pwNew.equals(pwNewAgain)) {
            showToast("两次输入密码不一致");
            return;
        }

        RemoteLoginSource.resetPasswordByCode(getActivityContext(), pwNew, new INetCallBack<User>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable User user) {
                if (responseData.isSuccess()) {
                    showToast("修改成功");
                    // Both step classes are finished together, which leaves the user on whatever
                    // screen opened the first step.
                    ActivityStackManager.getInstance().finishActivities(ChangePasswordFirstActivity.class, ChangePasswordSecondActivity.class);
                }
            }
        });
    }
}
