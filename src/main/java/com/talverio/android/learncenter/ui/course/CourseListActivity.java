/*
 * Screen titled "全部课程" that hosts a CourseListFragment in its R.id.fragment container.
 */
package com.talverio.android.learncenter.ui.course;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

public class CourseListActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("全部课程");
    }

    @Override
    public void initData() {
        super.initData();
        // replace, with the class name as the tag, swaps out any fragment already in the container
        // rather than stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, CourseListFragment.newInstance(), CourseListFragment.class.getName()).commit();
    }
}
