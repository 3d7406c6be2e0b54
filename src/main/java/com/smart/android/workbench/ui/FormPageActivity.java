/*
 * Loads a form record by the id passed as a string intent extra, sets the title, and hosts a
 * FormPageFragment that edits the loaded form. The fragment reports through onStateChanged whether
 * the form may be sent. That report enables or disables the right-hand title button and swaps its
 * color, and pressing the button sends the id and the form to WorkBenchNet.commitForm. The form
 * field is shared by the load callback, the button and onDestroy, and it stays null until a load
 * succeeds.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.Nullable;
import android.view.View;

import com.smart.android.leaguer.net.model.FormModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.FormTaskModel;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

/**
 * Fills in and submits a form record.
 */

public class FormPageActivity extends BaseActivity implements FormPageFragment.OnNextStateChangeListener{
    private long formRecordId;
    private FormModel form;
    private FormPageFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.wb_activity_form_page;
    }

    @Override
    public void initView() {
        super.initView();

        setRightText("提交");
        setRightVisible(true);
        // Starts disabled and stays so until the fragment reports through onStateChanged that the
        // form may be sent.
        setRightEnabled(false);
        setRightTextColor(R.color.color_yellow_enable);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes no callback, so this screen does nothing with the result of the submit.
                WorkBenchNet.commitForm(getActivityContext(), formRecordId, form, null);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Utility.toLong turns the string extra into the record id used by both the load and the
        // submit.
        formRecordId = Utility.toLong(getIntent().getStringExtra("formRecordId"));

        WorkBenchNet.getFormTask(getActivityContext(), formRecordId, new INetCallBack<FormTaskModel>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable FormTaskModel dd) {
                if (responseData.isSuccess()) {

                    // A failed response, a null task or a task without a form leaves no fragment
                    // and the submit button disabled; only a null form still lets the title be
                    // set.
                    if (dd == null) {
                        return;
                    }
                    setTitleText(dd.getTitle());
                    form = dd.getForm();

                    if (form == null) {
                        return;
                    }

                    fragment = FormPageFragment.newInstance(form);
                    // Registering the activity here is what links the fragment's readiness to the
                    // submit button.
                    fragment.setOnNextStateChangeListener(FormPageActivity.this);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment, "_form_page").commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaching the listener and clearing the form's cells drops this screen's links to the
        // fragment and the form once the activity is destroyed.
        if (fragment != null)
            fragment.setOnNextStateChangeListener((FormPageFragment.OnNextStateChangeListener)null);

        if (form != null) {
            if (form.getCells() != null)
                form.getCells().clear();

            form = null;
        }
    }

    @Override
    public void onStateChanged(boolean nextEnabled) {
        if (nextEnabled) {
            setRightEnabled(true);
            setRightTextColor(R.color.color_33);
        } else {
            setRightEnabled(false);
            setRightTextColor(R.color.color_yellow_enable);
        }
    }
}
