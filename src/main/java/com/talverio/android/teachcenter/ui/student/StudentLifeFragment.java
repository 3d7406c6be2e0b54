/*
 * Loads a student's life categories in one request and shows each as a name above a four-column
 * grid of its options. A tap changes the selection flags on the option objects first, redraws that
 * grid, then sends the whole category to the server. A failed save triggers a full reload.
 * initData must create the list and adapter before loadData's callback uses them, and every
 * request uses the student id kept by the base class.
 */
package com.talverio.android.teachcenter.ui.student;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.widget.DelayClickListener;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.StudentLife;
import com.talverio.android.teachcenter.bean.StudentLifeOption;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists life categories for one student, each with a four-column grid of options where at most
 * one option can be picked.
 */
public class StudentLifeFragment extends StudentTodayTeachFragment {
    /**
     * The same list object is passed to LifeAdapter, and each successful load clears and refills
     * it in place.
     */
    private List<StudentLife> lives;
    private LifeAdapter adapter;

    public static StudentLifeFragment newInstance(long classRoomId) {
        StudentLifeFragment fragment = new StudentLifeFragment();
        // The subject id is always 0 here; requests use the student id set through setStudentId.
        Bundle args = StudentTodayTeachFragment.newArguments(classRoomId, 0L);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tc_fragment_student_life;
    }

    protected void onLoadData(boolean refresh) {
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        // The list and adapter are created here and handed to the base class through setAdapter.
        // loadData's callback needs both to exist.
        lives = new ArrayList<>();
        adapter = new LifeAdapter(getActivity(), lives);
        setAdapter(adapter);
    }

    /**
     * Throws when arguments are absent. A student id of 0 shows the empty tip without making a
     * request. A successful reply replaces the whole list, since there is no paging.
     */
    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        if (null == getArguments()) {
            throw new IllegalArgumentException();
        }
        if (getStudentId() == 0) {
            finishLoading();
            showEmptyTip();
            return;
        }
        TCRemote.listStudentLife(getActivity(), getStudentId(), new INetCallBack<List<StudentLife>>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable List<StudentLife> studentLives) {
                finishLoading();
                if (responseData.isSuccess()) {
                    lives.clear();
                    if (null != studentLives) {
                        lives.addAll(studentLives);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Checked after success and after failure, so a failed first load also shows the
                // empty tip.
                if (lives.isEmpty()) {
                    showEmptyTip();
                }
            }
        });

    }

    /**
     * Rows use tc_layout_item_life and are bound by LifeHolder, while the base adapter drives the
     * list.
     */
    class LifeAdapter extends MyNiuBAdapter<StudentLife> {

        LifeAdapter(Context context, List<StudentLife> data) {
            super(context, data);
        }

        @Override
        public int getLayoutId() {
            return R.layout.tc_layout_item_life;
        }

        @Override
        public MyViewHolder<StudentLife> createViewHolder(View view) {
            return new LifeHolder(view);
        }
    }

    class LifeHolder extends MyNiuBAdapter.MyViewHolder<StudentLife> {
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;

        LifeHolder(View itemView) {
            super(itemView);
            // The grid and its spacing are set once per holder, not on each bind, so reusing a
            // holder does not stack decorations.
            mRecyclerView.setLayoutManager(new GridLayoutManager(StudentLifeFragment.this.getActivity(), 4));
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                    // The last cell of each row gets no right gap. Every
                    // item gets a 10px top gap.
                    if ((position + 1) % 4 != 0) {
                        outRect.set(0, 10, 15, 0);
                    } else {
                        outRect.set(0, 10, 0, 0);
                    }
                }
            });
        }

        @Override
        public void bindData(int i, StudentLife studentLife) {
            name.setText(studentLife.getName());
            // A new option adapter is made on each bind, holding this category and its options.
            // Clicks therefore change the objects stored in lives directly.
            mRecyclerView.setAdapter(new LifeOptionAdapter(studentLife, studentLife.getOptions()));
        }
    }

    class LifeOptionAdapter extends RecyclerView.Adapter<LifeOptionHolder> {

        /**
         * Kept so a click can clear the other options of this category and send the whole category
         * to the server.
         */
        private StudentLife life;

        private List<StudentLifeOption> options;

        LifeOptionAdapter(StudentLife life, List<StudentLifeOption> options) {
            this.life = life;
            this.options = options;
        }

        @NonNull
        @Override
        public LifeOptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LifeOptionHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.tc_layout_item_life_option, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LifeOptionHolder holder, int position) {
            final StudentLifeOption item = options.get(position);
            holder.optionName.setText(item.getName());
            // A flag above 0 counts as selected and gets the yellow background; any other value
            // gets the neutral one.
            if (item.getIsSelected() > 0) {
                holder.optionName.setSelected(true);
                holder.optionName.setBackgroundResource(R.drawable.drawable_bg_yellow_radius_5);
            } else {
                holder.optionName.setSelected(false);
                holder.optionName.setBackgroundResource(R.drawable.drawable_bg_f4_radius_5);
            }
            holder.root.setOnClickListener(new DelayClickListener() {
                @Override
                public void onDelayClick(View view) {
                    // Picking an unselected option clears every option of the category first, so
                    // at most one stays selected. Tapping the selected one unselects it and leaves
                    // none selected.
                    if (item.getIsSelected() == 0) {
                        for (StudentLifeOption option : life.getOptions()) {
                            option.setIsSelected(0);
                        }
                        item.setIsSelected(1);
                    } else {
                        item.setIsSelected(0);
                    }
                    // The whole grid is redrawn, since the previously selected cell changes too.
                    LifeOptionAdapter.this.notifyDataSetChanged();
                    //远程存储生活信息
                    saveLife(life);
                }
            });
        }

        @Override
        public int getItemCount() {
            return options.size();
        }
    }

    /**
     * Sends the category with its current selection for the current student. On success the local
     * state is left as it is.
     */
    private void saveLife(StudentLife life) {
        TCRemote.selectStudentLife(getActivity(), getStudentId(), life, new INetCallBack() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable Object data) {
                if (!responseData.isSuccess()) {
                    // Reload so the shown selection matches what the server has stored.
                    loadData(true);
                }
            }
        });
    }

    class LifeOptionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView optionName;
        View root;

        LifeOptionHolder(View itemView) {
            super(itemView);
            // root holds the whole inflated cell, so the click area covers the entire item and not
            // only the text.
            this.root = itemView;
            ButterKnife.bind(this, itemView);
        }
    }


}
