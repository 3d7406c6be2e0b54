/*
 * Shows a paged list of approval records for one MessageType, with search and filter overlays
 * added as child fragments into content_frame. initView reads the type from the arguments,
 * initData sets the title and bar per type and builds the adapter, and each resume calls the
 * base-class refresh. The filter overlay writes status and filterName back into this fragment,
 * loadData sends both with every request, and updateFilterText mirrors them in the chip above the
 * list. Tapping a row opens a detail activity and, for unread copied or received-log rows, marks
 * that row read on the server.
 */
package com.smart.android.workbench.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class OtherApprovalListFragment extends BaseListFragment {
    private MyApprovalAdapter adapter;
    private ArrayList<ApprovalModel> approvals;
    /**
     * Starts as the argument type; in the log view the radio group swaps it between RECORD_TO_ME
     * and RECORD_FROM_ME, and every later request, row click and read call uses the current value,
     * while the adapter keeps the value it received when built.
     */
    private MessageType messageType;
    /**
     * Overlays currently attached or last opened; set to null by dismissOverlays, but hideOverlay
     * and the overlays' own close callbacks leave them set.
     */
    private SearchApprovalFragment searchFragment;
    private FilterApprovalFragment filterFragment;

    @BindView(R2.id.llchoosefilter)
    LinearLayout llchoosefilter;
    @BindView(R2.id.tvfilter)
    TextView tvfilter;
    /**
     * 0 is treated as no status filter: updateFilterText skips the status part for 0 and the clear
     * button resets to 0.
     */
    private int status; //审批状态
    /**
     * Name picked in the filter overlay; sent with each list request and emptied by the clear
     * button.
     */
    private String filterName;
    @BindView(R2.id.llsearchfilter)
    LinearLayout llsearchfilter;
    @BindView(R2.id.rg)
    RadioGroup rg;
    @BindView(R2.id.rb1)
    RadioButton rb1;
    @BindView(R2.id.rb2)
    RadioButton rb2;

    public OtherApprovalListFragment() {
    }

    /**
     * Create through this method so initView finds the type under the "type" key.
     */
    public static OtherApprovalListFragment newInstance(MessageType messageType) {
        OtherApprovalListFragment fragment = new OtherApprovalListFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", messageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wb_fragment_other_approvallist;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initTitleBar(view);
        setBackVisible(true);
        // The search keyboard is hidden before the host activity finishes, so it is not left open
        // when the screen closes.
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchFragment != null)
                    searchFragment.hideKeyboard();
                getActivity().finish();
            }
        });
        messageType = (MessageType) getArguments().getSerializable("type");
        // Only the copy-to-me view gets the right-hand title action, and it marks every copied
        // item read.
        if (messageType == MessageType.COPYTOMINE) {
            setRightText("全部已读");
            setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markAllAsRead();
                }
            });
        }
        setUserVisibleHint(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // The first two types show the search/filter bar and hide the radio group; the log type
        // does the reverse and renames both tabs; any other type leaves both as laid out.
        if (messageType == MessageType.APPROVAL) {
            setTitleText("我发起的");
            rg.setVisibility(View.GONE);
            llsearchfilter.setVisibility(View.VISIBLE);
        } else if (messageType == MessageType.COPYTOMINE) {
            setTitleText("抄送我的");
            rg.setVisibility(View.GONE);
            llsearchfilter.setVisibility(View.VISIBLE);
        } else if (messageType == MessageType.RECORD_TO_ME) { //审批日志
            setTitleText("日志");
            rg.setVisibility(View.VISIBLE);
            llsearchfilter.setVisibility(View.GONE);
            rb2.setText("我发送的");
            rb1.setText("发送我的");
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // A tab switch rewrites messageType and reloads from the first page, so one
                    // list shows received or sent logs.
                    if (checkedId == R.id.rb1)
                        messageType = MessageType.RECORD_TO_ME;
                    else if (checkedId == R.id.rb2)
                        messageType = MessageType.RECORD_FROM_ME;
                    loadData(true);
                }
            });
            // Checking rb1 after the listener is attached lets the listener set RECORD_TO_ME and
            // request the first load when the check changes state.
            rg.check(R.id.rb1);
        }
        approvals = new ArrayList<>();
        adapter = new MyApprovalAdapter(getActivity(), approvals, messageType);
        setAdapter(adapter);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ApprovalModel approvalModel = (ApprovalModel) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                // Log rows open the report detail with the type and numeric id; all other rows
                // open the approval detail with the type's code as "source" and the id as a
                // string.
                if (messageType == MessageType.RECORD_TO_ME || messageType == MessageType.RECORD_FROM_ME) {
                    intent.setClass(getActivity(), WorkReportDetailActivity.class);
                    intent.putExtra("type", messageType);
                    intent.putExtra("id", approvalModel.getApprovalId());
                } else {
                    intent.setClass(getActivity(), MyApprovalDetailsActivity.class);
                    intent.putExtra("source", MessageType.toCode(messageType));
                    intent.putExtra("approvalId", String.valueOf(approvalModel.getApprovalId()));
                }
                // Started through the host activity, so the activity's onActivityResult receives
                // the result, not this fragment's.
                getActivity().startActivityForResult(intent, 0x1001);
                // Only unread rows in the copy and received-log views are marked; the local flag
                // is cleared only after the server call succeeds.
                if ((messageType == MessageType.COPYTOMINE || messageType == MessageType.RECORD_TO_ME)
                        && approvalModel.isNoRead()) {
                    markAsRead(position);
                }
            }
        });
    }

    /**
     * Search and filter first remove any open overlay and then add a fresh one to content_frame,
     * so at most one is attached; clear resets the filter state and reloads.
     */
    @OnClick({R2.id.llsearch, R2.id.llfilter, R2.id.ivclear})
    void onclick(View v) {
        if (v.getId() == R.id.llsearch) {
            dismissOverlays();
            searchFragment = SearchApprovalFragment.newInstance(messageType,0);
            searchFragment.setOnSearchCall(new SearchApprovalFragment.OnSearchCall() {
                @Override
                public void onSearch() {
                    // The isAdded check skips the removal when the overlay was already taken out
                    // by dismissOverlays or hideOverlay.
                    if (searchFragment != null && searchFragment.isAdded()) {
                        searchFragment.hideKeyboard();
                        getChildFragmentManager().beginTransaction().remove(searchFragment).commit();
                    }
                }

            });
            getChildFragmentManager().beginTransaction().add(R.id.content_frame, searchFragment).commit();

        } else if (v.getId() == R.id.llfilter) {
            dismissOverlays();
            // Seeds the new filter overlay with the active status and name so it opens on the
            // current choice.
            FilterModel filterModel = new FilterModel();
            filterModel.setName(filterName);
            filterModel.setStatus(status);
            filterFragment = FilterApprovalFragment.newInstance(messageType, 0, filterModel);
            filterFragment.setOnSearchCall(new FilterApprovalFragment.OnSearchCall() {
                @Override
                public void onFilter(int status, String name) {
                    OtherApprovalListFragment.this.status = status;
                    filterName = name;
                    updateFilterText();
                    refresh();
                }

                @Override
                public void onDismiss() {
                    if (filterFragment != null && filterFragment.isAdded()) {
                        getChildFragmentManager().beginTransaction().remove(filterFragment).commit();
                    }
                }
            });
            getChildFragmentManager().beginTransaction().add(R.id.content_frame, filterFragment).commit();
        } else if (v.getId() == R.id.ivclear) {
            // Hides the chip, goes back to no status and an empty name, then reloads without
            // filters.
            llchoosefilter.setVisibility(View.GONE);
            status = 0;
            filterName = "";
            refresh();
        }
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        // advancePage in the base class decides from refresh whether a request for the next page
        // may go out; when it returns false nothing is sent.
        if (!advancePage(refresh)) return;
        WorkBenchNet.getApprovalList(getActivity(), messageType, getPageInfo(), 0, "", status, filterName, new INetCallBack<List<ApprovalModel>>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable List<ApprovalModel> data) {
                // finishLoading runs on every reply, so the loading state also ends after a failed
                // call.
                finishLoading();
                if (responseData.isSuccess()) {
                    // A refresh replaces the rows and a later page appends; on failure the old
                    // rows stay, and the empty tip shows whenever the list ends up empty.
                    if (refresh) approvals.clear();

                    if (data != null) approvals.addAll(data);
                    adapter.notifyDataSetChanged();
                }
                if (approvals.isEmpty()) showEmptyTip();
            }

        });
    }

    /**
     * Builds the chip text from the ApprovalStatusType whose code equals status plus filterName,
     * joined by a separator; e.g. a matching non-zero status with a name gives "description、name",
     * while status 0 with an empty name gives empty text and hides the chip.
     */
    private void updateFilterText() {
        String statusStr = "";
        ApprovalStatusType[] statusTypes = ApprovalStatusType.values();
        for (int i = 0; i < statusTypes.length; i++) {
            if (status == statusTypes[i].getCode()) {
                statusStr = statusTypes[i].getDescription();
                break;
            }
        }

        StringBuffer buffer = new StringBuffer();
        // A non-zero status with no matching code adds an empty string here, so the chip still
        // starts with the separator before the name.
        if (status != 0)
            buffer.append(statusStr);
        // The literal "全部" name is treated the same as no name.
        if (!TextUtils.isEmpty(filterName) && !filterName.equals("全部")) {
            if (status != 0) buffer.append("、");
            buffer.append(filterName);
        }
        if (!TextUtils.isEmpty(buffer.toString())) {
            tvfilter.setText(buffer.toString());
            llchoosefilter.setVisibility(View.VISIBLE);
        } else {
            llchoosefilter.setVisibility(View.GONE);
        }
    }

    /**
     * Removes whichever overlays are attached and forgets both, so a new search or filter overlay
     * never stacks over an old one; the search keyboard is hidden first.
     */
    private void dismissOverlays() {
        if (searchFragment != null) {
            if (searchFragment.isAdded()) {
                searchFragment.hideKeyboard();
                getChildFragmentManager().beginTransaction().remove(searchFragment).commit();
            }
            searchFragment = null;
        }

        if (filterFragment != null) {
            if (filterFragment.isAdded())
                getChildFragmentManager().beginTransaction().remove(filterFragment).commit();
            filterFragment = null;
        }
    }

    /**
     * Closes at most one overlay, search before filter, and reports whether it closed one; unlike
     * dismissOverlays it leaves the fields set.
     */
    public boolean hideOverlay() {
        if (searchFragment != null && searchFragment.isAdded()) {
            searchFragment.hideKeyboard();
            getChildFragmentManager().beginTransaction().remove(searchFragment).commit();
            return true;
        } else if (filterFragment != null && filterFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(filterFragment).commit();
            return true;
        }
        return false;
    }

    /**
     * True only when hideOverlay found nothing to close; calling it closes one open overlay as a
     * side effect.
     */
    public boolean shouldExit() {
        return !hideOverlay();
    }

    /**
     * The boolean tells the server whether the row is a received log; on success the row's unread
     * flag is cleared and the list redrawn.
     */
    private void markAsRead(final int position) {
        WorkBenchNet.markApprovalRead(getActivity(), approvals.get(position).getApprovalId(), messageType == MessageType.RECORD_TO_ME,
                new INetCallBack() {
                    @Override
                    public void onResponse(ResponseData responseData, @Nullable Object o) {
                        if (responseData.isSuccess()) {
                            approvals.get(position).setNoRead(0);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Offered only in the copy-to-me view, so the flag passed is false there; on success every
     * loaded row is marked read locally without a reload.
     */
    private void markAllAsRead() {
        WorkBenchNet.markAllRead(getActivity(), messageType == MessageType.RECORD_TO_ME, new INetCallBack() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable Object o) {
                if (responseData.isSuccess()) {
                    for (ApprovalModel model : approvals)
                        model.setNoRead(0);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
