/*
 * Shows task jobs in a paged list, loaded through TaskRemote into a list the fragment owns and
 * hands to JobAdapter. Tapping an executable job opens the route from getAndroid() and remembers
 * the row. On the next onResume, that job is fetched again and updated in place if its status
 * changed. loadData notifies an optional listener before each attempt and requests a page only
 * when advancePage allows it.
 */
package com.talverio.android.task.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.smart.android.ui.tools.BaseListFragment;
import com.talverio.android.task.R;
import com.talverio.android.task.bean.TaskJob;
import com.talverio.android.task.net.TaskRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class JobsFragment extends BaseListFragment {

    private JobAdapter jobAdapter;
    private List<TaskJob> jobs;

    public static JobsFragment newInstance() {
        Bundle args = new Bundle();
        JobsFragment fragment = new JobsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jobs;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setEmptyText("你的任务都已完成");
        // The fragment keeps this list and changes it directly, notifying jobAdapter after each
        // change.
        setAdapter(jobAdapter = new JobAdapter(getActivity(), jobs = new ArrayList<TaskJob>()));

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskJob job = jobs.get(position);
                // Jobs whose isExecute() is false ignore taps and are not tracked.
                if (!job.isExecute()) {
                    return;
                }
                // Remembered so the next onResume can refetch this job.
                clickedPosition = position;
                RouterHelper.open(getActivity(), job.getAndroid());
            }
        });

        if (viewInitListener != null) {
            viewInitListener.onViewInit();
        }
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
    }

    /**
     * A value of -1 means there is no job to refresh; the field is reset only once the refetch
     * responds.
     */
    private int clickedPosition = -1;

    @Override
    public void onResume() {
        super.onResume();
        if (clickedPosition > -1) {
            // Captures the job object now, so the response updates that entry even after
            // clickedPosition is cleared.
            final TaskJob currentJob = jobs.get(clickedPosition);
            TaskRemote.fetchJob(getActivity(), currentJob.getMissionId(), new INetCallBack<TaskJob>() {
                @Override
                public void onResponse(ResponseData responseData, @Nullable TaskJob job) {
                    clickedPosition = -1;
                    if (job == null) {
                        return;
                    }
                    // Only a changed status triggers copy and a redraw; a null job leaves the row
                    // as it was.
                    if (job.getStatus() != currentJob.getStatus()) {
                        currentJob.copy(job);
                        jobAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        // Fires on every call, even when advancePage then stops the request.
        if (fetchDataListener != null) {
            fetchDataListener.onFetchData();
        }
        if (!advancePage(refresh)) {
            return;
        }
        TaskRemote.fetchJobs(getActivity(), getPageInfo(), new INetCallBack<List<TaskJob>>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable List<TaskJob> jobs) {
                finishLoading();
                if (responseData.isSuccess()) {
                    // A refresh clears old rows only after a successful response, so a failed
                    // refresh keeps the current list.
                    if (refresh) {
                        JobsFragment.this.jobs.clear();
                    }
                    if (null != jobs) {
                        JobsFragment.this.jobs.addAll(jobs);
                    }
                    jobAdapter.notifyDataSetChanged();
                }
                // Runs on failure too, so an empty list shows the empty text set in initView.
                if (JobsFragment.this.jobs.isEmpty()) {
                    showEmptyTip();
                }
            }
        });
    }

    public interface OnViewInitListener {
        void onViewInit();
    }

    private OnViewInitListener viewInitListener;

    public void setOnFetchDataListener(OnFetchDataListener fetchDataListener) {
        this.fetchDataListener = fetchDataListener;
    }

    private OnFetchDataListener fetchDataListener;

    public interface OnFetchDataListener {
        void onFetchData();
    }
}
