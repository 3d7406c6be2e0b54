/*
 * Reads the Course passed in its arguments under "obj" during initData; the layout id is 0, and
 * initView only calls the base class.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;

import com.smart.android.ui.BaseFragment;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Course;

public class CourseLessionFragment extends BaseFragment {
    private Course course;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData(View root) {
        super.initData(root);
        // The arguments must hold a Course under "obj"; without an arguments bundle,
        // getArguments() returns null and this line fails.
        course = (Course) getArguments().getSerializable("obj");
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
    }
}
