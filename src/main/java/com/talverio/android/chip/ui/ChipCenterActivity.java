/*
 * Hosts the chip-management screen: it uses a layout without a toolbar, sets the title in
 * initView, then fills the fragment container with ChipCenterStudentsFragment in initData.
 */
package com.talverio.android.chip.ui;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.chip.R;

public class ChipCenterActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_notoolbar;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("芯片管理");
    }

    @Override
    public void initData() {
        super.initData();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, ChipCenterStudentsFragment.newInstance(),
                "").commit();
    }
}
