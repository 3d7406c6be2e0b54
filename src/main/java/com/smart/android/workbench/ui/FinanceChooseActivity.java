/*
 * Lets the user pick one finance entry for the form cell passed in the intent, then returns the
 * choice to the caller. initView creates the adapter and its backing list. initData reads the
 * extras, marks the previously chosen entry, and loads the list from WorkBenchNet. A tap builds a
 * new CellModel whose value is a JSON LabelModel, sets it as the "obj" result with RESULT_OK, and
 * finishes. This screen also reads that same JSON format, so a previous choice shows as marked
 * when the screen opens again.
 */
package com.smart.android.workbench.ui;

import android.content.Intent;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.FinanceModel;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;

public class FinanceChooseActivity extends BaseActivity {

    @BindView(R2.id.tv_empty_data)
    TextView tv_empty_data;
    @BindView(R2.id.llnodata)
    LinearLayout llnodata;
    @BindView(R2.id.rvview)
    LQRRecyclerView rvview;

    private LQRAdapterForRecyclerView<FinanceModel> adapter;
    /**
     * The incoming cell; its ids are copied into the result, and a tap throws if it was not
     * supplied.
     */
    private CellModel cell;
    private ArrayList<FinanceModel> financeList;
    private long approvalId;
    /**
     * Stays 0 when the cell has no value, so only an entry whose finance id is 0 would show as
     * chosen.
     */
    private long selectedFinanceId;
    private long projectId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance_choose;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("选择前置信息");
        tv_empty_data.setText("没有前置信息");
        setupAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        // Extras: "obj" is the current cell, "id" the project id, "longData" the approval id. A
        // missing long reads as 0.
        cell = (CellModel) getIntent().getExtras().getSerializable("obj");
        projectId = getIntent().getExtras().getLong("id");
        approvalId = getIntent().getExtras().getLong("longData");
        // The cell value is expected to be the JSON written in the item click handler, so a
        // previous pick round-trips through it.
        if(cell!=null&&!TextUtils.isEmpty(cell.getValue())){
           LabelModel model = new Gson().fromJson(cell.getValue(),LabelModel.class);
            if(model!=null){
                selectedFinanceId = model.getValue();
            }
        }
        loadFinanceList();
    }

    private void setupAdapter() {
        if(adapter==null){
            // The list is created together with the adapter. loadFinanceList clears and refills
            // this same object, so setupAdapter must run before the load's response arrives.
            financeList = new ArrayList<>();
            adapter = new LQRAdapterForRecyclerView<FinanceModel>(getContext(),financeList,R.layout.wb_listitem_finance_choose) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, FinanceModel item, int position) {
                    helper.setText(R.id.tvname, item.getContent());
                    // The on icon marks the single entry whose finance id equals the preselected
                    // one; all others show the off icon.
                    helper.setImageResource(R.id.tvchoose,selectedFinanceId==item.getFinanceId()? R.drawable.ic_tag_pchoose_on: R.drawable.ic_tag_pchoose_off);
                }
            };
            rvview.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    // The position indexes financeList directly, because the adapter was built on
                    // that same list.
                    FinanceModel item = financeList.get(position);
                    Intent intent = new Intent();
                    CellModel cellModel = new CellModel();
                    cellModel.setCellId(cell.getCellId());
                    cellModel.setTagCellId(cell.getTagCellId());
                    cellModel.setText(item.getContent());
                    // The value stores content, parent id and finance id as JSON; its value is
                    // what initData later reads back as the selected id.
                    LabelModel model = new LabelModel(item.getContent(),item.getParentId(),item.getFinanceId());
                    cellModel.setValue(new Gson().toJson(model));
                    intent.putExtra("obj", cellModel);
                    // The caller receives the new cell under "obj"; no result is set if the user
                    // leaves without tapping.
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }
    }

    private void loadFinanceList() {
        WorkBenchNet.getFinanceList(getContext(), approvalId, projectId, new INetCallBack<ArrayList<FinanceModel>>() {
            @Override
            public void onResponse(ResponseData res, @Nullable ArrayList<FinanceModel> data) {
                // A failed response leaves the current list and the empty-state views unchanged.
                if (res.isSuccess()) {
                    financeList.clear();
                    // Null data is treated as an empty list, which shows the no-data views.
                    if (data != null) {
                        financeList.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                    // The container and its text are toggled together, so both show only while the
                    // list is empty.
                    llnodata.setVisibility(financeList==null||financeList.isEmpty() ? View.VISIBLE : View.GONE);
                    tv_empty_data.setVisibility(financeList==null||financeList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
