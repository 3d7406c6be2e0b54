/*
 * First step of changing the phone number. It shows the current number, checks the new number
 * typed in, and passes it as the "obj" extra to the verification-code screen. It can also take an
 * area result and show that area's name and dialing prefix.
 */
package com.cybelio.android.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.user.GlobalInfo;

public class ChangeMobileActivity extends BaseActivity {

    @BindView(R.id.tvcontent)
    TextView content;
    @BindView(R.id.tvarea)
    TextView area;
    @BindView(R.id.tvarea_num)
    TextView areaNum;
    @BindView(R.id.edtLoginIphone)
    EditTextWithClear mobile;

    /**
     * Index of the last area applied from a result; the default 0 matches the first case below.
     */
    private int areaId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("更换手机号");
    }

    @Override
    public void initData() {
        super.initData();
        // getUser() must return a logged-in user here, or this line throws.
        content.setText(String.format("更换手机后，下次登录可使用新手机号登录。 当前手机号：%s", GlobalInfo.getInstance().getUser().getPhone()));
    }

    // Clicking the area does nothing
    @OnClick(R.id.tvarea)
    void area(View view){
    }

    @OnClick(R.id.btn_next)
    void next(View v) {
        // Trimming first keeps stray spaces from failing the check, and the trimmed number is the
        // one passed on.
        String newMobile = mobile.getText().toString().trim();
        if (!Utility.isMobileNumber(newMobile)) {
            showToast("请输入新手机号码");
            return;
        }

        // This screen stays on the stack; the code screen finishes it by class after the number is
        // bound.
        Intent intent = new Intent(getContext(),ChangeMobileVcodeActivity.class);
        intent.putExtra("obj",newMobile);
        startActivity(intent);

    }

    // Applies the area picked in the area selection screen
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK reply with request code 4106 is applied. For example, id 1 sets the
        // second area's string and "+886". An id outside 0 to 2 leaves both labels unchanged.
        if (RESULT_OK == resultCode && requestCode == 4106){
            if (intent!=null){
                // getExtras() must be non-null, so the reply needs at least the "id" extra.
                areaId = intent.getExtras().getInt("id");
                switch (areaId){
                    case 0:
                        area.setText(getResources().getString(R.string.chian));
                        areaNum.setText("+86");
                        break;
                    case 1:
                        area.setText(getResources().getString(R.string.taiwan));
                        areaNum.setText("+886");
                        break;
                    case 2:
                        area.setText(getResources().getString(R.string.usa));
                        areaNum.setText("+1");
                        break;
                }
            }
        }
    }
}
