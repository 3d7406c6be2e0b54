/*
 * Shows one work report: it reads the report id and message type from the launching intent,
 * fetches the report over the network, and fills the header, form rows, flow strip, copy list and
 * comment list from the returned ApprovalModel. loadApproval depends on reportId, and showApproval
 * writes into the flows list and adapter; initView sets up all three. Posting a comment reuses
 * reportId and reloads the whole report through the dialog callback. Opening history passes
 * applicantId, which showApproval sets only after a successful load.
 */
package com.smart.android.workbench.ui;

import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.customertype.CellType;
import com.smart.android.leaguer.customertype.FlowType;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.CommentModel;
import com.smart.android.leaguer.net.model.FlowModel;
import com.smart.android.leaguer.net.model.FormModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.ui.adapter.ReceiverAdapter;
import com.smart.android.workbench.ui.fromview.CellShowFileView;
import com.smart.android.workbench.ui.fromview.CellShowView;
import com.smart.android.workbench.ui.fromview.CellView;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.dblibrary.customertype.MessageType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class WorkReportDetailActivity extends BaseActivity {
    /**
     * Read from the "id" extra in initView; used both to fetch the report and as the target of new
     * comments.
     */
    private long reportId;
    /**
     * Set from the loaded report in showApproval, so it holds 0 until the first successful
     * response arrives.
     */
    private long applicantId;
    private MessageType messageType;
    /**
     * Backing list shared with receiverAdapter; showApproval replaces its contents in place rather
     * than the reference, so the adapter keeps seeing this same list.
     */
    private ArrayList<FlowModel> flows;
    private ReceiverAdapter receiverAdapter;
    @BindView(R.id.ivlogo)
    ImageView ivlogo;
    @BindView(R.id.tvname)
    TextView tvname;
    @BindView(R.id.tvstate)
    TextView tvstate;
    @BindView(R.id.nolistview)
    RecyclerView nolistview;
    @BindView(R.id.tvhistory)
    TextView tvhistory;
    @OnClick(R.id.tvhistory)
    void history(){
        Intent intent = new Intent(getContext(), MyHistoryApprovalActivity.class);
        intent.putExtra("id",applicantId);
        intent.putExtra("type",messageType);
        startActivity(intent);

    }
    @BindView(R.id.lladd)
    LinearLayout lladd;
    @BindView(R.id.llcopy)
    RelativeLayout llcopy;
    @BindView(R.id.copyrecyclerview)
    LQRRecyclerView copyrecyclerview;
    @BindView(R.id.btncomment)
    Button btncomment;
    @OnClick(R.id.btncomment)
    void comment(){
        ApprovalConfirmDialogFragment.newInstance(reportId,FlowType.COMMENT.getCode(),messageType.getCode(),0,new ApprovalConfirmDialogFragment.OnCallListener(){

            @Override
            public void onCall() {
                loadApproval();
            }
        }).show(getSupportFragmentManager(), "ac_205");
    }
    @BindView(R.id.llcomment)
    RelativeLayout llcomment;
    @BindView(R.id.commentrecyclerview)
    LQRRecyclerView commentrecyclerview;
    @BindView(R.id.tvh5url)
    TextView tvh5url;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_report_detail;
    }

    @Override
    public void initView() {
        super.initView();
        // "type" is read as a Serializable MessageType and "id" as a long; both must be present in
        // the launching intent.
        messageType = (MessageType)getIntent().getSerializableExtra("type");
        reportId = getIntent().getExtras().getLong("id");
        flows = new ArrayList<>();
        receiverAdapter = new ReceiverAdapter(flows);
        // Flow participants are laid out in a single horizontal row.
        nolistview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        nolistview.setAdapter(receiverAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        loadApproval();
    }
    /**
     * Renders one row of form cells into lladd. Nothing is added if the row is empty, if its first
     * cell has span 24, or if it holds only one cell. With two or more cells, the second cell's
     * type picks the view: CT_FUJIAN gets a CellShowFileView with a default attribute, and any
     * other type gets a CellShowView with zero left margin and color_66 text.
     */
    private void addFormRow(ArrayList<CellModel> cellModels){
        if(cellModels==null||cellModels.isEmpty()){
            return;
        }
        CellModel cell0 = cellModels.get(0);
        if(cell0!=null&&cell0.getSpan()==24){
            return;
        }
        if (cellModels.size() > 1) {
            CellModel cell1 = cellModels.get(1);
            if (cell1.getType() == CellType.CT_FUJIAN.getCode()) {
                CellShowFileView cellShowFileView = new CellShowFileView(getContext(),1);
                CellView.Attribute subjectStyle = new CellView.Attribute();
                cellShowFileView.setSubjectStyle(subjectStyle);
                cellShowFileView.setCells(cellModels);
                lladd.addView(cellShowFileView);
            }else{
                CellShowView cellShowView = new CellShowView(getContext(),1);
                CellShowView.Attribute subjectStyle = new CellShowView.Attribute();
                subjectStyle.marginLeft = 0;
                subjectStyle.textColor = R.color.color_66;
                cellShowView.setSubjectStyle(subjectStyle);
                cellShowView.bindCells(cellModels);
                lladd.addView(cellShowView);
            }
        }
    }
    /**
     * Can run more than once, once per comment reload. Form rows are cleared only when the new
     * form has cells, flows are replaced in place, and the copy and comment lists each get a fresh
     * adapter or are hidden when empty.
     */
    public void showApproval(ApprovalModel approvalModel){
        setTitleText(approvalModel.getApplyerName()+"的"+approvalModel.getTitle());

        // If there is no avatar URL, a 45dp bitmap is generated from the applicant's name instead
        // of loading an image.
        if(!TextUtils.isEmpty(approvalModel.getApplyerAvatar())){
            ImageLoader.loadImage(getApplicationContext(), Utility.getFullUrl(approvalModel.getApplyerAvatar()),ivlogo);
        }else {
            ivlogo.setImageBitmap(RongGenerate.generateAvatar(approvalModel.getApplyerName(), DisplayUtil.dp2px(45)));
        }
        tvname.setText(approvalModel.getApplyerName());
        // Recorded here so the history screen can be opened for this applicant.
        applicantId = approvalModel.getApplyerId();
        tvstate.setText(DateTime.formatDateTime(approvalModel.getApplyTime()));
        // The link view is shown only when the report carries a non-empty h5url.
        tvh5url.setVisibility(TextUtils.isEmpty(approvalModel.getH5url())?View.GONE:View.VISIBLE);
        FormModel formModel = approvalModel.getForm();
        if(formModel!=null){
            ArrayList<CellModel> cellModels = formModel.getCells();
            if(cellModels!=null&&!cellModels.isEmpty()){
                // group cells by row, keeping row order
                LinkedHashMap<String, ArrayList<CellModel>> cellsRows = new LinkedHashMap<>();
                for (CellModel cellModel:cellModels){
                    // Keys are the row number as a string. For cells with rows 2, 1, 2 (a, b, c),
                    // the groups are "2":[a,c] then "1":[b]: rows render in the order they first
                    // appear, not sorted.
                    int row = cellModel.getRow();
                    if(!cellsRows.containsKey(row+"")){
                        ArrayList<CellModel> cellMs = new ArrayList<>();
                        cellMs.add(cellModel);
                        cellsRows.put(row+"",cellMs);
                    }else {
                        ArrayList<CellModel> cellMs = cellsRows.get(row+"");
                        cellMs.add(cellModel);
                        cellsRows.put(row+"",cellMs);
                    }
                }
                // Old rows are removed before re-adding, so a reload after commenting does not
                // duplicate the form.
                lladd.removeAllViews();
                Set<String> keyset = cellsRows.keySet();
                for (String key:keyset){
                    addFormRow(cellsRows.get(key));
                }
            }

        }
        flows.clear();
        // The adapter is notified after the in-place refill so the horizontal strip redraws.
        flows.addAll(approvalModel.getFlows());
        receiverAdapter.notifyDataSetChanged();

        ArrayList<FlowModel> copys = approvalModel.getCopys();
        // The copy section is shown only when the report lists copy recipients; otherwise it is
        // hidden.
        if(copys!=null&&!copys.isEmpty()){
            llcopy.setVisibility(View.VISIBLE);
            copyrecyclerview.setHasFixedSize(true);
            copyrecyclerview.setNestedScrollingEnabled(false);
            // Each copy item shows the name and the avatar; a missing avatar falls back to a
            // generated 30dp bitmap with text size 12.
            LQRAdapterForRecyclerView<FlowModel> lqrAdapterForRecyclerView = new LQRAdapterForRecyclerView<FlowModel>(getContext(), copys, R.layout.listitem_show_copymember) {
                @Override
                public void convert(LQRViewHolderForRecyclerView lqrViewHolderForRecyclerView, FlowModel flowModel, int i) {
                    lqrViewHolderForRecyclerView.setText(R.id.tvname, flowModel.getName());

                    ImageView ivlogo = (ImageView) lqrViewHolderForRecyclerView.getView(R.id.ivlogo);
                    if(!TextUtils.isEmpty(flowModel.getAvatar())){
                        ImageLoader.loadImage(getApplicationContext(), Utility.getFullUrl(flowModel.getAvatar()),ivlogo);
                    }else {
                        ivlogo.setImageBitmap(RongGenerate.generateAvatarWithTextSize(flowModel.getName(), DisplayUtil.dp2px(30),12));
                    }
                }
            };
            copyrecyclerview.setAdapter(lqrAdapterForRecyclerView);

        }else {
            llcopy.setVisibility(View.GONE);
        }

        ArrayList<CommentModel> comments = approvalModel.getComments();
        // Mirrors the copy section: it is shown with a fresh adapter when comments exist and
        // hidden otherwise.
        if(comments!=null&&!comments.isEmpty()){
            llcomment.setVisibility(View.VISIBLE);
            commentrecyclerview.setHasFixedSize(true);
            commentrecyclerview.setNestedScrollingEnabled(false);
            LQRAdapterForRecyclerView<CommentModel> lqrAdapterForRecyclerView = new LQRAdapterForRecyclerView<CommentModel>(getContext(), comments, R.layout.listitem_show_comment) {
                @Override
                public void convert(LQRViewHolderForRecyclerView lqrViewHolderForRecyclerView, CommentModel commentModel, int i) {
                    lqrViewHolderForRecyclerView.setText(R.id.tvname, commentModel.getPersonName());

                    ImageView ivlogo = (ImageView) lqrViewHolderForRecyclerView.getView(R.id.ivlogo);
                    if(!TextUtils.isEmpty(commentModel.getPersonAvatar())){
                        ImageLoader.loadImage(getApplicationContext(), Utility.getFullUrl(commentModel.getPersonAvatar()),ivlogo);
                    }else {
                        ivlogo.setImageBitmap(RongGenerate.generateAvatarWithTextSize(commentModel.getPersonName(), DisplayUtil.dp2px(30),12));
                    }

                    lqrViewHolderForRecyclerView.setText(R.id.tvdate, DateTime.formatDate(commentModel.getTime()));
                    lqrViewHolderForRecyclerView.setText(R.id.tvcomment, commentModel.getContent());
                }
            };
            commentrecyclerview.setAdapter(lqrAdapterForRecyclerView);
        }else {
            llcomment.setVisibility(View.GONE);
        }
    }
    /**
     * Fetches the report for reportId. On success the whole screen is re-rendered through
     * showApproval; otherwise the server's message is shown as a toast and the current views are
     * left unchanged.
     */
    private void loadApproval(){
        WorkBenchNet.getReportInfo(getContext(), reportId, new INetCallBack<ApprovalModel>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable ApprovalModel approvalModel) {
                if(responseData.isSuccess()){

                    showApproval(approvalModel);
                }else {
                    showToast(responseData.getMessage());
                }
            }
        });
    }
}
