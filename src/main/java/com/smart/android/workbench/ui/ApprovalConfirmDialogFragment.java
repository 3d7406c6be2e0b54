/*
 * Shows a dialog in which the user types a reason or comment for an approval action and submits
 * it. newInstance packs a record id, flow type, extra id and type into the arguments, and
 * initViews reads them back and sets the hint, button text and title for that flow type. The
 * button sends either a comment or an approval decision through WorkBenchNet. On success, a
 * message dialog lets the user return, which calls the listener, closes this dialog and, except
 * for comments, finishes the host activity.
 */
package com.smart.android.workbench.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.leaguer.customertype.FlowType;
import com.smart.android.ui.BaseDialogFragment;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.net.WorkBenchNet;
import com.talverio.android.frame.dialog.MyDialog;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

/**
 * 点击审批按钮，弹出审批意见，输入同意还是拒绝理由
 */
@SuppressWarnings({"EmptyMethod", "SameParameterValue"})
public class ApprovalConfirmDialogFragment extends BaseDialogFragment {

    // Called after the user confirms a successful result, just before this dialog is dismissed.
    public interface OnCallListener {
        void onCall();
    }


    // Passes type 0, so a comment sent from an instance built this way posts false for the "type >
    // 0" flag.
    public static ApprovalConfirmDialogFragment newInstance(long recordId, int flowType, long extraId, OnCallListener listener) {
        return newInstance(recordId, flowType, 0, extraId, listener);
    }

    // Argument keys: "id" holds the record id, "intData" the flow type, "longData" the extra id
    // and "type" the int later turned into a boolean for comments. The listener goes through the
    // constructor, not the bundle, so it does not survive the fragment being recreated.
    public static ApprovalConfirmDialogFragment newInstance(long recordId, int flowType, int type, long extraId, OnCallListener listener) {
        ApprovalConfirmDialogFragment f = new ApprovalConfirmDialogFragment(listener);

        Bundle bundle = new Bundle();
        bundle.putLong("id", recordId);
        bundle.putInt("intData", flowType);
        bundle.putLong("longData", extraId);
        bundle.putInt("type", type);

        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the downDialog animation style every time the dialog starts, after the base
        // class has run its own start logic.
        window.setWindowAnimations(R.style.downDialog);
    }

    OnCallListener callListener;

    // The framework uses this empty constructor to recreate the fragment; such an instance has no
    // listener, which handleResult allows for.
    public ApprovalConfirmDialogFragment() {
    }

    // Suppresses the lint warning about fragments with non-default constructors, which this
    // listener-taking constructor would otherwise raise.
    @SuppressLint("ValidFragment")
    public ApprovalConfirmDialogFragment(OnCallListener callListener) {
        this.callListener = callListener;
    }

    // Filled in by the generated binding class; these stay null until binding runs and are set
    // back to null by unbind.
    @BindView(R2.id.edtcontent)
    EditText edtcontent;
    @BindView(R2.id.tv_toolbar_title)
    TextView title;
    @BindView(R2.id.btndo)
    Button btndo;

    @Override
    protected int getLayoutId() {
        return R.layout.wb_fragment_approvalconfirm;
    }

    // Copied from the arguments in initViews. submitApproval and handleResult read them, so
    // initViews must run before any click is handled.
    private long recordId;
    private int flowType;
    private long extraId;

    @Override
    protected void initViews() {
        super.initViews();

        // Instances built through newInstance always have arguments set, so these reads rely on
        // that path being used.
        recordId = getArguments().getLong("id");
        flowType = getArguments().getInt("intData");
        extraId = getArguments().getLong("longData");

        // Only these four flow types get their own text; any other code keeps the layout's default
        // text, yet a submit still goes to dealApproval.
        if (flowType == FlowType.AT_PASS.getCode()) {
            edtcontent.setHint("请输入同意理由");
            btndo.setText("确认同意");
            title.setText("审批意见");
        } else if (flowType == FlowType.AT_UNPASS.getCode()) {
            edtcontent.setHint("请输入拒绝理由");
            btndo.setText("确认拒绝");
            title.setText("审批意见");
        } else if (flowType == FlowType.COMMENT.getCode()) {
            edtcontent.setHint("请填写您的评论");
            btndo.setText("确认");
            title.setText("评论");
        } else if (flowType == FlowType.AT_DELIVER.getCode()) {
            edtcontent.setHint("请输入转交理由");
            btndo.setText("确认转交");
            title.setText("审批转交");
        }
    }

    // A tap on the toolbar closes the dialog without submitting, and a tap on the button submits.
    @OnClick({R2.id.toolbar, R2.id.btndo})
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar) {
            getDialog().dismiss();
        } else if (view.getId() == R.id.btndo) {
            submitApproval();
        }
    }

    /**
     * 进行稽核
     */
    private void submitApproval() {
        // Empty input is sent as an empty string, not null, so a blank reason is still submitted.
        String content = !TextUtils.isEmpty(edtcontent.getText()) ? edtcontent.getText().toString() : "";

        // Comments go to commentApproval with a flag that is true when the "type" argument is
        // positive. Every other flow type goes to dealApproval with the flow type and the extra
        // id.
        if (flowType == FlowType.COMMENT.getCode()) {
            WorkBenchNet.commentApproval(getActivity(), recordId, getArguments().getInt("type") > 0, content, new INetCallBack() {
                @Override
                public void onResponse(ResponseData responseData, @Nullable Object obj) {
                    handleResult(responseData);
                }
            });
        } else {
            WorkBenchNet.dealApproval(getActivity(), recordId, flowType, content, extraId, new INetCallBack() {
                @Override
                public void onResponse(ResponseData responseData, @Nullable Object obj) {
                    handleResult(responseData);
                }
            });
        }
    }


    /**
     * 处理审批结果
     *
     * @param data .
     */
    private void handleResult(ResponseData data) {
        // Only a successful response is acted on here; otherwise this dialog stays open with the
        // typed text.
        if (data.isSuccess()) {
            // The message dialog shows the server's message, cannot be cancelled and offers a
            // single "返回" button, so the user must tap it to continue.
            new MyDialog(getActivity()).setNoButtonHidden(true).setCancelableDialog(false).setMessageText(data.getMessage()).setYesButton("返回", new MyDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    // The listener can be null when the fragment was created through the
                    // no-argument constructor.
                    if (callListener != null) {
                        callListener.onCall();
                    }
                    getDialog().dismiss();
                    // Approval actions also finish the host activity, while a comment leaves the
                    // user on the current screen.
                    if (flowType != FlowType.COMMENT.getCode())
                        getActivity().finish();
                }
            }).show();
        }
    }
}
