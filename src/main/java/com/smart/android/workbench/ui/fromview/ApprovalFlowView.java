/*
 * Shows an approval chain as a four-column grid of flow nodes, with an add entry and a tap on a
 * node that opens ChooseMemberDialog to pick its approver. The flowList owned here is the
 * adapter's data: setFlows replaces it, addFlow and addFlows append nodes flagged as added by the
 * user, and the member dialog edits nodes in place. validate and getDataJson both require every
 * node to have a positive person id. The former reports the first gap with a toast, the latter
 * serializes the list to JSON or returns an empty string.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.smart.android.leaguer.net.model.FlowModel;
import com.smart.android.leaguer.net.model.SimleMemberModel;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.fromview.adapter.ApprovalFlowAdapter;
import com.smart.android.workbench.widget.ChooseMemberDialog;
import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

/**
 * 审批流view
 *
 */
public class ApprovalFlowView extends LinearLayout {
    //审批流程节点
    private ArrayList<FlowModel> flowList;
    private ApprovalFlowAdapter adapter;
    private RecyclerView recyclerView;
    private Context context;
    private TextView unsetView;

    //是否必填
    private boolean required;

    /**
     * Inflating from XML uses an empty Cell with required and editable both off.
     */
    public ApprovalFlowView(Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefault(context,false,false);
    }

    public ApprovalFlowView(Context context,
                            @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDefault(context,false,false);
    }


    /**
     * The required flag puts the red marker on the title and is passed to the adapter along with
     * editable.
     */
    public ApprovalFlowView(Context context, boolean required ,Cell cell,boolean editable) {
        super(context);
        initViews(context,cell,required,editable);
    }

    private void initDefault(Context context,boolean required,boolean editable) {
        initViews(context,new Cell(),required,editable);
    }

    private void initViews(Context context,Cell cell,boolean required,boolean editable) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.wb_layout_approval_flow, this, true);
        TextView title = (TextView) view.findViewById(R.id.tvtitle);
        unsetView = (TextView) view.findViewById(R.id.tvunset);

        // Kept so that setFlows can decide whether to toggle the subtitle view.
        this.required = required;

        if (required) {
            Utility.setTextWithIcon(getContext(),title,R.drawable.ic_tag_xin_red,cell.title);

            unsetView.setText(cell.subTitle);
        } else {
            title.setText(cell.title);

            unsetView.setText(cell.subTitle);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        flowList = new ArrayList<>();
        adapter = new ApprovalFlowAdapter(required,editable,context, flowList);
        // Four nodes per row; setHasFixedSize assumes item changes never resize the RecyclerView
        // itself.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        adapter.setCell(cell);

        adapter.setListener(new ApprovalFlowAdapter.OnAddListener() {
            @Override
            public void onAddClick() {
                if (ApprovalFlowView.this.listener != null){
                    ApprovalFlowView.this.listener.onAddClick();
                }
            }

            @Override
            public void onFlowClick(final int position) {
                final FlowModel flow = flowList.get(position);
                if (flow == null) { return;}

                // The chosen member is matched back by flow id rather than by the tapped position,
                // so the first node carrying that id is the one updated.
                new ChooseMemberDialog(ApprovalFlowView.this.context).bindFlow(flow).setOnChooseListener(new ChooseMemberDialog.OnChooseListener() {
                    @Override
                    public void onChoose(long flowId, SimleMemberModel model) {
                        for (FlowModel flow : flowList) {
                            if (flow.getFlowId() == flowId) {
                                // A person id of 0 is stored as null, which validate and
                                // getDataJson both treat as no approver chosen.
                                flow.setPersonId(model.getPersonId() == 0 ? null : model.getPersonId());
                                flow.setAvatar(model.getAvatar());
                                flow.setName(model.getName());
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }).show();
            }
        });
    }

    public void setFlows(ArrayList<FlowModel> flows,OnAddListener listener) {
        if(required){
            // Only for required flows: the subtitle is hidden when the list is null or empty and
            // shown otherwise.
            unsetView.setVisibility((flows == null || flows.isEmpty()) ? View.GONE : View.VISIBLE);
        }
        this.listener = listener;
        flowList.clear();
        flowList.addAll(flows);

        adapter.notifyDataSetChanged();
    }

    public void addFlow(FlowModel model) {
        // Nodes from addFlow and addFlows are flagged with setMineAdd(true), unlike those loaded
        // through setFlows.
        model.setMineAdd(true);
        flowList.add(model);

        adapter.notifyDataSetChanged();
    }

    /**
     * 多个审批人
     */
    public void addFlows(ArrayList<FlowModel> models) {
        if(models!=null && !models.isEmpty()){
            for (FlowModel model : models) {
                model.setMineAdd(true);
                flowList.add(model);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public boolean containsPerson(long id) {
        boolean exist = false;
        for (FlowModel flow : flowList) {
            // Null ids are skipped before the comparison, because comparing a null Long with a
            // long would unbox it and throw.
            if (flow.getPersonId() == null) {
                continue;
            }

            if (flow.getPersonId() == id) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    public boolean validate() {
        if (flowList == null || flowList.isEmpty()) {
            Toast.makeText(context, "请选择审批人", Toast.LENGTH_SHORT).show();
            return false;
        }

        for (FlowModel model : flowList) {
            // Stops at the first node without a positive person id and names it in the toast by
            // its getAppointName.
            if (model.getPersonId()==null || model.getPersonId() <= 0) {
                Toast.makeText(context, "请选择"+model.getAppointName(), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    public String getDataJson() {
        boolean valid = true;
        for (FlowModel flow : flowList) {
            if (flow.getPersonId() == null || flow.getPersonId() <= 0) {
                valid = false;
                break;
            }
        }

        // Any unset node makes the whole result empty, the same as an empty chain, so callers
        // cannot tell the two apart from the string.
        if (!valid) {
            return "";
        }

        return flowList != null && !flowList.isEmpty() ? new Gson().toJson(flowList) : "";
    }


    public interface OnAddListener {
        void onAddClick();
    }

    public OnAddListener listener;

    public void setOnAddListener(OnAddListener listener) {
        this.listener = listener;
    }

    /**
     * Title, subtitle and warning text for the header; the no-argument form leaves all three null,
     * so the XML constructors show an empty title and subtitle.
     */
    public static class Cell extends Base{
        public Cell(String title, String subTitle, String warn) {
            this.title = title;
            this.subTitle = subTitle;
            this.warn = warn;
        }
        public Cell(){

        }
        public String title;
        public String subTitle;
        public String warn;
    }

}
