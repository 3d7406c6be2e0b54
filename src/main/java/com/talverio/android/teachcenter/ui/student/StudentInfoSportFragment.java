/*
 * Shows a paged timeline of a student's sport activities, grouping rows by day with a date badge
 * and a dot on the first row of each day. loadData requests pages from TCRemote with the "id" and
 * "bool" arguments and fills the sports list that SportAdapter reads. The same "bool" value puts
 * every SportHolder in compact mode, where only the activity name appears. In full mode each row
 * shows the name as a title plus a participation and intensity line built from level indexes.
 * lastDay and serverDate are fragment fields that every holder reads during bind.
 */
package com.talverio.android.teachcenter.ui.student;

import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.StudentInfoSport;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.storage.HttpStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StudentInfoSportFragment extends BaseRecyclerListFragment {

    /**
     * Chosen by the position of the row that starts a day, cycling through the three drawables in
     * the order listed.
     */
    private static final int[] dotBackgrounds = {
            R.drawable.drawable_bg_yellow_radius_30
            , R.drawable.drawable_bg_green_radius_30
            , R.drawable.drawable_bg_blue_radius_30
    };

    private SportAdapter sportAdapter;
    private List<StudentInfoSport> sports;
    // Day of the previous item in the list, so the date is shown once per day
    private int lastDay;
    /**
     * Captured once in initView and compared in bind to label the current day as 今.
     */
    private DateTime serverDate;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        serverDate = new DateTime(HttpStorage.DEFAULT.getServerTime(getActivity()));
    }

    /**
     * Indexed by the participation and mastery levels, so 0, 1 and 2 map to 低, 中 and 高.
     */
    final String[] levelLabels = new String[]{"低", "中", "高"};

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        sports = new ArrayList<>();
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        // The adapter keeps the same list object as sports, so changes made in loadData reach it
        // through notifyDataSetChanged. The compact flag is fixed here for every holder the
        // adapter creates.
        getRecyclerView().setAdapter(sportAdapter = new SportAdapter(sports, getArguments().getBoolean("bool")));
    }

    @Override
    protected void loadData(boolean refresh) {
        super.loadData(refresh);
        // If advancePage returns false, nothing is requested and the list is left unchanged.
        if (!advancePage(refresh)) {
            return;
        }
        TCRemote.listStudentSports(
                getActivity()
                , getArguments().getBoolean("bool")
                , getPageInfo()
                , getArguments().getLong("id")
                , new INetCallBack<List<StudentInfoSport>>() {
                    @Override
                    public void onResponse(ResponseData responseData, @Nullable List<StudentInfoSport> data) {
                        finishLoading();
                        if (responseData.isSuccess()) {
                            if (refresh) {
                                sports.clear();
                            }
                            if (data != null) {
                                sports.addAll(data);
                            }
                            sportAdapter.notifyDataSetChanged();
                        }
                        // The choice depends on the list contents rather than on the response, so
                        // a failed request after earlier pages still leaves the loaded rows
                        // visible.
                        if (sports.isEmpty()) {
                            showEmptyView();
                        } else {
                            showContentView();
                        }
                    }
                });
    }

    class SportAdapter extends RecyclerView.Adapter<SportHolder> {

        private List<StudentInfoSport> sports;
        private boolean compactMode;

        public SportAdapter(List<StudentInfoSport> sports, boolean compactMode) {
            this.sports = sports;
            this.compactMode = compactMode;
        }

        @NonNull
        @Override
        public SportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SportHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tc_layout_item_student_info_sport, parent, false), compactMode);
        }

        @Override
        public void onBindViewHolder(@NonNull SportHolder holder, int position) {
            holder.bind(position, sports.get(position));
        }

        @Override
        public int getItemCount() {
            return sports.size();
        }
    }

    class SportHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.ll_date)
        View dateView;
        @BindView(R2.id.tv_date_day)
        TextView mDateDay;
        @BindView(R2.id.tv_date_month)
        TextView mDateMonth;
        @BindView(R2.id.view_dot)
        View dotView;
        @BindView(R2.id.image_angle)
        ImageView imageAngle;
        @BindView(R2.id.tv_title)
        TextView mTitle;
        @BindView(R2.id.tv_content)
        TextView mContent;
        @BindView(R2.id.view_divder)
        View divder;
        @BindView(R2.id.ll_sport_info)
        View sportInfo;

        private boolean compactMode;

        public SportHolder(View itemView, boolean compactMode) {
            this(itemView);
            this.compactMode = compactMode;
        }

        public SportHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position, StudentInfoSport sport) {
            // The day is taken from the previous item in the list, so binding order does not matter.
            // At position 0 there is no previous item, so the first row is compared against 0.
            DateTime dateTime = new DateTime(sport.getDay());
            // Example with rows on days 5, 5 and 7. Position 0 compares 0 with 5 and shows its
            // date. Position 1 compares 5 with 5 and hides it. Position 2 compares 5 with 7 and
            // shows it again. lastDay is one field shared by all holders, and each bind overwrites
            // it.
            lastDay = position > 0 ? new DateTime(sports.get(position - 1).getDay()).getDayOfMonth() : 0;
            if (lastDay == dateTime.getDayOfMonth()) {
                // INVISIBLE keeps the space of the date block and the angle image, while GONE
                // removes the dot and the divider from the layout.
                dateView.setVisibility(View.INVISIBLE);
                dotView.setVisibility(View.GONE);
                imageAngle.setVisibility(View.INVISIBLE);
                divder.setVisibility(View.GONE);
            } else {
                lastDay = dateTime.getDayOfMonth();
                dateView.setVisibility(View.VISIBLE);
                dotView.setVisibility(View.VISIBLE);
                imageAngle.setVisibility(View.VISIBLE);
                divder.setVisibility(View.VISIBLE);
                // For example, a day that starts at position 4 uses index 4 % 3 = 1, the second
                // drawable.
                dotView.setBackgroundResource(dotBackgrounds[position % dotBackgrounds.length]);
            }
            if (DateTime.isSameDay(serverDate.getTimeInMillis(), dateTime.getTimeInMillis())) {
                mDateDay.setText("今");
            } else {
                // In both branches lastDay now equals this row's day of month, so a row on the 7th
                // shows 7.
                mDateDay.setText(String.valueOf(lastDay));
            }
            // The value of getMonth is printed unchanged in front of 月.
            mDateMonth.setText(String.format(Locale.getDefault(), "%d月", dateTime.getMonth()));
            // In compact mode the name moves into mContent and the level line is never built.
            if (compactMode) {
                mTitle.setVisibility(View.GONE);
                sportInfo.setVisibility(View.VISIBLE);
                mContent.setText(sport.getRealiaMatterName());
            } else {
                mTitle.setText(sport.getRealiaMatterName());
                // A negative value marks a level as absent, shown as 无. The info block is hidden
                // only when both levels are absent.
                if (sport.getParticipation() < 0 && sport.getMastery() < 0) {
                    sportInfo.setVisibility(View.GONE);
                } else {
                    sportInfo.setVisibility(View.VISIBLE);
                    String participation = sport.getParticipation() >= 0 ? levelLabels[sport.getParticipation() % 100] : "无";
                    String mastery = sport.getMastery() >= 0 ? levelLabels[sport.getMastery() % 100] : "无";
                    // The spans rely on fixed offsets. "参与程度 " is five characters, so the
                    // participation label sits at index 5, and 5 + 1 + 1 + 4 + 1 places the
                    // intensity label at index 12. Every entry in levelLabels and the fallback 无
                    // is one character long, which keeps these offsets in step with the text.
                    SpannableString string = new SpannableString(String.format("参与程度 %s 剧烈程度 %s", participation, mastery));
                    // Highlight the two level values
                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#DDB31A")), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#DDB31A")), 12, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mContent.setText(string);
                }
            }
        }
    }
}
