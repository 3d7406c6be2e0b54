/*
 * Lets the user pick one department from the current organization's tree and returns it as a
 * CellModel result. initData reads the incoming CellModel and preselects the id of the first entry
 * in its JSON value. It then builds the adapters and lists the children of the organization's
 * root. Tapping a department's arrow area opens its children and appends a breadcrumb label, and
 * tapping a breadcrumb returns to that level. Tapping a name or checkbox, or the arrow area of a
 * department without children, finishes with that selection.
 */
package com.smart.android.leaguer.ui.contacts;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.R;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.leaguer.ui.contacts.adapter.DeptListTopAdapter;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.user.GlobalInfo;
import com.pelvatec.dblibrary.DBManager;
import com.pelvatec.dblibrary.dbmodel.Organization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeptListActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rvlistview)
    LQRRecyclerView rvlistview;

    private ArrayList<Organization> deptList = new ArrayList<Organization>();
    private CellModel cell;
    private Organization currentOrg;
    private LQRAdapterForRecyclerView<Organization> deptAdapter;
    private DeptListTopAdapter topAdapter;
    /**
     * Id taken from the incoming value; it stays 0 when there is none, and only a department with
     * a matching id shows the filled checkbox.
     */
    private long selectedId;
    /**
     * Breadcrumb trail shown horizontally at the top; the root label is always kept first and
     * deeper levels are appended as the user opens departments.
     */
    private ArrayList<LabelModel> labelList;

    @Override
    protected int getLayoutId() {
        return R.layout.lea_activity_dept_list;
    }

    public void closeActivity(View view) {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();
        setTitleText("选择部门");
    }

    @Override
    public void initData() {
        super.initData();
        // The caller must put a CellModel under "obj", and the global organization id must resolve
        // locally, because selectDept, initAdapters and loadDepts all read from these two values.
        cell = (CellModel) getIntent().getExtras().getSerializable("obj");
        currentOrg = DBManager.getInstance().getOrganizationById(GlobalInfo.getInstance().getOrganizeId() + "");
        if (cell != null && !TextUtils.isEmpty(cell.getValue())) {
            ArrayList<HashMap<String, String>> result = null;
            try {
                // Expects a JSON array of string maps, so [{"name":"Sales","id":"12"}] preselects
                // id 12; text that does not parse leaves result null and nothing is preselected.
                result = new Gson().fromJson(cell.getValue(), new TypeToken<List<HashMap<String, String>>>() {
                }.getType());
            } catch (Exception e) {
                //data is not List,do nothing
            }
            if (result != null && !result.isEmpty()) {
                HashMap<String, String> aMap = result.get(0);
                if (aMap != null && aMap.containsKey("id")) {
                    selectedId = Long.parseLong(aMap.get("id"));
                }
            }
        }
        // The adapters must exist before loadDepts, which notifies deptAdapter.
        initAdapters();
        loadDepts(currentOrg.getRootId());
    }

    /**
     * Builds a new CellModel that keeps the incoming cell ids, shows the department name as text
     * and stores a one-element JSON list in the shape initData parses, so reopening the picker
     * with this value preselects the department.
     */
    private void selectDept(Organization organization) {
        Intent intent = new Intent();
        CellModel model = new CellModel();
        model.setCellId(cell.getCellId());
        model.setTagCellId(cell.getTagCellId());
        model.setText(organization.getName());
        HashMap<String, String> ipMap = new HashMap<String, String>();
        ipMap.put("name", organization.getName());
        ipMap.put("id", organization.getOrganizeId() + "");
        ArrayList<HashMap<String, String>> ipList = new ArrayList<HashMap<String, String>>();
        ipList.add(ipMap);
        model.setValue(new Gson().toJson(ipList));
        intent.putExtra("obj", model);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initAdapters() {
        if (deptAdapter == null) {
            deptAdapter = new LQRAdapterForRecyclerView<Organization>(getContext(), deptList, R.layout.listitem_deptlist) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, final Organization item, int position) {
                    TextView tvName = helper.getView(R.id.tvname);
                    tvName.setText(item.getName());
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectDept(item);
                        }
                    });

                    ImageView ivChoose = helper.getView(R.id.ivchoose);
                    ivChoose.setImageResource(selectedId == item.getOrganizeId() ? R.drawable.ic_cb_oval_on : R.drawable.ic_cb_oval_white_off);
                    ivChoose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectDept(item);

                        }
                    });
                    View llLeft = helper.getView(R.id.llright);
                    llLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only departments flagged as having children are opened; for any
                            // other department the arrow area selects it, just as the name does.
                            if (item.getHasSonOrg() == 1) {
                                loadDepts(item.getOrganizeId());
                                LabelModel labelModel = new LabelModel(item.getName(), item.getParentId(), item.getOrganizeId());
                                labelList.add(labelModel);
                                topAdapter.notifyDataSetChanged();
                            } else {
                                selectDept(item);
                            }
                        }
                    });
                    // The arrow appears only for departments that can be opened.
                    helper.setViewVisibility(R.id.ivarrow, item.getHasSonOrg() == 1 ? View.VISIBLE : View.GONE);
                }
            };
            rvlistview.setAdapter(deptAdapter);
        }
        if (topAdapter == null) {
            labelList = new ArrayList<LabelModel>();
            // The root label uses the current organization's root id, the same id passed to the
            // first loadDepts call.
            LabelModel labelModel = new LabelModel("所有部门", 0L, currentOrg.getRootId());
            labelList.add(labelModel);
            topAdapter = new DeptListTopAdapter(getContext(), labelList);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerview.setLayoutManager(manager);
            recyclerview.setAdapter(topAdapter);
            topAdapter.setOnItemClickListener(new DeptListTopAdapter.OnClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // Reloads that level and drops every label after it: with labels for root, A
                    // and B, tapping A (pos 1) keeps root and A.
                    loadDepts(labelList.get(pos).getValue());
                    ArrayList<LabelModel> labels = new ArrayList<LabelModel>();
                    for (int i = 0; i < labelList.size(); i++) {
                        if (i <= pos) {
                            labels.add(labelList.get(i));
                        }
                    }
                    labelList.clear();
                    labelList.addAll(labels);
                    topAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Refills the same deptList instance with the local database's children of pOrgId, so the
     * adapter keeps its list and only needs a notify.
     */
    private void loadDepts(long pOrgId) {
        deptList.clear();
        deptList.addAll(DBManager.getInstance().getSubOrganizationsWithSonFlag(pOrgId));
        deptAdapter.notifyDataSetChanged();
    }
}
