/*
 * Lists task jobs in pages and narrows them with three filters: type and status popups, whose
 * option lists are fetched from TaskRemote, and a date-range popup. Each filter's commit callback
 * stores its selection, updates the matching header label and calls refresh(). loadData then sends
 * every current selection to fetchJobsByFilter. Opening the type or status popup closes the other
 * one. Tapping an executable row opens its target and remembers its position, so onResume can
 * refetch that job and update its status in place.
 */
package com.talverio.android.task.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.utils.DateTime;
import com.talverio.android.task.R;
import com.talverio.android.task.bean.Job;
import com.talverio.android.task.bean.JobStatusFilter;
import com.talverio.android.task.bean.JobTypeFilter;
import com.talverio.android.task.bean.TaskJob;
import com.talverio.android.task.net.TaskRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JobHistoryFragment extends BaseListFragment
        implements JobDateFilterWindow.OnDeteSelectListener,
        JobStatusFilterWindow.OnCommitClickListener,
        JobTypeFilterWindow.OnCommitClickListener {

    /**
     * Backing list shared with the adapter. loadData changes it in place and then notifies the
     * adapter.
     */
    private List<TaskJob> taskJobs;
    private JobAdapter adapter;

    private Job.Filter filter;
    private Date startDate, endDate;
    /**
     * Option lists stay null until fetched, and the user's committed picks sit beside them. Null
     * or empty picks mean no filter.
     */
    private List<JobTypeFilter> typeFilters, selectedTypes;

    @BindView(R.id.tv_type)
    TextView mFilterType;

    private List<JobStatusFilter> statusFilters, selectedStatuses;

    /**
     * Position of the row opened from the list, or -1. onResume uses it to refetch that job after
     * the user returns.
     */
    private int pendingPosition = -1;

    @BindView(R.id.view_line)
    View line;

    @BindView(R.id.tv_status)
    TextView mFilterStatus;

    @BindView(R.id.tv_date)
    TextView mFilterDate;

    private JobStatusFilterWindow statusFilterWindow;
    private JobTypeFilterWindow typeFilterWindow;
    private JobDateFilterWindow dateFilterWindow;

    /**
     * True only while a committed start date exists. When it is false, loadData sends 0 for both
     * bounds.
     */
    private boolean hasDateFilter;

    public static JobHistoryFragment newInstance() {
        return new JobHistoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_listview_with_tool;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitleText("全部任务");
        setBackVisible(true);
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        setAdapter(adapter = new JobAdapter(getActivity(), taskJobs = new ArrayList<TaskJob>(), true));
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskJob info = taskJobs.get(position);
                // Rows whose job is not executable ignore taps.
                if (!info.isExecute()) return;

                pendingPosition = position;

                RouterHelper.open(getActivity(), taskJobs.get(position).getAndroid());
            }
        });
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        filter = new Job.Filter();

        initData();
    }

    @Override
    public void onCommit(PopupWindow popWindow, @NonNull List<JobStatusFilter> selectedStatuses) {
        // The status popup is closed here before the selection is applied.
        popWindow.dismiss();

        this.selectedStatuses = selectedStatuses;
        updateStatusFilterUi();

        refresh();
    }

    private void updateStatusFilterUi() {
        // With nothing selected, the label returns to its default text, grey colour and down
        // arrow. Otherwise it shows the first selected option's intro in the primary colour, so
        // with several picks only the first is named.
        if (selectedStatuses == null || selectedStatuses.isEmpty()) {
            mFilterStatus.setText("状态");
            mFilterStatus.setTextColor(getColor(R.color.color_99));
            mFilterStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_job_filter_down_n, 0);
        } else {
            mFilterStatus.setText(selectedStatuses.get(0).getIntro());
            mFilterStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_job_filter_down_p, 0);
            mFilterStatus.setTextColor(getColor(R.color.appColorPrimary));
        }
    }

    private void showStatusFilter(List<JobStatusFilter> statusFilters) {
        if (statusFilters == null) return;

        // The popup is created on first use and filled with the fetched list once. Later opens
        // reuse it with the same options.
        if (statusFilterWindow == null) {
            statusFilterWindow = JobStatusFilterWindow.create(getActivity());
            statusFilterWindow.setFilters(statusFilters);
            statusFilterWindow.setOnCommitClickListener(this);
        }

        statusFilterWindow.show(line);
    }

    private void hideStatusFilter() {
        // Resets the label from the committed selection, which undoes the highlighted up arrow set
        // when the popup opened.
        updateStatusFilterUi();
        if (statusFilterWindow != null) statusFilterWindow.dismiss();
    }

    @OnClick(R.id.tv_status)
    void statusFilter(final View v) {
        // Closes the type popup first so that only one of the two is open.
        hideTypeFilter();
        mFilterStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_job_filter_up_p, 0);
        mFilterStatus.setTextColor(getColor(R.color.appColorPrimary));

        // Options are fetched only until one fetch succeeds. On failure nothing opens, and the
        // next tap tries again.
        if (statusFilters == null) {

            TaskRemote.fetchJobStatusFilters(getActivity(), new INetCallBack<List<JobStatusFilter>>() {
                @Override
                public void onResponse(ResponseData rep, @Nullable List<JobStatusFilter> data) {
                    if (rep.isSuccess()) {
                        statusFilters = data;
                        showStatusFilter(statusFilters);
                    }

                }
            });
        } else {
            showStatusFilter(statusFilters);
        }
    }

    private void showTypeFilter(List<JobTypeFilter> types) {
        if (types == null) return;

        if (typeFilterWindow == null) {
            typeFilterWindow = JobTypeFilterWindow.create(getActivity());
            typeFilterWindow.setFilters(types);
            typeFilterWindow.setOnCommitClickListener(this);
        }

        typeFilterWindow.show(line);
    }

    private void hideTypeFilter() {
        updateTypeFilterUi();
        if (typeFilterWindow != null) typeFilterWindow.dismiss();
    }

    /**
     * Closes every popup; the activity's back handling calls this.
     */
    public void dismissAllFilters() {
        hideTypeFilter();
        hideStatusFilter();
        if (dateFilterWindow != null) dateFilterWindow.dismiss();
    }

    /**
     * Checks the date, type and status popups in that order and stops at the first one that is
     * showing.
     */
    public boolean isFilterShowing() {
        boolean isShowing = false;

        if (dateFilterWindow != null) {
            isShowing = dateFilterWindow.isShowing();
        }

        if (!isShowing && typeFilterWindow != null) {
            isShowing = typeFilterWindow.isShowing();
        }

        if (!isShowing && statusFilterWindow != null) {
            isShowing = statusFilterWindow.isShowing();
        }

        return isShowing;
    }

    @Override
    public void onCommit(@NonNull List<JobTypeFilter> filters) {

        this.selectedTypes = filters;
        updateTypeFilterUi();

        refresh();

    }

    private void updateTypeFilterUi() {
        if (selectedTypes == null || selectedTypes.isEmpty()) {
            mFilterType.setText("类型");
            mFilterType.setTextColor(getColor(R.color.color_99));
            mFilterType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_job_filter_down_n, 0);
        } else {
            // Shows only the first selected type's name.
            mFilterType.setText(selectedTypes.get(0).getName());
            mFilterType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_job_filter_down_p, 0);
            mFilterType.setTextColor(getColor(R.color.appColorPrimary));
        }

    }

    @OnClick(R.id.tv_type)
    void typeFilter() {
        // Works like statusFilter: it closes the other popup, highlights this label and fetches
        // options until a fetch succeeds before showing them.
        hideStatusFilter();

        mFilterType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_job_filter_up_p, 0);
        mFilterType.setTextColor(getColor(R.color.appColorPrimary));

        if (typeFilters == null) {

            TaskRemote.fetchJobTypeFilters(getActivity(), new INetCallBack<List<JobTypeFilter>>() {
                @Override
                public void onResponse(ResponseData rep, @Nullable List<JobTypeFilter> data) {
                    if (rep.isSuccess()) {
                        typeFilters = data;
                        showTypeFilter(typeFilters);
                    }
                }
            });
        } else {
            showTypeFilter(typeFilters);
        }
    }

    @OnClick(R.id.image_search)
    void search() {
        // Closes both list popups before opening the search screen with a slide-up animation.
        hideTypeFilter();
        hideStatusFilter();
        openActivity(JobSearchActivity.class);
        getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }

    @Override
    public void onDateSelected(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;

        // A null start means the window was reset and committed with no dates, so the label is
        // cleared and the date filter is switched off. Otherwise the window guarantees an end date
        // too, and the label joins the two dates formatted by DateTime.formatDate.
        if (this.startDate == null) {
            mFilterDate.setText("");
            hasDateFilter = false;
        } else {
            hasDateFilter = true;
            mFilterDate.setText(String.format("%s至%s", DateTime.formatDate(this.startDate.getTime()),
                    DateTime.formatDate(this.endDate.getTime())));
        }

        refresh();
    }

    @OnClick(R.id.tv_date)
    void date() {
        // The date popup is created once and anchored under the title bar rather than under the
        // filter row.
        if (dateFilterWindow == null) {
            dateFilterWindow = JobDateFilterWindow.create(getActivity());
            dateFilterWindow.setSelectListener(this);
        }

        dateFilterWindow.show(getTitleBar());
    }

    private void initData() {
    }

    @Override
    protected void loadData(final boolean clear) {
        super.loadData(clear);

        // A false result from advancePage stops the request.
        if (!advancePage(clear)) return;

        // Dates go as epoch milliseconds, or 0 for both when no date filter is active. Type and
        // status picks may be null.
        TaskRemote.fetchJobsByFilter(getActivity(), getPageInfo(),
                hasDateFilter ? startDate.getTime() : 0, hasDateFilter ? endDate.getTime() : 0,
                selectedTypes, selectedStatuses, new INetCallBack<List<TaskJob>>() {

                    @Override
                    public void onResponse(ResponseData rep, @Nullable List<TaskJob> data) {

                        // Loading is finished on every response, whether it succeeded or not.
                        finishLoading();

                        if (rep.isSuccess()) {
                            // Old rows are cleared only once a successful clearing response
                            // arrives, so a failed refresh keeps the current list.
                            if (clear) {
                                taskJobs.clear();
                            }

                            if (data != null) {
                                taskJobs.addAll(data);
                            }

                            adapter.notifyDataSetChanged();
                        }

                        // The empty tip shows whenever the list ends up empty, including after a
                        // failed load.
                        if (taskJobs.isEmpty()) {
                            showEmptyTip();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // After the user returns from an opened job, that job is refetched by its mission id.
        if (pendingPosition > -1) {
            final TaskJob pendingJob = taskJobs.get(pendingPosition);

            TaskRemote.fetchJob(getActivity(), pendingJob.getMissionId(), new INetCallBack<TaskJob>() {
                @Override
                public void onResponse(ResponseData rep, @Nullable TaskJob data) {
                    // Reset on any response, so each opened job is refetched at most once.
                    pendingPosition = -1;
                    if (data == null) return;

                    // Only a changed status copies the new status and execute flag into the
                    // existing row and redraws the list.
                    if (data.getStatus() != pendingJob.getStatus()) {
                        pendingJob.setIsExecute(data.getIsExecute());
                        pendingJob.setStatus(data.getStatus());
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
