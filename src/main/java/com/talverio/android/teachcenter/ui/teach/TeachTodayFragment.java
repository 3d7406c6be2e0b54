/*
 * Lists one classroom's records for the current day, with two fixed entries, todayLife and
 * todayPerformance, above them. initData shows the server date and starts the first fetch.
 * setTargetId, resume and re-show call loadPrepares, which fetches through TCRemote and refills
 * the prepares list that PrepareAdapter draws. A single loading flag keeps at most one request
 * running, and its callback fetches again when targetId changed in the meantime. Row clicks and
 * both fixed entries all go through openPrepare into TodayTeachActivity.
 */
package com.talverio.android.teachcenter.ui.teach;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.Prepare;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.TodayTeachActivity;
import com.talverio.android.teachcenter.widget.BGAProgressBar;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.storage.HttpStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TeachTodayFragment extends BaseFragment {

    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R2.id.tv_date)
    TextView mDate;

    private long targetId;
    private List<Prepare> prepares;
    private PrepareAdapter prepareAdapter;
    /**
     * Server time read once in initData and used only for the header; resume does not refresh it.
     */
    private long baseTime;
    /**
     * Set while a request is in flight. A second load meanwhile is ignored; if the target changed,
     * the running request's answer is dropped and the new target is fetched then.
     */
    private boolean loading;

    public TeachTodayFragment() {

    }

    public static TeachTodayFragment newInstance(long classRoomId) {
        Bundle args = new Bundle();
        args.putLong("id", classRoomId);
        TeachTodayFragment fragment = new TeachTodayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tc_fragment_teach_today;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        baseTime = HttpStorage.DEFAULT.getServerTime(getActivity());
        DateTime dateTime = new DateTime(baseTime);
        mDate.setText(String.format("%s %s", dateTime.formatDate("yyyy年MM月dd日"), DateTime.WEEKDAYS[dateTime.getDayOfWeek()]));
        // The id is read here rather than in initView, so it is set before the first fetch below.
        targetId = getArguments().getLong("id");
        prepares = new ArrayList<>();
        prepareAdapter = new PrepareAdapter(prepares);
        mRecyclerView.setAdapter(prepareAdapter);
        // If onResume also fires while this first fetch runs, that second call returns at once
        // because of the loading flag.
        loadPrepares(targetId);
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
        // For example, with id 5 in flight, setTargetId(7) returns at once from loadPrepares; the
        // answer for 5 is then dropped and the callback runs loadPrepares(7).
        loadPrepares(targetId);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Only a positive id is fetched when the fragment becomes visible again.
            if (targetId > 0) {
                loadPrepares(targetId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (targetId > 0) {
            if (!isHidden()) {
                loadPrepares(targetId);
            }
        }
    }

    /**
     * Fetches for the id passed in, which shadows the field of the same name. An answer for an id
     * the field no longer holds is dropped and the field's id is fetched instead. A failure shows
     * the message and empties the list, and an empty list hides the view.
     */
    private void loadPrepares(final long targetId) {
        if (loading) {
            return;
        }
        loading = true;
        TCRemote.listClassRecords(getActivity(), targetId, new INetCallBack<List<Prepare>>() {
            @Override
            public void onResponse(ResponseData response, @Nullable List<Prepare> result) {
                // The flag is cleared before the id check so the follow-up fetch just below is not
                // blocked by it.
                loading = false;
                if (targetId != TeachTodayFragment.this.targetId) {
                    loadPrepares(TeachTodayFragment.this.targetId);
                    return;
                }
                if (response.isSuccess()) {
                    prepares.clear();
                    if (result != null) {
                        prepares.addAll(result);
                    }
                } else {
                    TeachTodayFragment.this.showToast(response.getMessage());
                    prepares.clear();
                }
                prepareAdapter.notifyDataSetChanged();
                if (prepares.isEmpty()) {
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    class PrepareAdapter extends RecyclerView.Adapter<PrepareHolder> {

        private List<Prepare> prepares;

        public PrepareAdapter(List<Prepare> prepares) {
            this.prepares = prepares;
        }

        @NonNull
        @Override
        public PrepareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PrepareHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.tc_layout_item_prepare, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PrepareHolder holder, int position) {
            // Only the last row hides its separator. notifyDataSetChanged rebinds all rows, so a
            // row that stops being last gets its line back.
            if (position == prepares.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            Prepare prepare = prepares.get(position);
            holder.name.setText(prepare.getName());
            if (prepare.getType() == 102) {
                holder.mBGAProgressBar.setVisibility(View.INVISIBLE);
            } else {
                holder.mBGAProgressBar.setVisibility(View.VISIBLE);
                // The completion label shows only when every student has a record and there is at
                // least one student; 0 of 0 shows 0/0.
                if ((prepare.getStudentAmount() == prepare.getStudentRecordAmount()) && prepare.getStudentAmount() > 0) {
                    holder.mBGAProgressBar.setText("完成");
                    holder.mBGAProgressBar.setTextColor(R.color.appColorPrimary);
                } else {
                    holder.mBGAProgressBar.setText(String.format(Locale.getDefault(), "%d/%d", prepare.getStudentRecordAmount(), prepare.getStudentAmount()));
                    holder.mBGAProgressBar.setTextColor(R.color.color_66);
                }
                // Guards the division: zero students gives 0 progress.
                if (prepare.getStudentAmount() == 0) {
                    holder.mBGAProgressBar.setProgress(0);
                } else {
                    // Truncated percentage computed as a ratio first: 1 of 3 gives 0.333... * 100
                    // = 33.33, shown as 33.
                    holder.mBGAProgressBar.setProgress((int) ((prepare.getStudentRecordAmount() / (float) (prepare.getStudentAmount()) * 100f)));
                }
            }
            DateTime start = new DateTime(prepare.getStartTime());
            DateTime end = new DateTime(prepare.getEndTime());
            holder.mTime.setText(String.format("%s-%s", start.format("HH:mm"), end.format("HH:mm")));
            // The tag lets the click open the item currently bound to this row.
            holder.itemView.setTag(prepare);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPrepare((Prepare) v.getTag());
                }
            });
        }

        @Override
        public int getItemCount() {
            return prepares.size();
        }
    }

    class PrepareHolder extends RecyclerView.ViewHolder {
        private View itemView;

        @BindView(R2.id.tv_name)
        TextView name;

        @BindView(R2.id.tv_time)
        TextView mTime;

        @BindView(R2.id.pb_m)
        BGAProgressBar mBGAProgressBar;

        @BindView(R2.id.view_line)
        View line;

        public PrepareHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    @OnClick(R2.id.text_view_today_life)
    void todayLife(View view) {
        // Built by hand with only a name and type 200; it never passes through the adapter, so no
        // times or student counts are needed.
        Prepare prepare = new Prepare();
        prepare.setName("今日生活记录");
        prepare.setType(200);
        openPrepare(prepare);
    }

    @OnClick(R2.id.text_view_today_performance)
    void todayPerformance(View view) {
        // Same as todayLife, but with type 201.
        Prepare prepare = new Prepare();
        prepare.setName("今日表现记录");
        prepare.setType(201);
        openPrepare(prepare);
    }

    private void openPrepare(Prepare prepare) {
        // The fourth argument is 0 here, where TeachPrepareFragment passes its selected day, and
        // every type, including 102, goes to TodayTeachActivity.
        TeachPrepareActivity.Params params = new TeachPrepareActivity.Params(prepare.getName(),
                targetId, prepare.getSubjectId(), 0L, true, prepare.getType());
        TodayTeachActivity.start(getActivity(), params);
    }
}
