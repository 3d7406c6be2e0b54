/*
 * Shows a five-day date strip for one classroom and, below it, the timetable items of the chosen
 * day. initData takes the server time as the base, builds the five dates and selects the first.
 * Each date tap, target change, resume or re-show funnels into loadPrepares, which asks TCRemote
 * for that day and refills the prepares list that PrepareAdapter draws. baseTime, targetId and
 * requestSeq are shared state: baseTime is the selected day, used both for fetching and for
 * opening an item, and requestSeq lets only the newest answer through. Tapping an item opens a
 * detail screen chosen by its type.
 */
package com.talverio.android.teachcenter.ui.teach;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Logger;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.Prepare;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.prepare.FeatureCourseActivity;
import com.talverio.android.teachcenter.widget.BGAProgressBar;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.storage.HttpStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TeachPrepareFragment extends BaseFragment {

    @BindView(R2.id.recycler_view_date)
    RecyclerView mRecyclerViewData;

    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R2.id.tv_date)
    TextView mDate;

    /**
     * Holds the same list object as prepares below, so loadPrepares edits prepares and then only
     * has to notify this adapter.
     */
    private PrepareAdapter prepareAdapter;
    private List<Prepare> prepares;
    private List<DateTime> dates;
    /**
     * Classroom whose timetable is shown. It is read from the arguments in initView and replaced
     * by setTargetId, and loads on resume or re-show run only while it is positive.
     */
    private long targetId;
    /**
     * Start of the selected day in milliseconds: first the server time, then the time of whichever
     * strip entry was chosen. It is the start time sent with each fetch and the time handed on
     * when an item is opened.
     */
    private long baseTime;
    /**
     * Counts the loads. A load asked for while another is in flight supersedes it: only the
     * latest load's answer is shown, older answers are ignored.
     */
    private int requestSeq;

    public TeachPrepareFragment() {

    }

    /**
     * The classroom id is stored under "id", which initViews reads back, so the key must match there.
     */
    public static TeachPrepareFragment newInstance(long classRoomId) {
        Bundle args = new Bundle();
        args.putLong("id", classRoomId);
        TeachPrepareFragment fragment = new TeachPrepareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tc_fragment_teach_prepare;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Reads the value newInstance stored; a fragment created without those arguments has null
        // from getArguments() and throws here.
        targetId = getArguments().getLong("id");
        // Five columns, so the five dates fit on a single row.
        mRecyclerViewData.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        dates = new ArrayList<>();
        baseTime = HttpStorage.DEFAULT.getServerTime(getActivity());
        updateDateLabel();
        // five consecutive days starting from the server's current time
        for (int i = 0; i < 5; i++) {
            // Each step adds one day in milliseconds. The product is int arithmetic, and at i = 4
            // it is 345,600,000, well under the int limit, so it stays exact for these five steps.
            dates.add(new DateTime(baseTime + 86400000 * i));
        }
        mRecyclerViewData.setAdapter(new DataAdapter(dates));
        prepares = new ArrayList<>();
        prepareAdapter = new PrepareAdapter(prepares);
        mRecyclerView.setAdapter(prepareAdapter);
        // Index 0 is the server's current day; this sets the header again and starts the first
        // load.
        selectDate(0);
    }

    private void updateDateLabel() {
        DateTime time = new DateTime(baseTime);
        // The weekday text is taken from WEEKDAYS using getDayOfWeek as the index.
        mDate.setText(String.format("%s %s", time.formatDate("yyyy年MM月dd日"), DateTime.WEEKDAYS[time.getDayOfWeek()]));
    }

    private void loadPrepares(long startTime) {
        // For example, tapping day 1 gives seq 1 and tapping day 2 at once gives seq 2; when the
        // day 1 answer arrives, requestSeq is already 2, so that answer is dropped.
        final int seq = ++requestSeq;
        TCRemote.listClassTimetable(getActivity(), startTime, targetId, new INetCallBack<List<Prepare>>() {
            @Override
            public void onResponse(ResponseData response, @Nullable List<Prepare> result) {
                // A stale answer returns before touching the list, so it can neither overwrite nor
                // clear the newer day's items.
                if (seq != requestSeq) {
                    return;
                }
                if (response.isSuccess()) {
                    prepares.clear();
                    if (result != null) {
                        prepares.addAll(result);
                    }
                } else {
                    // On failure the old items are removed as well, so a failed day does not keep
                    // showing the previous day's items under the new header.
                    TeachPrepareFragment.this.showToast(response.getMessage());
                    prepares.clear();
                }
                prepareAdapter.notifyDataSetChanged();
                // A day with no items hides the list instead of leaving an empty scroll area.
                if (prepares.isEmpty()) {
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Date strip. It keeps its own selected index, which changes on a click or a target change.
     */
    class DataAdapter extends RecyclerView.Adapter<DateHolder> {
        private List<DateTime> dates;
        /**
         * Starts at 0 to match the selectDate(0) call in initData, so the highlighted date and the
         * loaded day agree.
         */
        private int selectedIndex = 0;

        DataAdapter(List<DateTime> dates) {
            this.dates = dates;
        }

        @NonNull
        @Override
        public DateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DateHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.tc_layout_item_data, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DateHolder holder, int position) {
            DateTime dateTime = dates.get(position);
            // The first entry gets a fixed label for the current day instead of its short date.
            if (position == 0) {
                holder.mDate.setText("今天");
            } else {
                holder.mDate.setText(dateTime.getShortDate());
            }
            if (selectedIndex == position) {
                holder.mDate.setBackgroundResource(R.drawable.drawable_bg_yellow_radius_5);
                holder.mDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.prepareDateColor));
            } else {
                holder.mDate.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.mDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_99));
            }
            // The position is kept on the view so the click handler knows which date was tapped.
            holder.mDate.setTag(position);
            holder.mDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int sIndex = (Integer) v.getTag();
                    // Tapping the date that is already selected returns here, so no repeat fetch
                    // is made.
                    if (selectedIndex == sIndex) {
                        return;
                    }
                    selectedIndex = sIndex;
                    // Rebinding every row moves the highlight from the old date to the new one.
                    notifyDataSetChanged();
                    selectDate(sIndex);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Fixed at five, matching the five dates initData builds; the two must change
            // together.
            return 5;
        }
    }

    class DateHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_date)
        TextView mDate;

        DateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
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
            Prepare prepare = prepares.get(position);
            holder.name.setText(prepare.getName());
            // Type 102 items hide the progress bar but still get a name, a time and a click
            // handler; the same type picks the other screen in openPrepare.
            if (prepare.getType() == 102) {
                holder.mBGAProgressBar.setVisibility(View.INVISIBLE);
            } else {
                holder.mBGAProgressBar.setVisibility(View.VISIBLE);
                // The completion label shows only when every student has a record and there is at
                // least one student, so 0 of 0 falls through to the count text.
                if ((prepare.getStudentAmount() == prepare.getStudentRecordAmount()) && prepare.getStudentAmount() > 0) {
                    holder.mBGAProgressBar.setText("完成");
                    holder.mBGAProgressBar.setTextColor(R.color.appColorPrimary);
                } else {
                    holder.mBGAProgressBar.setText(String.format(Locale.getDefault(), "%d/%d", prepare.getStudentRecordAmount(), prepare.getStudentAmount()));
                    holder.mBGAProgressBar.setTextColor(R.color.color_66);
                }
                // With zero students the division below would be by zero, so progress is set to 0
                // directly.
                if (prepare.getStudentAmount() == 0) {
                    holder.mBGAProgressBar.setProgress(0);
                } else {
                    // Percentage truncated toward zero: 3 of 8 gives 300 / 8 = 37.5, shown as 37.
                    holder.mBGAProgressBar.setProgress((int) (prepare.getStudentRecordAmount() * 100f / prepare.getStudentAmount()));
                }
            }
            DateTime start = new DateTime(prepare.getStartTime());
            DateTime end = new DateTime(prepare.getEndTime());
            // Start and end clock times joined by a dash, for example 08:30-09:15.
            holder.mTime.setText(String.format("%s-%s", start.format("HH:mm"), end.format("HH:mm")));
            // The item is kept on the row, so the click opens whatever item the row shows at click
            // time, even after the row is rebound to another position.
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

        public PrepareHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
        // This needs the DataAdapter that initData sets; before that, getAdapter returns null and
        // the next line throws.
        DataAdapter dataAdapter = (DataAdapter) mRecyclerViewData.getAdapter();
        // Switching the classroom resets the strip to the first day before reloading.
        dataAdapter.selectedIndex = 0;
        dataAdapter.notifyDataSetChanged();
        selectDate(0);
    }

    /**
     * Sets the day, updates the header and fetches that day's items. If a fetch is already
     * running, the fetch here supersedes it.
     */
    private void selectDate(int index) {
        // baseTime moves to the chosen day first, so the header, the fetch and any later
        // openPrepare all use that day.
        baseTime = dates.get(index).getTimeInMillis();
        updateDateLabel();
        loadPrepares(baseTime);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (targetId > 0) {
                // Becoming visible again reloads the currently selected day, not the first day.
                loadPrepares(baseTime);
            }
        }
        Logger.debug("hidden = " + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(" resume");
        // Loads only for a positive id and only while the fragment is not hidden, so a resume
        // behind another fragment does not fetch.
        if (targetId > 0) {
            if (!isHidden()) {
                loadPrepares(baseTime);
            }
        }
    }

    private void openPrepare(Prepare prepare) {
        // baseTime passes the selected day on to the opened screen.
        TeachPrepareActivity.Params params = new TeachPrepareActivity.Params(prepare.getName(),
                targetId, prepare.getSubjectId(), baseTime, true, prepare.getType());
        // Type 102 opens FeatureCourseActivity; every other type opens TeachPrepareActivity with
        // the same params.
        if (prepare.getType() == 102) {
            FeatureCourseActivity.start(getActivity(), params);
        } else {
            TeachPrepareActivity.start(getActivity(), params);
        }
    }
}
