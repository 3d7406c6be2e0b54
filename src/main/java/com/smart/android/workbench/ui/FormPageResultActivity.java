/*
 * Shows a submitted form record read-only. It loads the record by the string intent extra
 * formRecordId and sets the title. It fills a summary of person, fill time and copy names, then
 * places a FormPageResultFragment holding the form into the fragment container. It reuses the
 * editing screen's layout, and the summary block is made visible only once a record with a form
 * has loaded.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.smart.android.leaguer.net.model.FormModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.FormTaskModel;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.Locale;

/**
 * Shows a filled-in form record.
 */

public class FormPageResultActivity extends BaseActivity{

    private View resultLayout;
    private TextView personView;
    private TextView timeView;
    private TextView copyView;

    @Override
    protected int getLayoutId() {
        return R.layout.wb_activity_form_page;
    }

    @Override
    public void initView() {
        super.initView();
        resultLayout = findViewById(R.id.ll_result);
        personView = (TextView)findViewById(R.id.tv_person);
        timeView = (TextView)findViewById(R.id.tv_time);
        copyView = (TextView)findViewById(R.id.tv_copy);
    }

    @Override
    public void initData() {
        super.initData();
        long formRecordId = Utility.toLong(getIntent().getStringExtra("formRecordId"));

        WorkBenchNet.getFormTask(getActivityContext(), formRecordId, new INetCallBack<FormTaskModel>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable FormTaskModel dd) {
                // On failure, a null task or a null form, the summary is left untouched and no
                // fragment is added.
                if (responseData.isSuccess()) {

                    if (dd == null) {
                        return;
                    }
                    setTitleText(dd.getTitle());

                    FormModel form = dd.getForm();
                    if (form == null) {
                        return;
                    }

                    resultLayout.setVisibility(View.VISIBLE);

                    personView.setText(String.format(Locale.getDefault(), "%s", dd.getPersonName()));

                    // A fill time of zero or below counts as unset and shows 无; otherwise DateTime
                    // formats it as year.month.day hour:minute.
                    if (dd.getFillTime() > 0)
                        timeView.setText(new DateTime(dd.getFillTime()).format("yyyy.MM.dd HH:mm"));
                    else
                        timeView.setText("无");

                    // Null or empty copy names also fall back to 无, the same text used for a
                    // missing fill time.
                    if (!TextUtils.isEmpty(dd.getCopyNames()))
                        copyView.setText(String.format(Locale.getDefault(), "%s", dd.getCopyNames()));
                    else
                        copyView.setText("无");

                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment, FormPageResultFragment.newInstance(form), "_form").commitAllowingStateLoss();
                }
            }
        });
    }
}
