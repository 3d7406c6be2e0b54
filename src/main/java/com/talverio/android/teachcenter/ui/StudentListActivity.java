/*
 * Hosts the student list of one class. It reads the class id and the serialized SchoolClass from
 * the launching intent, puts the class name in the title, and places a
 * TeachClassStudentInfoFragment for that id into the layout's fragment container.
 */
package com.talverio.android.teachcenter.ui;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.SchoolClass;

/**
 * 班级学生列表
 */
public class StudentListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.tc_activity_fragment;
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
        // An intent without an "id" extra gives 0, which is passed on to the fragment as it is.
        long id = getIntent().getLongExtra("id", 0);
        SchoolClass schoolClass = (SchoolClass) getIntent().getSerializableExtra("obj");
        setTitleText(schoolClass.getName());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, TeachClassStudentInfoFragment.newInstance(id), "")
                .commit();
    }

}
