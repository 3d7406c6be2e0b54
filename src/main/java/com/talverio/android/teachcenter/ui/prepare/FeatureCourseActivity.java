/*
 * Screen for entering and saving a "feature course" lesson plan for one classroom, subject and
 * day. initData resolves the Params, then loadFeatureCourse fetches any existing course and fills
 * the form; every fetch response then triggers loadTeachers for the class. The user picks teachers
 * in a multi-choice dialog. Each text edit or dialog confirmation re-runs updateSubmitState, which
 * enables the Save action. saveFeatureCourse copies the form into a FeatureCourse, sends it, and
 * closes the screen on success.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.FeatureCourse;
import com.talverio.android.teachcenter.bean.SchoolTeacher;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.teach.TeachPrepareActivity;
import com.talverio.android.teachcenter.widget.CountEditText;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 特色课
 *
 */

public class FeatureCourseActivity extends BaseActivity implements TextWatcher {
    /**
     * Identifies the classroom, subject and day being edited, plus an optional title. It is set
     * once in initData and read by every network call, so those calls must not run before
     * initData.
     */
    private TeachPrepareActivity.Params params;

    @BindView(R.id.et_name)
    EditText mName;
    @BindView(R.id.et_field)
    EditText mField;
    @BindView(R.id.et_aims)
    CountEditText mAims;
    @BindView(R.id.et_prepare)
    CountEditText mPrepare;
    @BindView(R.id.et_process)
    CountEditText mProcess;
    @BindView(R.id.et_extension)
    CountEditText mExtension;
    @BindView(R.id.et_point)
    CountEditText mPoint;
    @BindView(R.id.et_reflection)
    CountEditText mReflection;
    /**
     * A read-only label listing the selected teachers' names. Tapping it opens the picker, and its
     * text also counts as unsaved content.
     */
    @BindView(R.id.tv_teachers)
    TextView mTeachers;

    /**
     * Stores the Serializable params under "obj", which initData reads back. Callers that can't
     * pass Params instead supply string extras, handled in initData.
     */
    public static void start(Context context, TeachPrepareActivity.Params params) {
        Intent intent = new Intent(context, FeatureCourseActivity.class);
        intent.putExtra("obj", params);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tc_activity_feature_course;
    }

    @Override
    public void onBackPressed() {
        // Any non-empty field counts as unsaved, including text loaded from the server. So backing
        // out of an existing course always asks for confirmation, and confirming calls finish()
        // directly instead of super.onBackPressed().
        if(hasUnsavedContent()) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("退出后编辑内容将不做保存")
                    .setTitle("确认退出？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void initView() {
        super.initView();

        // All eight inputs share this activity's afterTextChanged. Any keystroke therefore
        // re-checks the save conditions.
        mName.addTextChangedListener(this);
        mField.addTextChangedListener(this);
        mAims.addTextChangedListener(this);
        mProcess.addTextChangedListener(this);
        mPrepare.addTextChangedListener(this);
        mPoint.addTextChangedListener(this);
        mExtension.addTextChangedListener(this);
        mReflection.addTextChangedListener(this);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFeatureCourse();
            }
        });
        setRightText("保存");
        setRightTextColor(R.color.appColorSecondary);
        // Save starts disabled and only turns on once updateSubmitState sees name, field, aims and
        // at least one teacher.
        setRightEnabled(false);
        mAims.setEditTextHint("请输入课程目标，最多200个字");
        mPrepare.setEditTextHint("请输入课程准备，最多200个字");
        mProcess.setEditTextHint("请输入课程过程，最多200个字");
        mExtension.setEditTextHint("请输入变化延伸，最多200个字");
        mPoint.setEditTextHint("请输入课程提示，最多200个字");
        mReflection.setEditTextHint("请输入课程反馈，最多200个字");
    }

    @Override
    public void initData() {
        super.initData();
        params = (TeachPrepareActivity.Params) getIntent().getSerializableExtra("obj");
        //No Params passed: build them from the string extras
        if(params == null){
            // Fallback path: each of these extras must hold a decimal long, since Long.parseLong
            // throws NumberFormatException on null or non-numeric text.
            long classroomId = Long.parseLong(getIntent().getStringExtra("classRoomId"));
            long subjectId = Long.parseLong(getIntent().getStringExtra("subjectId"));
            long day = Long.parseLong(getIntent().getStringExtra("day"));
            params = new TeachPrepareActivity.Params(getIntent().getStringExtra("name"),classroomId,subjectId,day);
        }

        // An empty title falls back to the default heading. loadFeatureCourse later replaces it
        // with the course name if one exists.
        if(TextUtils.isEmpty(params.title))
            setTitleText("日常备课");
        else
            setTitleText(params.title);
        loadFeatureCourse();
    }

    @OnClick(R.id.tv_teachers)
    void teacher(){
        // The first tap before the teacher list arrives only starts the fetch. The dialog opens on
        // a later tap once teachers is set.
        if(teachers == null)
            loadTeachers();
        else
            showTeacherDialog();
    }

    private void showTeacherDialog() {
        // items and checks are parallel to teachers by index. For example, teachers [A,B,C] with
        // selectedTeachers [B] gives checks [false,true,false]. The contains checks rely on
        // SchoolTeacher.equals.
        String[] items = new String[teachers.size()];
        prepareSelectedTeachers();
        // A snapshot taken before any toggling, so the Cancel button can restore it.
        final List<SchoolTeacher> previousTeachers = new ArrayList<>(selectedTeachers);

        boolean[] checks = new boolean[teachers.size()];
        for(int i=0; i<teachers.size(); i++){
            items[i] = teachers.get(i).getName();
            checks[i] = selectedTeachers.contains(teachers.get(i));
        }
        new AlertDialog.Builder(getActivity())
                .setTitle("选择执教人")
                .setMultiChoiceItems(items, checks, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Toggles change selectedTeachers at once, and the contains checks keep it
                        // free of duplicates. Cancel restores the earlier selection.
                        if(isChecked){
                            if(!selectedTeachers.contains(teachers.get(which)))
                                selectedTeachers.add(teachers.get(which));
                        }else {
                            if(selectedTeachers.contains(teachers.get(which)))
                                selectedTeachers.remove(teachers.get(which));
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(selectedTeachers.isEmpty())
                            mTeachers.setText(null);
                        else {
                            // Builds the label as names each followed by a space. For example, A
                            // and B give "A B ".
                            StringBuilder names = new StringBuilder();
                            for (SchoolTeacher s : selectedTeachers) {
                                names.append(s.getName()).append(" ");
                            }
                            mTeachers.setText(names.toString());
                        }
                        // Re-evaluated here because changing the teacher selection fires no text
                        // watcher.
                        updateSubmitState();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedTeachers.clear();
                        selectedTeachers.addAll(previousTeachers);
                    }
                })
                .create()
                .show();
    }

    /**
     * Lazily creates selectedTeachers, then seeds it from the loaded course's staff ids. It keeps
     * only ids that match a teacher in the class list.
     */
    private void prepareSelectedTeachers() {
        if(selectedTeachers == null){
            selectedTeachers = new ArrayList<>(teachers.size());
        }
        //从featureCourse.staffIds解析成SchoolTeacher对象,记录到selectedTeachers里
        if(featureCourse != null && selectedTeachers.isEmpty() && featureCourse.getStaffIds()!=null && featureCourse.getStaffIds().size()>0){
            for(SchoolTeacher st:teachers){
                if(featureCourse.getStaffIds().contains(st.getStaffId())){
                    selectedTeachers.add(st);
                }
            }
            // Clearing the ids makes the seeding run once. Without it, a user who deselects
            // everyone would have the saved teachers re-added on the next dialog open.
            featureCourse.getStaffIds().clear();
        }
    }

    /**
     * teachers is the class's full list from the server, and selectedTeachers is the chosen
     * subset. Both stay null until the list loads.
     */
    private List<SchoolTeacher> teachers,selectedTeachers;
    private void loadTeachers() {
        TCRemote.listClassTeachers(getActivity(), params.classRoomId, new INetCallBack<List<SchoolTeacher>>() {
            @Override
            public void onResponse(ResponseData data, @Nullable List<SchoolTeacher> teacherList) {
                if(data.isSuccess()){
                    teachers = teacherList;
                    // The seeding runs here too, so a loaded course with teachers can pass
                    // updateSubmitState before the dialog is ever opened.
                    prepareSelectedTeachers();
                    updateSubmitState();
                }else {
                    showToast(data.getMessage());
                }
            }
        });
    }

    private FeatureCourse featureCourse;
    private void loadFeatureCourse(){
        TCRemote.getFeatureCourse(getActivity(), params.classRoomId, params.subjectId, params.day, new INetCallBack<FeatureCourse>() {
            @Override
            public void onResponse(ResponseData data, @Nullable FeatureCourse course) {
                //首先加载教师列表
                loadTeachers();
                if(data.isSuccess()){
                    if(course == null)
                        return;
                    // A missing course or a non-positive featureId means no course exists yet. The
                    // form stays blank and featureCourse stays null, so saving builds a new
                    // object.
                    if(course.getFeatureId() <= 0)
                        return;

                    featureCourse = course;
                    setTitleText(course.getName());
                    mName.setText(featureCourse.getName());
                    mAims.setText(featureCourse.getAims());
                    mExtension.setText(featureCourse.getExtension());
                    mPoint.setText(featureCourse.getPoint());
                    mReflection.setText(featureCourse.getReflection());
                    mProcess.setText(featureCourse.getProcess());
                    mPrepare.setText(featureCourse.getPrepare());
                    mField.setText(featureCourse.getField());
                    // Shows the server's display names directly. selectedTeachers is only filled
                    // later, from staffIds.
                    mTeachers.setText(featureCourse.getUIStaffName());
                }else{
                    showToast(data.getMessage());
                }
            }
        });
    }

    /**
     * 是否有未做保存的内容
     * @return true for unsaved content.
     */
    private boolean hasUnsavedContent() {
        if(!TextUtils.isEmpty(mName.getText().toString())) return true;
        if(!TextUtils.isEmpty(mField.getText().toString())) return true;
        if(!TextUtils.isEmpty(mTeachers.getText())) return true;
        if(!TextUtils.isEmpty(mAims.getEditText().getText().toString())) return true;
        if(!TextUtils.isEmpty(mPrepare.getEditText().getText().toString())) return true;
        if(!TextUtils.isEmpty(mProcess.getEditText().getText().toString())) return true;
        if(!TextUtils.isEmpty(mExtension.getEditText().getText().toString())) return true;
        if(!TextUtils.isEmpty(mPoint.getEditText().getText().toString())) return true;
        if(!TextUtils.isEmpty(mReflection.getEditText().getText().toString())) return true;

        return false;
    }

    private void saveFeatureCourse(){
        // Reusing the loaded object keeps any fields the form does not edit. The setters below
        // overwrite only the edited ones.
        if(featureCourse == null) {
            featureCourse = new FeatureCourse();
        }
        featureCourse.setName(mName.getText().toString());
        featureCourse.setAims(mAims.getEditText().getText().toString());
        featureCourse.setExtension(mExtension.getEditText().getText().toString());
        featureCourse.setPoint(mPoint.getEditText().getText().toString());
        featureCourse.setReflection(mReflection.getEditText().getText().toString());
        featureCourse.setProcess(mProcess.getEditText().getText().toString());
        featureCourse.setPrepare(mPrepare.getEditText().getText().toString());
        featureCourse.setField(mField.getText().toString());
        featureCourse.setDay(params.day);
        // Rebuilt from the current selection on every save, replacing the staff ids that
        // prepareSelectedTeachers cleared.
        List<Long> staffIds = new ArrayList<>();
        for(SchoolTeacher st:selectedTeachers){
            staffIds.add(st.getStaffId());
        }
        featureCourse.setStaffIds(staffIds);

        // The screen closes only on success. On failure the server message is shown and the edits
        // stay in place.
        TCRemote.addFeatureCourse(getActivity(), params.classRoomId, params.subjectId, featureCourse, new INetCallBack() {
            @Override
            public void onResponse(ResponseData data, @Nullable Object response) {
                if(data.isSuccess()){
                    showToast("保存成功");
                    finish();
                }else{
                    showToast(data.getMessage());
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called after every change in any watched input.
        updateSubmitState();
    }

    /**
     * Save is enabled only when name, field and aims are non-empty and at least one teacher is
     * selected. Other fields are optional, and the enabled and disabled states use different text
     * colors.
     */
    private void updateSubmitState() {
        if(!TextUtils.isEmpty(mName.getText().toString()) &&
                !TextUtils.isEmpty(mField.getText().toString()) &&
                !TextUtils.isEmpty(mAims.getEditText().getText().toString()) &&
                selectedTeachers!= null && selectedTeachers.size()>0){
            setRightTextColor(R.color.color_33);
            setRightEnabled(true);
        }else {
            setRightTextColor(R.color.color_yellow_enable);
            setRightEnabled(false);
        }
    }
}
