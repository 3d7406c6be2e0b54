/*
 * Edits the signed-in user's display name. The field starts with the current name, and the save
 * action in the title bar sends a copy of the user with the new name to the server. The global
 * user is replaced and the screen closed only on a successful reply.
 */
package com.cybelio.android.ui.me;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cybelio.android.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class UserNickNameModifyActivity extends BaseActivity {
    @BindView(R.id.tv_nickname)
    EditTextWithClear editTextWithClear;

    @Override
    public void initView() {
        super.initView();
        setTitleText("姓名");
        editTextWithClear.setText(GlobalInfo.getInstance().getUser().getName());
    }

    @Override
    public void initData() {
        super.initData();
        setRightText(R.string.save);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, so "  " shows the prompt and nothing is
                // sent.
                if(TextUtils.isEmpty(editTextWithClear.getText().toString().trim())) {
                    showToast("请输入姓名");
                    return;
                }
                // Works on a copy so the global user stays unchanged if the request fails.
                User user = new User(GlobalInfo.getInstance().getUser());
                user.setName(editTextWithClear.getText().toString().trim());
                updateUser(user);
            }
        });
    }

    private void updateUser(final User user){
        RemoteLoginSource.updateUser(getActivity(), user, new INetCallBack<User>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable User savedUser) {
                if(responseData.isSuccess()){
                    // Stores the locally edited copy, not the user returned by the server; a
                    // failed reply does nothing here and the screen stays open.
                    GlobalInfo.getInstance().setUser(user);
                    showToast("修改成功");
                    finish();
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_nick_name;
    }
}
