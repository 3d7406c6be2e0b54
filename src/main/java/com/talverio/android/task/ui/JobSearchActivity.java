/*
 * Searches jobs by keyword and lists the results with the same adapter as the history list.
 * Pressing enter in a non-empty field replaces the results with one fetchJobsByName response, and
 * emptying the field clears them. As in the history list, tapping an executable result opens it
 * and remembers its position so onResume can refetch that job and update its status. Closing the
 * screen plays a slide-down animation that matches the slide-up used to open it.
 */
package com.talverio.android.task.ui;

import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.task.R;
import com.talverio.android.task.bean.TaskJob;
import com.talverio.android.task.net.TaskRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class JobSearchActivity extends BaseActivity {

    @BindView(R.id.et_kw)
    EditText etKw;

    @BindView(R.id.listview)
    ListView mListView;

    private JobAdapter adapter;

    private List<TaskJob> results;

    /**
     * Position of the opened result, or -1 when no result is waiting to be refetched.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_search;
    }

    @Override
    public void initView() {
        super.initView();

        etKw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the text empties the list at once. Typing alone never starts a search.
                if (TextUtils.isEmpty(s.toString())) {
                    results.clear();

                    adapter.notifyDataSetChanged();
                }
            }
        });

        // results is created here and shared with the adapter, so it exists before any watcher or
        // click callback can touch it.
        mListView.setAdapter(adapter = new JobAdapter(getContext(), results = new ArrayList<TaskJob>(), true));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskJob job = results.get(position);
                // Results whose job is not executable ignore taps.
                if (!job.isExecute()) return;

                selectedPosition = position;

                RouterHelper.open(getContext(), results.get(position).getAndroid());
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        etKw.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the enter key searches, and empty text is ignored. Returning false in every
                // case leaves the key to the field's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (TextUtils.isEmpty(etKw.getText().toString())) {
                        return false;
                    }

                    search(etKw.getText().toString());
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (selectedPosition > -1) {
            final TaskJob pendingJob = results.get(selectedPosition);

            TaskRemote.fetchJob(getContext(), pendingJob.getMissionId(), new INetCallBack<TaskJob>() {
                @Override
                public void onResponse(ResponseData rep, @Nullable TaskJob data) {
                    // Cleared on any response, so each opened result is refetched at most once.
                    selectedPosition = -1;
                    if (data == null) return;

                    // An unchanged status leaves the row as it is.
                    if (data.getStatus() != pendingJob.getStatus()) {
                        pendingJob.setIsExecute(data.getIsExecute());
                        pendingJob.setStatus(data.getStatus());

                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private void search(String kw) {
        // Passes a PageInfo whose second argument is Integer.MAX_VALUE, and no later pages are
        // requested. Each successful response replaces the whole list, and a failed one leaves it
        // unchanged.
        TaskRemote.fetchJobsByName(getContext(), new PageInfo(1, Integer.MAX_VALUE), kw, new INetCallBack<List<TaskJob>>() {
            @Override
            public void onResponse(ResponseData rep, @Nullable List<TaskJob> data) {

                if (rep.isSuccess()) {
                    results.clear();

                    if (data != null) results.addAll(data);

                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish(), so cancel and any other call to finish use the slide-down
        // animation.
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }
}
