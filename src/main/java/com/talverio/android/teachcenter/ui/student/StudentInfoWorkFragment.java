/*
 * Shows one student's dated work and sport records as a paged vertical list. initView builds the
 * works list and its adapter, and initData captures the server time as today. loadData fetches a
 * page using the student id from the arguments, then appends it, or replaces the list on refresh.
 * Each row, bound by WorkHolder, shows a day and month badge only on the first row of a day, a dot
 * colored by position, the subject, and one inflated cell per work or sport entry. Work cells
 * carry small text labels built by CreateView.
 */
package com.talverio.android.teachcenter.ui.student;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.Sport;
import com.talverio.android.teachcenter.bean.StudentWork;
import com.talverio.android.teachcenter.bean.StudentWorkSport;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.storage.HttpStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StudentInfoWorkFragment extends BaseRecyclerListFragment {

    /**
     * The adapter holds this same list object, so changes made in loadData are what the adapter
     * and WorkHolder.bind read. bind also reads the previous row from it to hide repeated dates.
     */
    private List<StudentWorkSport> works;

    /**
     * Server time read once in initData. bind compares each row's day with it, so it must be set
     * before any row is bound.
     */
    private DateTime today;

    /**
     * Indexed by a level value modulo 100 in addSportCells, so that result must fall within 0 to
     * 2.
     */
    static final String[] levelLabels = {"低", "中", "高"};

    private WorkAdapter adapter;

    /**
     * Cycled by row position for the dot: position 4 gives 4 % 3 = 1, the green drawable.
     */
    public static final int[] backgroundColors = new int[]{
            R.drawable.drawable_bg_yellow_radius_30,
            R.drawable.drawable_bg_green_radius_30,
            R.drawable.drawable_bg_blue_radius_30
    };

    /**
     * The id is stored under "id", and loadData reads it as the student id for every page request.
     */
    public static StudentInfoWorkFragment newInstance(long id, boolean bool) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putBoolean("bool", bool);
        StudentInfoWorkFragment workFragment = new StudentInfoWorkFragment();
        workFragment.setArguments(bundle);
        return workFragment;
    }

    /**
     * Same as the two-argument form, with false as the "bool" argument.
     */
    public static StudentInfoWorkFragment newInstance(long id) {
        return newInstance(id, false);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The list is made before the adapter so both hold the same object. loadData later changes
        // it in place instead of replacing it.
        works = new ArrayList<>();
        adapter = new WorkAdapter(works);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        today = new DateTime(HttpStorage.DEFAULT.getServerTime(getActivity()));
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        // When advancePage returns false, no request is sent and the list stays as it is.
        if (!advancePage(refresh)) {
            return;
        }
        TCRemote.listStudentWorkAndSports(getActivity(), getPageInfo(), getArguments().getLong("id"), new INetCallBack<List<StudentWorkSport>>() {

            @Override
            public void onResponse(ResponseData responseData, @Nullable List<StudentWorkSport> studentWorkSports) {
                // Loading state ends on every reply, whether or not it succeeded.
                finishLoading();
                if (responseData.isSuccess()) {
                    // A refresh replaces the list, while a later page is appended after the rows
                    // already shown. The list is cleared only on success, so a failed refresh
                    // keeps the old rows.
                    if (refresh) {
                        works.clear();
                    }
                    if (null != studentWorkSports) {
                        works.addAll(studentWorkSports);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Decided from the list itself, so a failed request still shows content when
                // earlier rows are present.
                if (works.isEmpty()) {
                    showEmptyView();
                }else{
                    showContentView();
                }
            }
        });
    }

    /**
     * Reads rows from items, which is the fragment's works list, and leaves all binding to
     * WorkHolder.
     */
    class WorkAdapter extends RecyclerView.Adapter<WorkHolder> {
        private List<StudentWorkSport> items;

        WorkAdapter(List<StudentWorkSport> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public WorkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WorkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_layout_item_student_info_work, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull WorkHolder holder, int position) {
            holder.bind(position, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through the matching _ViewBinding
     * class.
     */
    class WorkHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_date)
        View dateView;
        @BindView(R.id.tv_date_day)
        TextView mDateDay;
        @BindView(R.id.tv_date_month)
        TextView mDateMonth;
        @BindView(R.id.view_dot)
        View dotView;
        @BindView(R.id.tv_subject)
        TextView mSubject;
        @BindView(R.id.ll_item)
        LinearLayout mItem;

        public WorkHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position, StudentWorkSport studentWorkSport) {
            DateTime dateTime = new DateTime(studentWorkSport.getDay());
            // Only the first row of each day shows its date, and row 0 always shows it. Later rows
            // of the same day use INVISIBLE rather than GONE, so the badge keeps its space and the
            // subjects stay aligned.
            if (position > 0 && DateTime.isSameDay(works.get(position - 1).getDay(), studentWorkSport.getDay())) {
                dateView.setVisibility(View.INVISIBLE);
            } else {
                dateView.setVisibility(View.VISIBLE);
            }
            dotView.setBackgroundResource(backgroundColors[position % backgroundColors.length]);
            // The full date is compared with today.
            if (DateTime.isSameDay(today.getTimeInMillis(), dateTime.getTimeInMillis())) {
                mDateDay.setText("今");
            } else {
                // This row's day is shown padded, so day 5 shows as "05".
                mDateDay.setText(String.format(Locale.getDefault(), "%02d", dateTime.getDay()));
            }
            // The month becomes an index with (month + 11) % 12: a getMonth value of 1 gives index
            // 0, and 12 gives index 11.
            mDateMonth.setText(String.format(Locale.getDefault(), "%s", DateTime.MONTH_NAMES[(dateTime.getMonth() + 11) % 12]));
            mSubject.setText(studentWorkSport.getSubject().getUINameWithTime());

            // Holders are reused by the RecyclerView, so cells from an earlier row are removed
            // first. A type other than 100 or 103 leaves the area empty.
            mItem.removeAllViews();
            // 100: work entries, 103: sport entries
            if (studentWorkSport.getType() == 100) {
                addWorkCells(mItem.getContext(), mItem, studentWorkSport.getWorks());
            } else if (studentWorkSport.getType() == 103) {
                addSportCells(mItem.getContext(), mItem, studentWorkSport.getSports());
            }
        }

        /**
         * Adds one cell per sport. Each cell shows level text with the one-character level label
         * colored, or hides the info area when neither level is above 0.
         */
        private void addSportCells(Context context, LinearLayout itemLayout, List<Sport> sports) {
            for (Sport sport : sports) {
                View cellView = LayoutInflater
                        .from(context)
                        .inflate(R.layout.tc_layout_item_student_info_sport_cell, null, false);
                TextView tv_title = cellView.findViewById(R.id.tv_title);
                TextView tv_content = cellView.findViewById(R.id.tv_content);
                View ll_sport_info = cellView.findViewById(R.id.ll_sport_info);
                tv_title.setText(sport.getRealiaMatterName());
                ll_sport_info.setVisibility(View.VISIBLE);
                // With both levels, the first label sits at index 5, after the four-character
                // heading and a space, and the second at index 12. Spans 5–6 and 12–13 therefore
                // color just those characters, which works only because each label is one
                // character. For example, participation 101 picks levelLabels[1].
                if (sport.getParticipation() > 0 && sport.getMastery() > 0) {
                    //参与程度、 剧烈程度
                    String participation = levelLabels[sport.getParticipation() % 100];
                    String mastery = levelLabels[sport.getMastery() % 100];
                    String baseTxt = String.format("参与程度 %s 剧烈程度 %s", participation, mastery);
                    SpannableString spannableString = new SpannableString(baseTxt);
                    spannableString.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(itemLayout.getContext(), R.color.color_student_info_operate))
                            , 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(itemLayout.getContext(), R.color.color_student_info_operate))
                            , 12, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_content.setText(spannableString);
                } else if (sport.getParticipation() > 0) {
                    //参与程度
                    String participation = levelLabels[sport.getParticipation() % 100];
                    String baseTxt = String.format("参与程度 %s", participation);
                    SpannableString spannableString = new SpannableString(baseTxt);
                    spannableString.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(itemLayout.getContext(), R.color.color_student_info_operate))
                            , 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_content.setText(spannableString);
                } else if (sport.getMastery() > 0) {
                    // With only mastery, the same layout applies, so the label is colored at index
                    // 5.
                    String mastery = levelLabels[sport.getMastery() % 100];
                    String baseTxt = String.format("剧烈程度 %s", mastery);
                    SpannableString spannableString = new SpannableString(baseTxt);
                    spannableString.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(itemLayout.getContext(), R.color.color_student_info_operate))
                            , 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_content.setText(spannableString);
                } else {
                    // Neither level is above 0, so the whole info area is removed from the layout.
                    ll_sport_info.setVisibility(View.GONE);
                }
                itemLayout.addView(cellView);
            }
        }

        /**
         * Adds one cell per work entry. Up to three labels are appended, in a fixed order, for
         * demo, operation and mastery values above 0.
         */
        private void addWorkCells(Context context, LinearLayout itemLayout, List<StudentWork> operations) {
            for (StudentWork studentWork : operations) {
                View cellView = LayoutInflater
                        .from(context)
                        .inflate(R.layout.tc_layout_item_student_info_work_cell, null, false);
                LinearLayout ll_container = cellView.findViewById(R.id.ll_container);
                TextView tv_title = cellView.findViewById(R.id.tv_title);
                tv_title.setText(studentWork.getRealiaMatterName());

                // Padding is converted from 6 and 3 dp to pixels once per cell and shared by all
                // its labels. It also serves as the gap between labels.
                int paddingHori = DisplayUtil.dp2px(6);
                int paddingVert = DisplayUtil.dp2px(3);

                if (studentWork.getDemo() > 0) {
                    CreateView createView = new CreateView(paddingHori, paddingVert).createLabel("示范");
                    ll_container.addView(createView.getTextView(), createView.getLayoutParams());
                }

                if (studentWork.getOperation() > 0) {
                    CreateView createView = new CreateView(paddingHori, paddingVert).createLabel("操作");
                    ll_container.addView(createView.getTextView(), createView.getLayoutParams());
                }

                if (studentWork.getMastery() > 0) {
                    CreateView createView = new CreateView(paddingHori, paddingVert).createLabel("精熟");
                    ll_container.addView(createView.getTextView(), createView.getLayoutParams());
                }

                // The cell was inflated without a parent, so its layout params are set here: full
                // width, with a 20 px gap above each cell.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = 20;
                itemLayout.addView(cellView, params);
            }
        }


        /**
         * Builds one label TextView and its layout params. createLabel must run before the
         * getters, which return null until then, and each call replaces both.
         */
        private class CreateView {
            private int horizontalPadding;
            private int verticalPadding;
            private LinearLayout.LayoutParams layoutParams;
            private TextView textView;

            public CreateView(int horizontalPadding, int verticalPadding) {
                this.horizontalPadding = horizontalPadding;
                this.verticalPadding = verticalPadding;
            }

            public TextView getTextView() {
                return textView;
            }

            public LinearLayout.LayoutParams getLayoutParams() {
                return layoutParams;
            }

            /**
             * Text is 10 sp on a single line with the given padding. The right margin equals the
             * horizontal padding, so labels in a row are spaced apart. The context comes from
             * getActivity, so the fragment must be attached.
             */
            public CreateView createLabel(String label) {
                textView = new TextView(getActivity());
                textView.setText(label);
                textView.setSingleLine();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.appColorPrimary));
                textView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_student_info_operate_status));
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = horizontalPadding;
                return this;
            }
        }

    }


}
