/*
 * Picks students for a class in one of two modes, chosen by the "bool" extra. In add mode it
 * fetches the roster for the "id" extra and shows students already in the passed-in Choose as
 * ticked and locked. It then returns those students plus the newly ticked ones. In delete mode it
 * lists only the passed-in students and returns those left unticked. Row taps and the select-all
 * checkbox both rewrite selectedStudents and update the done button. Students are matched by
 * numeric student id throughout.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.SchoolClassStudent;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseStudentActivity extends BaseActivity {
    @BindView(R.id.ll_all)
    View allView;
    @BindView(R.id.checkbox)
    CheckBox mAll;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private StudentAdapter adapter;
    /**
     * isDelete picks the mode. isAllChecked holds the select-all state, because checkedChange
     * flips it itself rather than reading the checkbox.
     */
    private boolean isDelete, isAllChecked = false;
    /**
     * chosenStudents is the caller's list and is replaced in initData. selectedStudents holds the
     * ticks made on this screen: students to add, or students to remove.
     */
    private List<SchoolClassStudent> chosenStudents = new ArrayList<>(), selectedStudents = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.tc_activity_choose_student;
    }

    @Override
    public void initView() {
        super.initView();
        // initData relies on isDelete having been read here.
        isDelete = getIntent().getBooleanExtra("bool", false);
        setTitleText(isDelete ? "删除学生" : "增加学生");
        setRightText("完成");
        // The button stays disabled until a student is ticked.
        setRightEnabled(false);
        setRightTextColor(R.color.appColorSecondary);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                List<SchoolClassStudent> result = new ArrayList<>();
                if (isDelete) {
                    // Keep the chosen students that were not marked for deletion
                    for (SchoolClassStudent c : chosenStudents) {
                        boolean picked = false;
                        for (SchoolClassStudent s : selectedStudents) {
                            // Calling longValue compares the numeric ids rather than the identity
                            // of the boxed objects.
                            if (c.getStudentId().longValue() == s.getStudentId().longValue()) {
                                picked = true;
                                break;
                            }

                        }
                        if (!picked) {
                            result.add(c);
                        }
                    }
                } else {
                    // The two lists never overlap: chosen rows carry no tag, so check ignores
                    // them, and select-all draws only from unchosen students.
                    result.addAll(chosenStudents);
                    result.addAll(selectedStudents);
                }
                intent.putExtra("obj", new Choose(result));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                // Leaves a 2-pixel gap below every row.
                outRect.set(0, 0, 0, 2);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Choose choose = (Choose) getIntent().getSerializableExtra("obj");
        // The "obj" extra is required; its list is what delete mode shows and what add mode locks.
        chosenStudents = choose.students;
        if (isDelete) {
            // Delete mode leaves the adapter field unset; the select-all row, which would read it,
            // is hidden here.
            mRecyclerView.setAdapter(new StudentAdapter(chosenStudents));
            allView.setVisibility(View.GONE);
        } else {
            long id = getIntent().getLongExtra("id", 0);
            TCRemote.listClassStudents(getContext(), id, new INetCallBack<List<SchoolClassStudent>>() {
                @Override
                public void onResponse(ResponseData result, @Nullable List<SchoolClassStudent> sts) {
                    if (result.isSuccess()) {
                        if (sts == null) return;
                        // A repeat response keeps the first adapter, so any later list is not
                        // shown.
                        if (adapter == null) {
                            adapter = new StudentAdapter(sts);
                        }
                        mRecyclerView.setAdapter(adapter);
                    }
                }
            });
        }
    }

    /**
     * Students of the adapter that are not among the already chosen students.
     */
    public List<SchoolClassStudent> getUnselectedStudents() {
        // With nothing chosen, this returns the adapter's own list object rather than a copy.
        // Example: with roster ids 5, 6 and 7 and id 6 chosen, the loop returns 5 and 7.
        if (chosenStudents.isEmpty()) return adapter.getStudents();
        List<SchoolClassStudent> students = new ArrayList<>();

        for (SchoolClassStudent s : adapter.getStudents()) {
            boolean alreadyChosen = false;
            for (SchoolClassStudent student : chosenStudents) {
                if (student.getStudentId().longValue() == s.getStudentId().longValue()) {
                    alreadyChosen = true;
                    break;
                }
            }
            if (!alreadyChosen) {
                students.add(s);
            }
        }
        return students;
    }

    @OnClick(R.id.checkbox)
    void checkedChange() {
        // Before the roster arrives, the click is undone by restoring the checkbox to the stored
        // state.
        if (adapter == null) {
            mAll.setChecked(isAllChecked);
            return;
        }
        // Select-all rebuilds the selection from scratch: when turned on it selects every unchosen
        // student, and when turned off it leaves nothing selected.
        isAllChecked = !isAllChecked;
        selectedStudents.clear();
        if (isAllChecked) {
            selectedStudents.addAll(getUnselectedStudents());
            setRightText(String.format("完成(%s)", selectedStudents.size()));
            setRightEnabled(true);
            setRightTextColor(R.color.color_33);
        } else {
            setRightText("完成");
            setRightEnabled(false);
            setRightTextColor(R.color.color_yellow_enable);
        }
        // Rebinds every row so the ticks follow the new selection.
        adapter.notifyDataSetChanged();
    }

    class StudentAdapter extends RecyclerView.Adapter {
        private List<SchoolClassStudent> students;

        public StudentAdapter(List<SchoolClassStudent> students) {
            this.students = students;
        }

        public List<SchoolClassStudent> getStudents() {
            return students;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_layout_item_choose_student, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
            ViewHolder holder = (ViewHolder) h;

            SchoolClassStudent student = students.get(position);
            ImageLoader.with(getContext()).load(student.getAvatar())
                    .transform(new CircleCrop())
                    .placeholder(student.isMan() ? R.drawable.image_avatar_default_student_man : R.drawable.image_avatar_default_student_women)
                    .into(holder.mImageView);

            holder.name.setText(student.getName());
            holder.mCheckBox.setTag(student);
            // Holders are recycled, so the checked state, enabled state, tag and button drawable
            // are reset before this student's state is applied.
            holder.mCheckBox.setChecked(false);
            holder.mCheckBox.setEnabled(true);
            holder.mCheckBox.setButtonDrawable(holder.defaultButton);

            // Delete mode stops here, so no row is locked.
            if (isDelete) return;
            // Already chosen students are shown checked and cannot be toggled
            for (SchoolClassStudent st : chosenStudents) {
                if (st.getStudentId().longValue() == student.getStudentId().longValue()) {
                    holder.mCheckBox.setEnabled(false);
                    holder.mCheckBox.setTag(null);
                    holder.mCheckBox.setChecked(true);
                    holder.mCheckBox.setButtonDrawable(R.drawable.ic_cb_oval_checked);
                    break;
                }
            }
            // Newly ticked students show as checked when their row is bound again.
            for (SchoolClassStudent s : selectedStudents) {
                if (s.getStudentId().longValue() == student.getStudentId().longValue()) {
                    holder.mCheckBox.setChecked(true);
                    break;
                }
            }
        }

        @Override
        public int getItemCount() {
            return students.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkbox_student)
        CheckBox mCheckBox;
        @BindView(R.id.image_avatar)
        ImageView mImageView;
        @BindView(R.id.tv_name)
        TextView name;
        /**
         * The checkbox's original button drawable, captured at creation so a row reused after
         * showing a locked student can get it back.
         */
        Drawable defaultButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultButton = CompoundButtonCompat.getButtonDrawable(mCheckBox);
        }

        @OnClick(R.id.checkbox_student)
        void check(View v) {
            SchoolClassStudent s = (SchoolClassStudent) v.getTag();
            // Locked rows carry a null tag, so taps on them do nothing.
            if (s == null) return;
            int pos = -1;
            int size = selectedStudents.size();
            for (int index = 0; index < size; index++) {
                if (selectedStudents.get(index).getStudentId().longValue() == s.getStudentId().longValue()) {
                    pos = index;
                    break;
                }
            }
            if (pos >= 0) {
                selectedStudents.remove(pos);
            } else {
                selectedStudents.add(s);
            }
            if (!isDelete) {
                // Example: with three unchosen students, ticking the third makes both sizes 3, so
                // select-all becomes ticked; unticking any one clears it again.
                isAllChecked = selectedStudents.size() == getUnselectedStudents().size();
                mAll.setChecked(isAllChecked);
                if (selectedStudents.isEmpty()) {
                    setRightText("完成");
                    setRightEnabled(false);
                    setRightTextColor(R.color.color_yellow_enable);
                } else {
                    setRightText(String.format("完成(%s)", selectedStudents.size()));
                    setRightEnabled(true);
                    setRightTextColor(R.color.color_33);
                }
            } else {
                // In delete mode only the enabled state and colour change; the label shows no
                // count.
                if (selectedStudents.isEmpty()) {
                    setRightEnabled(false);
                    setRightTextColor(R.color.color_yellow_enable);
                } else {
                    setRightEnabled(true);
                    setRightTextColor(R.color.color_33);
                }
            }
        }
    }

    /**
     * Serializable wrapper that carries the student list through the "obj" extra both into and out
     * of this screen.
     */
    public static class Choose implements Serializable {
        public List<SchoolClassStudent> students;

        public Choose(List<SchoolClassStudent> students) {
            this.students = students;
        }
    }

}
