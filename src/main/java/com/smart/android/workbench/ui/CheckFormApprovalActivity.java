/*
 * Reuses the member picker from FormApprovalActivity to choose an approver for a score record.
 * readArguments reads the record id and flow type, and a tap on a member sends the approval
 * request; on success the chosen member is returned to the caller as "obj" with RESULT_OK and the
 * screen closes.
 */
package com.smart.android.workbench.ui;

import android.content.Intent;
import androidx.annotation.Nullable;

import com.smart.android.leaguer.ui.contacts.FormApprovalActivity;
import com.smart.android.workbench.net.WorkBenchNet;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.dblibrary.dbmodel.Member;

/**
 * 考核选择审批人
 */
public class CheckFormApprovalActivity extends FormApprovalActivity {
    private long recordId;
    private int flowType;

    @Override
    protected void readArguments() {
        super.readArguments();
        // flowType defaults to 0 and recordId to 0 when the extras are absent.
        flowType = getIntent().getIntExtra("index", 0);
        recordId = getIntent().getLongExtra("longData", 0);
    }

    @Override
    protected void onMemberClick(final Member member) {
        // On a failed reply nothing happens and the picker stays open.
        WorkBenchNet.checkApproval(getActivity(), recordId, member.getPersonId(), flowType, new INetCallBack() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable Object o) {
                if (responseData.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("obj", member);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
