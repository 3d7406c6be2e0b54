/*
 * Collects a set of students plus a set of works or sports, and submits their ids with the day and
 * subject taken from the intent. initData reads the intent, builds three lists and hands those
 * same list objects to three adapters. The chooser screens return selections through
 * onActivityResult, which refills the lists in place. Every list change calls updateSubmitState,
 * which enables the title bar's right button only when the lists the mode and type need are
 * non-empty. That button sends the ids to TCRemote.addFetchedTimetable and closes the screen on
 * success.
 */
package com.talverio.android.teachcenter.ui.teach;

import android.content.Intent;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.RealiaThreeModel;
import com.talverio.android.teachcenter.bean.SchoolClassStudent;
import com.talverio.android.teachcenter.bean.Sport;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.prepare.ChooseRealiaActivity;
import com.talverio.android.teachcenter.ui.prepare.ChooseSportActivity;
import com.talverio.android.teachcenter.ui.prepare.ChooseStudentActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class TeachPrepareForClassActivity extends BaseActivity {

    @BindView(R2.id.ll_students)
    View studentsView;
    @BindView(R2.id.recycler_view_student)
    RecyclerView mRecyclerViewStudent;
    @BindView(R2.id.rl_work)
    View rlWork;
    @BindView(R2.id.recycler_view_work)
    RecyclerView mRecyclerViewWork;

    @BindView(R2.id.rl_sport)
    View rlSport;
    @BindView(R2.id.recycler_view_sport)
    RecyclerView mRecyclerViewSport;

    /**
     * Created in initData. Row delete handlers and onActivityResult call notifyDataSetChanged on
     * these.
     */
    private StudentAdapter studentAdapter;
    private WorkAdapter workAdapter;
    private SportAdapter sportAdapter;
    /**
     * Each of these three lists is shared by reference with its adapter. Code must change them in
     * place rather than reassign them, or the adapters keep drawing the old list.
     */
    private List<RealiaThreeModel> works;
    private List<Sport> sports;
    private List<SchoolClassStudent> students;
    private List<Long> selectedIds;
    /**
     * Taken from the "obj" extra. It supplies classRoomId, type, day and subjectId, and must be
     * non-null once initData has run.
     */
    private TeachPrepareActivity.Params params;
    /**
     * 0 selects batch mode with the student grid. Any other value selects single-student mode,
     * where the grid is hidden and only this id is submitted.
     */
    private long studentId;//父页面传来的学生Id
    private long classRoomId;

    @Override
    protected int getLayoutId() {
        return R.layout.tc_activity_teach_prepare;
    }

    @Override
    public void initView() {
        super.initView();
        // The button starts disabled. Only updateSubmitState enables it, after selections satisfy
        // its checks.
        setRightEnabled(false);
        setRightTextColor(R.color.appColorSecondary);
        setRightText("完成");

        // This listener reads students, works, sports and params, so it relies on initData having
        // created them before any click.
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Long> stuIds = new ArrayList<>();
                if (studentId == 0) {
                    // In batch mode with no students, it shows a toast and sends nothing.
                    if (students.isEmpty()) {
                        showToast("请选择学生");
                        return;
                    } else {
                        for (SchoolClassStudent student : students) {
                            stuIds.add(student.getStudentId());
                        }
                    }
                } else {
                    stuIds.add(studentId);
                }

                List<Long> workIds = new ArrayList<>(works.size());
                for (RealiaThreeModel threeModel : works) {
                    // The cast widens the model's id to fit the Long id list.
                    workIds.add((long) threeModel.getId());
                }

                List<Long> sportIds = new ArrayList<>(sports.size());
                for (Sport sport : sports) {
                    sportIds.add(sport.getSportId());
                }

                // A non-success response is ignored here, so the screen stays open with its
                // selections intact.
                TCRemote.addFetchedTimetable(getActivity(), params.day, params.subjectId, stuIds, workIds, sportIds,
                        new INetCallBack() {
                            @Override
                            public void onResponse(ResponseData responseData, @Nullable Object attr) {
                                if (responseData.isSuccess()) {
                                    showToast("操作成功");
                                    finish();
                                }
                            }
                        });
            }
        });

        // A 5-column grid holds the student cells plus the adapter's trailing add and remove
        // cells.
        mRecyclerViewStudent.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mRecyclerViewWork.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        mRecyclerViewSport.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
    }

    @Override
    public void initData() {
        super.initData();
        // Precondition: the caller puts a TeachPrepareActivity.Params under "obj". Without it,
        // params is null and the next line throws.
        params = (TeachPrepareActivity.Params) getIntent().getSerializableExtra("obj");
        classRoomId = params.classRoomId;
        // The default 0 for a missing "longData" extra is the same value that means batch mode.
        studentId = getIntent().getLongExtra("longData", 0);
        if (studentId != 0) {
            setTitleText(getIntent().getStringExtra("nickName"));
            studentsView.setVisibility(View.GONE);
        } else {
            setTitleText("批量备课");
        }

        selectedIds = new ArrayList<>(7);
        students = new ArrayList<>();
        studentAdapter = new StudentAdapter(students);
        // Puts a 20-pixel gap to the right of every student cell.
        mRecyclerViewStudent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                outRect.set(0, 0, 20, 0);
            }
        });
        mRecyclerViewStudent.setAdapter(studentAdapter);

        works = new ArrayList<>();
        workAdapter = new WorkAdapter(works);
        mRecyclerViewWork.setAdapter(workAdapter);

        sports = new ArrayList<>();
        sportAdapter = new SportAdapter(sports);
        mRecyclerViewSport.setAdapter(sportAdapter);

        // Type 100 shows only the works section and type 101 only the sports section. Any other
        // type leaves both as the layout sets them.
        if (params.type == 100) {
            mRecyclerViewWork.setVisibility(View.VISIBLE);
            mRecyclerViewSport.setVisibility(View.GONE);
            rlWork.setVisibility(View.VISIBLE);
            rlSport.setVisibility(View.GONE);
        } else if (params.type == 101) {
            mRecyclerViewWork.setVisibility(View.GONE);
            mRecyclerViewSport.setVisibility(View.VISIBLE);
            rlSport.setVisibility(View.VISIBLE);
            rlWork.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.image_add_work)
    void addWork() {
        Intent intent = new Intent(getActivity(), ChooseRealiaActivity.class);
        intent.putExtra("classRoomId", classRoomId);
        // Passes the current works so the chooser starts from them. works is null only if initData
        // has not run.
        intent.putExtra("obj", new ChooseRealiaActivity.Choose(works == null ? new ArrayList<RealiaThreeModel>() : works));
        // onActivityResult matches 4107 and replaces works with the returned selection.
        startActivityForResult(intent, 4107);
    }

    @OnClick(R2.id.image_add_sport)
    void addSport() {
        Intent intent = new Intent(getActivity(), ChooseSportActivity.class);
        intent.putExtra("classRoomId", classRoomId);
        intent.putExtra("obj", new ChooseSportActivity.Choose(sports));
        // onActivityResult matches 4108 and replaces sports with the returned selection.
        startActivityForResult(intent, 4108);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves every list as it was. data is read only on RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 4106:
                ChooseStudentActivity.Choose choose = (ChooseStudentActivity.Choose) data.getSerializableExtra("obj");
                // Clearing and re-adding keeps the list object the adapter holds. The returned
                // selection replaces the old one rather than merging with it.
                students.clear();
                students.addAll(choose.students);
                studentAdapter.notifyDataSetChanged();
                updateSubmitState();
                break;
            case 4107:
                ChooseRealiaActivity.Choose chooseRealia = (ChooseRealiaActivity.Choose) data.getSerializableExtra("obj");
                works.clear();
                // Refills works in place from the chooser's selected models, then rechecks the
                // submit button.
                works.addAll(chooseRealia.getSelectedModels());
                workAdapter.notifyDataSetChanged();
                updateSubmitState();
                break;
            case 4108:
                ChooseSportActivity.Choose chooseSport = (ChooseSportActivity.Choose) data.getSerializableExtra("obj");
                sports.clear();
                // Refills sports in place from the chooser's result, then rechecks the submit
                // button.
                sports.addAll(chooseSport.sports);
                sportAdapter.notifyDataSetChanged();
                updateSubmitState();
                break;
        }
    }

    /**
     * 更新提交状态
     */
    void updateSubmitState() {
        // In batch mode an empty student list disables the button and stops. Otherwise the button
        // is enabled only when the list the type requires is non-empty (sports for 101, works for
        // 100). An empty required list disables the button and returns.
        if (studentId == 0) {
            if (students.isEmpty()) {
                setRightEnabled(false);
                setRightTextColor(R.color.color_yellow_enable);
                return;
            }
        }

        if (params.type == 101) {
            if (sports.isEmpty()) {
                setRightEnabled(false);
                setRightTextColor(R.color.color_yellow_enable);
                return;
            }
        }
        if (params.type == 100) {
            if (works.isEmpty()) {
                setRightEnabled(false);
                setRightTextColor(R.color.color_yellow_enable);
                return;
            }
        }

        // Reached only when every check for the current mode and type passes. For example, batch
        // mode with type 100, two students and one work enables the button.
        setRightEnabled(true);
        setRightTextColor(R.color.color_33);
    }

    /**
     * Shows the selected students followed by an add cell and, when any student exists, a remove
     * cell. Both extra cells open the student chooser with request code 4106.
     */
    class StudentAdapter extends RecyclerView.Adapter {

        private List<SchoolClassStudent> students;

        StudentAdapter(List<SchoolClassStudent> students) {
            this.students = students;
        }

        @NonNull
        @Override
        public StudentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View studentView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tc_layout_item_prepare_student, parent, false);
            return new StudentHolder(studentView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            StudentHolder holder = (StudentHolder) viewHolder;
            // Holders are recycled, so the click listener and name visibility are reset on every
            // bind. Otherwise a student cell could inherit an add or remove listener, or a hidden
            // name.
            holder.rootView.setOnClickListener(null);
            holder.name.setVisibility(View.VISIBLE);
            if (position < students.size()) {
                SchoolClassStudent student = students.get(position);
                // The placeholder avatar follows student.isMan() until the loaded image replaces
                // it.
                ImageLoader.with(getActivity()).load(student.getAvatar())
                        .transform(new CircleCrop())
                        .placeholder(student.isMan() ? R.drawable.image_avatar_default_student_man
                                : R.drawable.image_avatar_default_student_women)
                        .into(holder.avatar);
                holder.name.setText(student.getName());
            } else {
                // the trailing items are the add and remove buttons
                holder.name.setText(null);
                holder.name.setVisibility(View.INVISIBLE);
                // The position right after the last student is the add cell. The one after that is
                // the remove cell.
                if (position == students.size()) {
                    ImageLoader.with(getActivity()).load(R.drawable.image_student_increase)
                            .transform(new CircleCrop())
                            .into(holder.avatar);
                } else {
                    ImageLoader.with(getActivity()).load(R.drawable.image_student_decrease)
                            .transform(new CircleCrop())
                            .into(holder.avatar);
                }
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ChooseStudentActivity.class);
                        intent.putExtra("id", classRoomId);
                        intent.putExtra("obj", new ChooseStudentActivity.Choose(students));
                        // "bool" is false for the add cell and true for the remove cell, which
                        // tells the chooser which cell was tapped.
                        intent.putExtra("bool", position != students.size());
                        startActivityForResult(intent, 4106);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Example with 3 students: 5 cells. Positions 0–2 are students, 3 is add and 4 is
            // remove. With no students there is 1 cell, the add cell at position 0.
            return (students.size() > 0) ? students.size() + 2 : students.size() + 1;
        }
    }

    /**
     * rootView keeps the whole cell so the adapter can attach or clear click handling on it.
     */
    class StudentHolder extends RecyclerView.ViewHolder {

        View rootView;
        @BindView(R2.id.image_avatar)
        ImageView avatar;
        @BindView(R2.id.tv_name)
        TextView name;

        public StudentHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Renders one row per selected work, with no extra cells. Removal goes through
     * WorkHolder.delete.
     */
    class WorkAdapter extends RecyclerView.Adapter {

        private List<RealiaThreeModel> works;

        public WorkAdapter(List<RealiaThreeModel> works) {
            this.works = works;
        }

        @NonNull
        @Override
        public WorkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View workView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tc_layout_item_student_work_add, parent, false);
            return new WorkHolder(workView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            WorkHolder holder = (WorkHolder) viewHolder;
            RealiaThreeModel model = works.get(position);
            // Shows realiaMatterName, falling back to goodsName when the matter name is null or
            // empty.
            if (TextUtils.isEmpty(model.getRealiaMatterName())) {
                holder.name.setText(model.getGoodsName());
            } else {
                holder.name.setText(model.getRealiaMatterName());
            }
            // The tag records which model this row shows, so the delete click knows what to remove
            // after recycling.
            holder.delete.setTag(model);
        }

        @Override
        public int getItemCount() {
            return works.size();
        }
    }

    class WorkHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_name)
        TextView name;
        @BindView(R2.id.image_delete)
        ImageView delete;

        public WorkHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.image_delete)
        void delete(View v) {
            // Reads the model from the tag that onBindViewHolder set on this icon.
            RealiaThreeModel realiaThreeModel = (RealiaThreeModel) v.getTag();
            // remove(Object) drops the first element equal to the tagged model, and does nothing
            // if there is none.
            works.remove(realiaThreeModel);
            // A full refresh rebinds every row, so each tag matches its row again after the list
            // shifts.
            workAdapter.notifyDataSetChanged();
            // Removing the last work of type 100 disables the submit button.
            updateSubmitState();
        }
    }

    /**
     * Renders one row per selected sport. Removal goes through SportHolder.delete.
     */
    class SportAdapter extends RecyclerView.Adapter {

        private List<Sport> sports;

        SportAdapter(List<Sport> sports) {
            this.sports = sports;
        }

        @NonNull
        @Override
        public SportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View selectSportView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tc_layout_item_student_sport_add, parent, false);
            return new SportHolder(selectSportView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            SportHolder holder = (SportHolder) viewHolder;
            Sport sport = sports.get(position);
            holder.name.setText(sport.getRealiaMatterName());
            // The tag lets SportHolder.delete find the sport this recycled row currently shows.
            holder.delete.setTag(sport);
        }

        @Override
        public int getItemCount() {
            return sports.size();
        }
    }

    class SportHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_name)
        TextView name;
        @BindView(R2.id.image_delete)
        ImageView delete;

        SportHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.image_delete)
        void delete(View v) {
            Sport sport = (Sport) v.getTag();
            // Removes the first equal sport, then refreshes the list and the submit button state.
            // Removing the last sport of type 101 disables the button.
            sports.remove(sport);
            sportAdapter.notifyDataSetChanged();
            updateSubmitState();
        }
    }
}
