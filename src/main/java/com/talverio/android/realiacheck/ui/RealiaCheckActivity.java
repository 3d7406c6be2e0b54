package com.talverio.android.realiacheck.ui;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.realiacheck.R;

public class RealiaCheckActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.uf_activity_fragment;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitleText("教具检查");
    }

    @Override
    public void initContent() {
        super.initContent();
        // Hosts one RealiaCheckFragment in R.id.fragment; replace keeps only a single instance if
        // initContent runs again.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, RealiaCheckFragment.newInstance(), "").commit();
    }
}
