/*
 * Shows a paged history list for the id and MessageType from its arguments. isRecordType decides
 * both the flag sent to WorkBenchNet.getApplyerApprovals and which detail screen a tapped row
 * opens. Each response replaces or extends approvalList and refreshes the shared adapter.
 */
package com.smart.android.workbench.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.ui.adapter.MyApprovalAdapter;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.dblibrary.customertype.MessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批单历史记录
 */
public class MyHistoryApprovalListFragment extends BaseListFragment {
    private long id;
    private MessageType messageType;
    private ArrayList<ApprovalModel> approvalList;
    private MyApprovalAdapter adapter;

    /**
     * id and messageType are stored in the arguments so initView can restore them after
     * re-creation.
     */
    public static MyHistoryApprovalListFragment newInstance(long id,MessageType messageType) {
        MyHistoryApprovalListFragment fragment = new MyHistoryApprovalListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putSerializable("type",messageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        id = getArguments().getLong("id");
        messageType = (MessageType) getArguments().getSerializable("type");
        approvalList = new ArrayList<>();
        adapter = new MyApprovalAdapter(getActivity(), approvalList,messageType);
        setAdapter(adapter);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ApprovalModel model = (ApprovalModel) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                // Record types open the work report detail with the message type and the id as a
                // long; every other type opens the approval detail with a source code and the id
                // as a String.
                if(isRecordType()){
                    intent.setClass(getActivity(), WorkReportDetailActivity.class);
                    intent.putExtra("type",messageType);
                    intent.putExtra("id",model.getApprovalId());

                }else{
                    intent.setClass(getActivity(), MyApprovalDetailsActivity.class);
                    intent.putExtra("source", MessageType.toCode(messageType));
                    intent.putExtra("approvalId", String.valueOf(model.getApprovalId()));
                }
                startActivityForResult(intent, 4113);
            }
        });
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        // When advancePage returns false no request is sent.
        if (!advancePage(refresh)) {
            return;
        }
        WorkBenchNet.getApplyerApprovals(getActivity(), id,isRecordType(), getPageInfo(),new INetCallBack<List<ApprovalModel>>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable List<ApprovalModel> t) {
                finishLoading();
                if (responseData.isSuccess()) {
                    // A refresh replaces the list, a later page is appended; on failure the list
                    // stays as it was, and the empty tip shows whenever it ends up empty.
                    if (refresh) {
                        approvalList.clear();
                    }
                    if (t != null) {
                        approvalList.addAll(t);
                    }
                    adapter.notifyDataSetChanged();
                }
                if (approvalList.isEmpty()) {
                    showEmptyTip();
                }
            }
        });
    }

    /**
     * True only for RECORD_TO_ME, RECORD_FROM_ME and DAILYRECORD.
     */
    private boolean isRecordType(){
        return  messageType==MessageType.RECORD_TO_ME
                || messageType==MessageType.RECORD_FROM_ME
                || messageType==MessageType.DAILYRECORD;
    }


}
