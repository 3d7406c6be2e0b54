/*
 * A titled learning-centre screen whose only content is a LearnFragment, placed into the
 * R.id.fragment container when data initialisation runs.
 */
package com.talverio.android.learncenter.ui;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

public class LearnCenterActivity extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("学习中心");
    }

    @Override
    public void initData() {
        super.initData();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, LearnFragment.newInstance(),"").commit();
    }
}
