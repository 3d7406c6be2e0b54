/*
 * Lets the user pick one project from a tree held on the server and returns the pick to the caller
 * as a CellModel. The screen has a horizontal breadcrumb (labelList shown by topAdapter) and a
 * list of the current level's children (projects shown by listAdapter). initData reads any earlier
 * pick and calls loadProjects; each reply goes to showProjectChildren, which refills the list and
 * rebuilds the breadcrumb from the returned node's parent chain. Tapping a row's next arrow, a
 * breadcrumb entry or confirming the add dialog reloads a level. Tapping the row itself ends the
 * activity with RESULT_OK.
 */
package com.smart.android.workbench.ui;

import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRHeaderAndFooterAdapter;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.leaguer.ui.contacts.adapter.DeptListTopAdapter;
import com.smart.android.ui.BaseActivity;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.ProjectModel;
import com.smart.android.workbench.widget.EditMyDialog;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;

public class ProjectChooseActivity extends BaseActivity{
    @BindView(R.id.tv_empty_data)
    TextView tv_empty_data;
    @BindView(R.id.llnodata)
    LinearLayout llnodata;
    @BindView(R.id.tvback)
    TextView tvback;
    @BindView(R.id.rvlistview)
    LQRRecyclerView rvlistview;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private LQRHeaderAndFooterAdapter listAdapter;
    /**
     * Shared with the list adapter, so it is cleared and refilled in place and never replaced.
     */
    private ArrayList<ProjectModel> projects = new ArrayList<>();
    private CellModel cellModel;
    /**
     * Stays -1 until a project is chosen. convert compares it with each row's project id to pick
     * the on or off icon.
     */
    private long selectedProjectId = -1;

    /**
     * Breadcrumb labels in root-first order, so the last entry is the level being shown.
     * setupAdapters creates it.
     */
    private ArrayList<LabelModel> labelList;
    private DeptListTopAdapter topAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_choose;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("选择项目");
        tv_empty_data.setText("没有子项目");
        tvback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightImage(R.drawable.ic_tag_pchoose_add);
        setRightVisible(true);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });

        // setupAdapters creates labelList and topAdapter, which the network replies and click
        // handlers write to, so it has to run before any load is started.
        setupAdapters();
    }

    @Override
    public void initData() {
        super.initData();
        // The caller passes the cell under the key "obj". Its cell ids are copied into the result
        // when a row is tapped.
        cellModel = (CellModel) getIntent().getExtras().getSerializable("obj");

        // If the cell already holds a value, that JSON is parsed back into a LabelModel. Its id is
        // marked as selected and sent with isParent set to true.
        boolean isParent = false;
        if(cellModel != null && !TextUtils.isEmpty(cellModel.getValue())){
            LabelModel labelModel = new Gson().fromJson(cellModel.getValue(),LabelModel.class);
            if(labelModel != null){
                isParent = true;
                selectedProjectId = labelModel.getValue();
            }
        }

        loadProjects(isParent,selectedProjectId);
    }

    private void showAddDialog(){
        final EditMyDialog dialog = new EditMyDialog(this);
        dialog.setYesButton("确定", new EditMyDialog.onYesOnclickListener() {
            @Override
            public void onYes(String string) {
                // New projects go under the breadcrumb's last level, or under parent 0 when the
                // breadcrumb is still empty.
                long parentId = 0;
                if(labelList != null && !labelList.isEmpty()){
                    parentId = labelList.get(labelList.size() - 1).getValue();
                }

                WorkBenchNet.addProject(getActivityContext(), string, parentId, new INetCallBack() {
                    @Override
                    public void onResponse(ResponseData responseData, @Nullable Object obj) {
                        if(responseData.isSuccess()){
                            // This is read again after the request returns because the breadcrumb
                            // may have changed in the meantime. The current level is then reloaded
                            // with isParent false.
                            long parentId = 0;
                            if(labelList != null && !labelList.isEmpty()){
                                parentId = labelList.get(labelList.size() - 1).getValue();
                            }
                            loadProjects(false,parentId);
                        }
                    }
                });
            }
        }).show();
    }

    /**
     * The reply is ignored unless it succeeds. On success the returned node replaces both the list
     * and the breadcrumb.
     */
    private void loadProjects(boolean isParent,final long projectId){
        WorkBenchNet.getProjectInfo(getActivityContext(), isParent, projectId, new INetCallBack<ProjectModel>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable ProjectModel obj) {
                if(responseData.isSuccess()){
                    showProjectChildren(obj);
                }
            }
        });
    }

    private void setupAdapters(){
        // The null checks let a repeat call leave the existing adapters and listeners in place.
        if(listAdapter == null){
            listAdapter = new LQRAdapterForRecyclerView<ProjectModel>(getActivityContext(),projects,R.layout.wb_listitem_projectchoose) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, final ProjectModel item, int position) {
                    helper.setImageResource(R.id.tvchoose,selectedProjectId == item.getProjectId() ? R.drawable.ic_tag_pchoose_on : R.drawable.ic_tag_pchoose_off);

                    // A project with 3 children is shown as "Name(3)". A project with 0 children
                    // shows just its name.
                    helper.setText(R.id.tvname, item.getChildrenAmount() > 0 ? item.getName() + "(" + item.getChildrenAmount() + ")" : item.getName());
                    helper.getView(R.id.tvnext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LabelModel label = new LabelModel(item.getName(),item.getParentId(),item.getProjectId());
                            // This label is only shown until the load below returns, because
                            // showProjectChildren rebuilds labelList from the reply.
                            labelList.add(label);
                            topAdapter.notifyDataSetChanged();
                            selectedProjectId = item.getProjectId();
                            loadProjects(false,item.getProjectId());
                        }
                    });
                }
            }.getHeaderAndFooterAdapter();
            rvlistview.setAdapter(listAdapter);


            ((LQRAdapterForRecyclerView)listAdapter.getInnerAdapter()).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    ProjectModel model = projects.get(position);

                    Intent intent = new Intent();
                    CellModel cellModel = new CellModel();
                    // The local cellModel shadows the field, so the caller's cell has to be named
                    // through the outer instance.
                    cellModel.setCellId(ProjectChooseActivity.this.cellModel.getCellId());
                    cellModel.setTagCellId(ProjectChooseActivity.this.cellModel.getTagCellId());
                    cellModel.setText(model.getName());

                    LabelModel label = new LabelModel(model.getName(),model.getParentId(),model.getProjectId());
                    // This is the same JSON form that initData parses back when the screen is
                    // opened again for this cell.
                    String json = new Gson().toJson(label);
                    cellModel.setValue(json);

                    intent.putExtra("obj",cellModel);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }

        if(topAdapter == null){
            labelList = new ArrayList<LabelModel>();
            topAdapter = new DeptListTopAdapter(getActivityContext(),labelList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerview.setLayoutManager(layoutManager);
            recyclerview.setAdapter(topAdapter);
            topAdapter.setOnItemClickListener(new DeptListTopAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The tapped label's value is used as the project id. It becomes the selection
                    // and that level is reloaded.
                    selectedProjectId = labelList.get(position).getValue();
                    loadProjects(false,selectedProjectId);

                    // Keeps the entries up to and including the tapped one. For example, tapping
                    // position 1 of [A, B, C] leaves [A, B].
                    ArrayList<LabelModel> newLabels = new ArrayList<LabelModel>();
                    for(int i = 0;i < labelList.size();i++){
                        if(i <= position){
                            newLabels.add(labelList.get(i));
                        }
                    }
                    labelList.clear();
                    labelList.addAll(newLabels);
                    topAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Leaves the list empty when the node has no children, and shows the empty view in that case.
     */
    private void showProjectChildren(ProjectModel obj){
        ArrayList<ProjectModel> childs = obj.getChildren();
        projects.clear();
        if(childs != null && !childs.isEmpty()){
            projects.addAll(childs);
        }
        listAdapter.notifyDataSetChanged();
        llnodata.setVisibility(projects == null || projects.isEmpty() ? View.VISIBLE : View.GONE);
        tv_empty_data.setVisibility(projects == null || projects.isEmpty() ? View.VISIBLE : View.GONE);

        // The breadcrumb is rebuilt from the reply rather than edited, so it always matches the
        // node the server returned.
        labelList.clear();
        addParentLabels(obj.getParent());
        LabelModel label = new LabelModel(obj.getName(),obj.getParentId(),obj.getProjectId());
        labelList.add(label);
        topAdapter.notifyDataSetChanged();
    }

    /**
     * Walks up the parent chain and inserts each label at the front. For a node C under B under A,
     * this gives [B], then [A, B], and the caller then appends C to get [A, B, C].
     */
    private void addParentLabels(ProjectModel obj){
        if(obj != null){
            LabelModel label = new LabelModel(obj.getName(),obj.getParentId(),obj.getProjectId());
            labelList.add(0,label);

            if(obj.getParent() != null){
                addParentLabels(obj.getParent());
            }
        }
    }
}
