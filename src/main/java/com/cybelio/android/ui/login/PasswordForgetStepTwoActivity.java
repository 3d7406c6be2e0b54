/*
 * Second reset step: four single-character boxes collect the verification code. The boxes advance
 * when one is filled and step back when one is cleared, so only one box is enabled at a time.
 * codes holds the entered characters in order and codeInputs holds the boxes in the same order, so
 * codes.size() is the index of the box to enable next. next joins the code, checks it for the
 * mobile from "obj" with type 102 and opens step three with the mobile and code.
 */
package com.cybelio.android.ui.login;

import android.content.Intent;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.login.BaseVCodeActivity;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 忘记密码
 */
public class PasswordForgetStepTwoActivity extends BaseVCodeActivity implements TextWatcher {

    @BindView(R.id.et_1)
    EditText one;
    @BindView(R.id.et_2)
    EditText two;
    @BindView(R.id.et_3)
    EditText three;
    @BindView(R.id.et_4)
    EditText four;
    /**
     * One entry per filled box, appended and removed only in afterTextChanged.
     */
    private List<String> codes = new ArrayList<>(4);
    /**
     * Filled in initData in on-screen order; afterTextChanged indexes it by codes.size().
     */
    private List<EditText> codeInputs = new ArrayList<>(4);

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_password_forgent_step_two;
    }

    @Override
    public void initView() {
        super.initView();
        setStatusBarColor(getResColor(R.color.transparent));
        initViews();
        // One watcher serves all four boxes, so afterTextChanged tells them apart only through the
        // size of codes.
        one.addTextChangedListener(this);
        two.addTextChangedListener(this);
        three.addTextChangedListener(this);
        four.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        codeInputs.add(one);
        codeInputs.add(two);
        codeInputs.add(three);
        codeInputs.add(four);
        startTimer();
    }

    @Override
    public String getMobile() {
        return getIntent().getStringExtra("obj");
    }

    @OnClick(R.id.btn_next)
    void next(View view) {
        // Fewer than four stored characters stop here without a request.
        if (codes.size() < 4) {
            showToast("请输入验证码");
            return;
        }
        // Joins the characters in entry order, e.g. "1","2","3","4" become "1234".
        final StringBuffer code = new StringBuffer();
        for (String s : codes) {
            code.append(s);
        }
        RemoteLoginSource.validateCaptcha(getContext(), getMobile(), code.toString(), 102, new INetCallBack() {
            @Override
            public void onResponse(ResponseData data, @Nullable Object obj) {
                if (data.isSuccess()) {
                    Intent intent = new Intent(getContext(), PasswordForgetStepThreeActivity.class);
                    intent.putExtra("obj", getMobile());
                    // The same joined code is passed on, and step three sends it with the new
                    // password.
                    intent.putExtra("code", code.toString());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public VCode.VCodeType getVCodeType() {
        return VCode.VCodeType.FORGETPASSWORD;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();
        // An empty value means the current box was cleared: the last character is removed. E.g.
        // clearing the fourth box leaves size 3, so box index 2 is enabled and focused and index 3
        // is disabled.
        if (TextUtils.isEmpty(value)) {
            codes.remove(codes.size() - 1);
            int codeSize = codes.size();
            // Once the list is empty, nothing is moved and focus stays on the first box.
            if (codeSize == 0) return;
            EditText editTextFront = codeInputs.get(codeSize - 1);
            EditText editTextNext = codeInputs.get(codeSize);
            editTextFront.setEnabled(true);
            editTextFront.requestFocus();
            editTextNext.setEnabled(false);
        } else {
            // E.g. filling the first box gives size 1, so index 1 is enabled and focused and index
            // 0 is disabled.
            codes.add(value);
            int codeSize = codes.size();
            // After the fourth character, no box follows, so the last box stays enabled.
            if (codeSize == codeInputs.size()) return;
            EditText editTextFront = codeInputs.get(codeSize - 1);
            EditText editTextNext = codeInputs.get(codeSize);
            editTextNext.setEnabled(true);
            editTextNext.requestFocus();
            editTextFront.setEnabled(false);
        }
    }
}
