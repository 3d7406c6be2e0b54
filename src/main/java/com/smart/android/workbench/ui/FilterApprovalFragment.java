/*
 * Shows a filter panel with two single-choice lists: approval status and approval type. Initial
 * choices come from the FilterModel passed to newInstance. initData builds both lists, and which
 * status entries appear depends on the message type and the flow type. Each tap only updates the
 * status and name fields. The confirm button hands them to the OnSearchCall set through
 * setOnSearchCall, so that setter must be called before the user confirms.
 */
package com.smart.android.workbench.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.customertype.ApprovalStatusType;
import com.smart.android.leaguer.customertype.FlowType;
import com.smart.android.ui.BaseFragment;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.net.model.FilterModel;
import com.pelvatec.dblibrary.customertype.MessageType;

import java.util.ArrayList;

public class FilterApprovalFragment extends BaseFragment {

    /**
     * onFilter receives a status code, where 0 is the all-statuses entry, and the chosen type
     * label as it appears in the list.
     */
    public interface OnSearchCall {
        void onFilter(int status, String type);
        void onDismiss();
    }

    /**
     * May stay null; the buttons then do nothing, and the panel is not dismissed either.
     */
    OnSearchCall searchCall;

    @BindView(R2.id.llstatus)
    LinearLayout llstatus;
    @BindView(R2.id.statuslistview)
    LQRRecyclerView statuslistview;
    @BindView(R2.id.typelistview)
    LQRRecyclerView typelistview;

    private LQRAdapterForRecyclerView<FilterModel> statusAdapter;
    private LQRAdapterForRecyclerView<FilterModel> typeAdapter;

    private ArrayList<FilterModel> statusList = new ArrayList<>();
    private ArrayList<FilterModel> typeList = new ArrayList<>();

    /**
     * Index 0 is the all-types entry, which is selected whenever no name was preset.
     */
    private String[] typeLabels = new String[]{"全部","请假","外出","出差","加班","立项","付款","采购","用印","开票"};

    /**
     * Current selections: status is an ApprovalStatusType code or 0, and name is a label from
     * typeLabels. Both are overwritten by taps and sent only on confirm.
     */
    private int status;
    private String name;
    private MessageType messageType;
    private int flowType;

    /**
     * type is a flow type code compared against FlowType codes. model may be null, in which case
     * status starts at 0 and the name starts empty.
     */
    public static FilterApprovalFragment newInstance(MessageType messageType,int type,FilterModel model){
        FilterApprovalFragment fragment = new FilterApprovalFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj",messageType);
        bundle.putInt("type", type);
        bundle.putSerializable("approvalmodel",model);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filterapproval;
    }

    @Override
    protected void initArguments(View view) {
        super.initArguments(view);
        // Assumes the arguments bundle set by newInstance; a fragment created another way has no
        // arguments, and this line throws.
        flowType = getArguments().getInt("type");
        messageType = (MessageType) getArguments().getSerializable("obj");
        FilterModel model = (FilterModel) getArguments().getSerializable("approvalmodel");
        if(model!=null){
            status = model.getStatus();
            name = model.getName();
        }
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // For copied-to-me messages the status section is hidden and statusList stays empty, yet
        // the preset status is still sent by onFilter.
        if(messageType==MessageType.COPYTOMINE) {
            llstatus.setVisibility(View.GONE);
        }else{
            llstatus.setVisibility(View.VISIBLE);
            ApprovalStatusType[] eventTypes = ApprovalStatusType.values();
            // index -1 adds the "all" entry before the status values
            for (int i = -1; i < eventTypes.length; i++) {
                FilterModel model = new FilterModel();
                // The all entry is checked only when status is 0. If the preset status is filtered
                // out below, no status entry ends up checked.
                if(i==-1){
                    if(status==0){
                        model.setChecked(true);
                    }
                    model.setName("全部");
                    model.setStatus(0);
                    statusList.add(model);
                }else{
                    ApprovalStatusType eventType = eventTypes[i];
                    // FLOW mode picks statuses by flow type. FLOW_DOING keeps APPROVING and
                    // RECEIPTING. AT_HANDLE keeps codes above UNCOMMIT except REVOKE. AT_RECEIPTED
                    // keeps RECEIPTING and RECEIPTED. Any other flow type shows only the all
                    // entry.
                    if(messageType==MessageType.FLOW){
                        if(flowType== FlowType.FLOW_DOING.getCode()){
                            if(eventType==ApprovalStatusType.APPROVING||eventType==ApprovalStatusType.RECEIPTING){
                                model.setChecked(status==eventType.getCode());
                                model.setName(eventType.getDescription());
                                model.setStatus(eventType.getCode());
                                statusList.add(model);
                            }
                        }else if(flowType== FlowType.AT_HANDLE.getCode()){
                            if(eventType.getCode()>ApprovalStatusType.UNCOMMIT.getCode()&&eventType.getCode()!=ApprovalStatusType.REVOKE.getCode()){
                                model.setChecked(status==eventType.getCode());
                                model.setName(eventType.getDescription());
                                model.setStatus(eventType.getCode());
                                statusList.add(model);
                            }
                        }else if(flowType== FlowType.AT_RECEIPTED.getCode()){
                            if(eventType==ApprovalStatusType.RECEIPTING||eventType==ApprovalStatusType.RECEIPTED){
                                model.setChecked(status==eventType.getCode());
                                model.setName(eventType.getDescription());
                                model.setStatus(eventType.getCode());
                                statusList.add(model);
                            }
                        }
                    }else if(eventType.getCode()>ApprovalStatusType.UNCOMMIT.getCode()) {
                        model.setChecked(status == eventType.getCode());
                        model.setName(eventType.getDescription());
                        model.setStatus(eventType.getCode());
                        statusList.add(model);
                    }
                }
            }
        }

        for(int i = 0;i<typeLabels.length;i++){
            String t = typeLabels[i];
            FilterModel model = new FilterModel();
            // With an empty name, index 0 is checked and name becomes the all label, so later
            // iterations take the else branch. For example, at i=1, "请假" does not equal the name,
            // so it stays unchecked. A confirm without taps therefore sends the all label, not an
            // empty name.
            if(TextUtils.isEmpty(name)){
                model.setChecked(i==0);
                name = "全部";
            }else {
                // A preset name that matches no label leaves every type unchecked.
                model.setChecked(name.equals(t));
            }
            model.setName(t);
            typeList.add(model);
        }
        setupAdapters();
    }

    private void setupAdapters(){
        // Each adapter is created only once; later calls keep the existing adapter.
        if(statusAdapter==null) {
            statusAdapter = new LQRAdapterForRecyclerView<FilterModel>(getActivity(), statusList,R.layout.wb_listitem_filter) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, FilterModel item, int position) {
                    TextView tv = (TextView) helper.getView(R.id.tvname);
                    tv.setText(item.getName());
                    // The checked entry is disabled, so the current choice cannot be tapped again,
                    // and the enabled state is what shows the selection.
                    tv.setEnabled(!item.isChecked());
                    // The row's model rides on the tag, so the listener acts on the item that was
                    // tapped.
                    tv.setTag(item);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FilterModel model = (FilterModel) view.getTag();
                            // Unchecking all entries before checking the tapped one keeps the
                            // choice single. notifyDataSetChanged then reruns convert, which
                            // updates every row's enabled state.
                            for (FilterModel f : statusList) {
                                f.setChecked(false);
                            }
                            model.setChecked(true);
                            status = model.getStatus();
                            statusAdapter.notifyDataSetChanged();
                        }
                    });
                }
            };
            statuslistview.setAdapter(statusAdapter);
        }
        if (typeAdapter==null) {
            typeAdapter = new LQRAdapterForRecyclerView<FilterModel>(getActivity(), typeList,R.layout.wb_listitem_filter) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, FilterModel item, int position) {
                    TextView tv = (TextView) helper.getView(R.id.tvname);
                    tv.setText(item.getName());
                    tv.setEnabled(!item.isChecked());
                    tv.setTag(item);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FilterModel model = (FilterModel) view.getTag();
                            // Same single-choice update as the status list, but here the type
                            // label is stored in name.
                            for (FilterModel f : typeList) {
                                f.setChecked(false);
                            }
                            model.setChecked(true);
                            name = model.getName();
                            typeAdapter.notifyDataSetChanged();
                        }
                    });
                }
            };
            typelistview.setAdapter(typeAdapter);
        }
    }

    @OnClick({R2.id.btncancel,R2.id.btndo})
    void onClick(View v){
        // Cancel only dismisses. Confirm first reports status and name, then dismisses, so the
        // listener sees the values before the panel closes.
        if(v.getId()==R.id.btncancel){
            if(searchCall!=null)
                searchCall.onDismiss();
        }else if(v.getId()==R.id.btndo){
            if(searchCall!=null){
                searchCall.onFilter(status,name);
                searchCall.onDismiss();
            }
        }
    }

    public void setOnSearchCall(OnSearchCall searchCall) {
        this.searchCall = searchCall;
    }
}
