/*
 * Hosts a CouseTestListFragment in the R.id.fragment container of a shared layout under the title
 * "考试", replacing any fragment already in that container.
 */
package com.talverio.android.learncenter.ui.test;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

public class TestListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.uf_activity_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("考试");
    }

    @Override
    public void initData() {
        super.initData();

        this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new CouseTestListFragment(), "xiee").commit();
    }
}
