/*
 * Shows a fixed title and fills the fragment container with a TeachFragment built from the
 * intent's integer "type" extra, which is 0 when the extra is absent.
 */
package com.talverio.android.teachcenter.ui;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;

/**
 * 教学中心
 */
public class TeachCenterActivity extends BaseActivity {

    @BindView(R2.id.fragment) FrameLayout mFrameLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.tc_activity_teach_center;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("教学中心");
    }

    @Override
    public void initData() {
        super.initData();
        int type = getIntent().getIntExtra("type", 0);
        // replace, not add, so a second run swaps the fragment in the container instead of
        // stacking another one on top.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, TeachFragment.newInstance(type), "")
                .commit();
    }
}
