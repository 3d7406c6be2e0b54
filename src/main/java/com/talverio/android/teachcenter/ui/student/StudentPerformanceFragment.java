/*
 * Displays a student's performance tags as a flow of chips and lets the user toggle them, changing
 * the local list first and then sending the change to the server. updateView picks the empty view
 * or the tag layout from the student id and, when a student is set, reloads the list; loadData
 * sends every refresh through it. initView must run before initData and any load, because it
 * creates the list and adapter that the click listener and network callbacks both use. The adapter
 * reads that same list object, so clearing and refilling it in place keeps the two in step.
 */
package com.talverio.android.teachcenter.ui.student;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.Performance;
import com.talverio.android.teachcenter.bean.StudentPerformance;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the student's performance tags and toggles each one on tap, sending the change to the
 * server. With no student it shows the empty view instead.
 */
public class StudentPerformanceFragment extends StudentTodayTeachFragment {

    @BindView(R2.id.tag_layout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R2.id.tv_empty_data)
    View empty;

    /**
     * Builds the fragment with the class id and 0 as the second argument to the parent's argument
     * bundle.
     */
    public static StudentPerformanceFragment newInstance(long classId) {
        StudentPerformanceFragment instance = new StudentPerformanceFragment();
        instance.setArguments(StudentTodayTeachFragment.newArguments(classId, 0));
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tc_fragment_student_performance;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The list is created once and then only changed in place, never replaced, because the
        // adapter holds this same instance.
        performances = new ArrayList<>();
        adapter = new PerformanceAdapter(performances);
        mTagFlowLayout.setAdapter(adapter);
    }

    private PerformanceAdapter adapter;
    private List<StudentPerformance> performances;


    @Override
    protected void initData(View view) {
        super.initData(view);
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Selection is flipped locally before the request is sent, and each callback only
                // restores the old state when the response is not a success.
                final StudentPerformance performance = performances.get(position);
                if (performance.isSelected()) {
                    performance.setIsSelected(0);
                    // Removal sends only this tag's id.
                    TCRemote.deletePerformance(getActivity(), getStudentId(), performance.getPerformanceId(), new INetCallBack() {
                        @Override
                        public void onResponse(ResponseData response, @Nullable Object extInfo) {
                            if (!response.isSuccess()) {
                                performance.setIsSelected(1);
                                adapter.notifyDataChanged();
                            }
                        }
                    });
                } else {
                    // Adding sends the whole selected set plus the tapped tag, not just the new
                    // one. Example: with tags A, B, C and A, C selected, tapping B sends [A, C,
                    // B]; if that fails, B alone goes back to unselected.
                    List<Performance> newList = new ArrayList<>();
                    for (StudentPerformance newStudentPerformance : performances) {
                        if (newStudentPerformance.isSelected()) {
                            newList.add(newStudentPerformance);
                        }
                    }
                    performance.setIsSelected(1);
                    newList.add(performance);
                    TCRemote.addPerformances(getActivity(), getStudentId(), newList, new INetCallBack() {
                        @Override
                        public void onResponse(ResponseData response, @Nullable Object extInfo) {
                            if (!response.isSuccess()) {
                                performance.setIsSelected(0);
                                adapter.notifyDataChanged();
                            }
                        }
                    });
                }
                // Redraws at once so the local change shows before the server answers.
                adapter.notifyDataChanged();
                return false;
            }
        });
    }

    public void updateView() {
        // An id of 0 means no student, so nothing is loaded.
        if (getStudentId() == 0) {
            empty.setVisibility(View.VISIBLE);
            mTagFlowLayout.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            mTagFlowLayout.setVisibility(View.VISIBLE);
            loadPerformances();
        }

    }

    private void loadPerformances() {
        // On failure the current list is kept as it was; on success it is replaced, and a null
        // payload leaves it empty.
        TCRemote.listPerformanceTemplates(getActivity(), getStudentId(), new INetCallBack<List<StudentPerformance>>() {
            @Override
            public void onResponse(ResponseData response, @Nullable List<StudentPerformance> extInfo) {
                if (response.isSuccess()) {
                    performances.clear();
                    if (extInfo != null) performances.addAll(extInfo);
                    adapter.notifyDataChanged();
                }
            }
        });
    }

    @Override
    protected void loadData(boolean refresh) {
        // The refresh flag is not used; every load repeats the same visibility check and fetch.
        updateView();
    }

    class PerformanceAdapter extends TagAdapter<StudentPerformance> {

        PerformanceAdapter(List<StudentPerformance> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, StudentPerformance studentPerformance) {
            // A new row view is inflated for each tag rather than reused, and a fresh holder binds
            // its text view.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_layout_item_student_performance, null);
            bindViewHolder(new PerformanceViewHolder(view), position);
            return view;
        }

        public void bindViewHolder(@NonNull PerformanceViewHolder holder, int position) {
            final StudentPerformance item = getItem(position);
            holder.performanceTag.setText(item.getContent());
            // Selected tags get the filled background with white text; the others get the light
            // rounded background with dark text.
            if (item.isSelected()) {
                //选中
                holder.performanceTag.setBackgroundResource(R.drawable.drawable_prefromance);
                holder.performanceTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            } else {
                //未选中
                holder.performanceTag.setBackgroundResource(R.drawable.drawable_bg_f4_radius_50);
                holder.performanceTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_33));
            }
        }
    }

    /**
     * Serves here as a holder for the bound text view inside getView.
     */
    class PerformanceViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        @BindView(R2.id.tv_student_performance)
        TextView performanceTag;

        PerformanceViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Binding here fills performanceTag, which bindViewHolder reads right after
            // construction.
            ButterKnife.bind(this, itemView);
        }
    }
}
