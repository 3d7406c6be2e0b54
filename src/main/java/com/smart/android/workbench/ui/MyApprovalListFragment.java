/*
 * Shows one paged list of approvals for the flow type given in its arguments, reloading from the
 * first page on every resume and after each filter change. loadData requests a page through
 * WorkBenchNet with the current filterStatus and filterName, then replaces or extends approvalList
 * and refreshes the adapter. Search and filter panels are child fragments laid over content_frame,
 * and removeSubFragments keeps at most one open. The filter panel reports choices through a
 * callback that updates the summary bar and reloads, and closeSubFragment lets the host activity's
 * back press close a panel first.
 */
package com.smart.android.workbench.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.leaguer.customertype.ApprovalStatusType;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.FilterModel;
import com.smart.android.workbench.ui.adapter.MyApprovalAdapter;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.dblibrary.customertype.MessageType;

import java.util.ArrayList;
import java.util.List;

public class MyApprovalListFragment extends BaseListFragment {
    /**
     * Flow type code read from the "type" argument and sent with every list request and to both
     * panels.
     */
    private int type;
    private ArrayList<ApprovalModel> approvalList;
    private MyApprovalAdapter adapter;
    private SearchApprovalFragment searchFragment;
    private FilterApprovalFragment filterFragment;
    @BindView(R2.id.llchoosefilter)
    LinearLayout llchoosefilter;
    @BindView(R2.id.tvfilter)
    TextView tvfilter;
    /**
     * Current filter; status 0 and an empty or "全部" name count as no filter in updateFilterText,
     * and the clear button resets to those values.
     */
    private String filterName;
    private int filterStatus;
    private MessageType messageType;

    /**
     * The type goes into the arguments under "type", so initView can read it back even when the
     * fragment is re-created.
     */
    public static MyApprovalListFragment newInstance(int type) {
        MyApprovalListFragment fragment = new MyApprovalListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wb_fragment_my_approval_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        type = getArguments().getInt("type");
        // messageType is always FLOW here; it selects the adapter's layout data, the panels' mode
        // and the "source" code sent to the detail screen.
        messageType=MessageType.FLOW;
        approvalList = new ArrayList<>();
        adapter = new MyApprovalAdapter(getActivity(), approvalList,messageType);
        setAdapter(adapter);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked approval's id is sent as a String, with request code 4113.
                ApprovalModel model = (ApprovalModel) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyApprovalDetailsActivity.class);
                intent.putExtra("source", MessageType.toCode(messageType));
                intent.putExtra("approvalId", String.valueOf(model.getApprovalId()));
                startActivityForResult(intent, 4113);
            }
        });
        setUserVisibleHint(false);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the host activity hides this tab, an open search panel's keyboard is hidden too so
        // it doesn't stay over the next tab.
        if(hidden && searchFragment!=null && searchFragment.isAdded()){
            searchFragment.hideKeyboard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the detail screen shows fresh data.
        refresh();
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        // When advancePage returns false no request is sent.
        if (!advancePage(refresh)) {
            return;
        }
        WorkBenchNet.getApprovalList(getActivity(), messageType, getPageInfo(), type, "", filterStatus, filterName,new INetCallBack<List<ApprovalModel>>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable List<ApprovalModel> t) {
                finishLoading();
                if (responseData.isSuccess()) {
                    // A refresh replaces the list, a later page is appended; on a failed response
                    // the list is left as it was, and the empty tip shows whenever the list ends
                    // up empty.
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


    @OnClick(value = {R2.id.llsearch,
            R2.id.llfilter,
            R2.id.ivclear,})
    void onclick(View view) {
        if (view.getId() == R.id.llsearch) {
            // Any open panel is removed first, so search and filter never stack; the search
            // callback removes the panel again when a search runs.
            removeSubFragments();
            searchFragment = SearchApprovalFragment.newInstance(messageType, type);
            searchFragment.setOnSearchCall(new SearchApprovalFragment.OnSearchCall() {
                @Override
                public void onSearch() {
                    if (searchFragment != null && searchFragment.isAdded()) {
                        searchFragment.hideKeyboard();
                        getChildFragmentManager().beginTransaction().remove(searchFragment).commit();
                    }
                }
            });
            getChildFragmentManager().beginTransaction()
                    .add(R.id.content_frame, searchFragment)
                    .commit();
        } else if (view.getId() == R.id.llfilter) {
            removeSubFragments();
            // The filter panel is seeded with the current name and status so it opens with the
            // choices already in force.
            FilterModel filter = new FilterModel();
            filter.setName(filterName);
            filter.setStatus(filterStatus);
            filterFragment = FilterApprovalFragment.newInstance(messageType, type, filter);
            filterFragment.setOnSearchCall(new FilterApprovalFragment.OnSearchCall() {
                @Override
                public void onDismiss() {
                    if (filterFragment != null && filterFragment.isAdded()) {
                        getChildFragmentManager().beginTransaction().remove(filterFragment).commit();
                    }
                }

                @Override
                public void onFilter(int filterStatus, String filterName) {
                    // The callback's parameters shadow the fields, hence the qualified assignment.
                    MyApprovalListFragment.this.filterName = filterName;
                    MyApprovalListFragment.this.filterStatus = filterStatus;
                    updateFilterText();
                    refresh();/*筛选后，重新加载数据*/
                }
            });
            getChildFragmentManager().beginTransaction()
                    .add(R.id.content_frame, filterFragment)
                    .commit();
        } else if (view.getId() == R.id.ivclear) {
            // Clearing hides the summary bar, resets both filter values and reloads from the first
            // page.
            llchoosefilter.setVisibility(View.GONE);
            filterName = "";
            filterStatus = 0;
            refresh();/*过滤器清空后，重新加载数据*/
        }
    }

    /**
     * 更新顶部状态
     */
    private void updateFilterText() {
        // The status description comes from the ApprovalStatusType whose code equals filterStatus.
        // For example, a status with description D and name N gives "D、N", status 0 with name N
        // gives "N", and status 0 with an empty or "全部" name leaves the text empty and hides the
        // bar.
        String filterString = "";
        ApprovalStatusType[] values = ApprovalStatusType.values();
        for (int i = 0; i < values.length; i++) {
            if (filterStatus == values[i].getCode()) {
                filterString = values[i].getDescription();
                break;
            }
        }
        StringBuffer sb = new StringBuffer();
        if (filterStatus != 0) {
            sb.append(filterString);
        }
        if (!TextUtils.isEmpty(filterName) && !filterName.equals("全部")) {
            if(filterStatus!=0){
                sb.append("、");
            }
            sb.append(filterName);
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            tvfilter.setText(sb.toString());
            llchoosefilter.setVisibility(View.VISIBLE);
        } else {
            llchoosefilter.setVisibility(View.GONE);
        }
    }

    /**
     * Removes whichever panel is attached and drops both references, so the next panel is built
     * fresh.
     */
    private void removeSubFragments(){
        if(searchFragment!=null){
            if (searchFragment.isAdded()) {
                searchFragment.hideKeyboard();
                getChildFragmentManager().beginTransaction().remove(searchFragment).commit();
            }
            searchFragment=null;
        }
        if(filterFragment!=null){
            if (filterFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().remove(filterFragment).commit();
            }
            filterFragment=null;
        }
    }

    /**
     * 关闭子Fragment
     */
    public boolean closeSubFragment() {
        // Closes at most one panel per call, search before filter, and returns true when it did;
        // false tells the activity there was nothing to close. References are kept, so
        // removeSubFragments still clears them later.
        if(searchFragment!=null && searchFragment.isAdded()){
            searchFragment.hideKeyboard();
            getChildFragmentManager().beginTransaction().remove(searchFragment).commit();
            return true;
        }

        if(filterFragment!=null && filterFragment.isAdded()){
            getChildFragmentManager().beginTransaction().remove(filterFragment).commit();
            return true;
        }
        return false;
    }

    /**
     * Only hides the keyboard; the search panel itself stays attached.
     */
    public void hideSearchFragment() {
        if(searchFragment!=null && searchFragment.isAdded()){
            searchFragment.hideKeyboard();
        }
    }
}
