/*
 * Shows the spot-check screen with its toolbar title and puts a new check fragment into the
 * layout's fragment container when the views are set up.
 */
package com.talverio.android.realiacheck.ui;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.realiacheck.R;

public class RealiaCheckActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.uf_activity_fragment;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitleText("教具检查");
    }

    @Override
    public void initView() {
        super.initView();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, RealiaCheckFragment.newInstance(), "").commit();
    }
}
