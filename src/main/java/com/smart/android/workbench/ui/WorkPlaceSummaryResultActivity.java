/*
 * Shows the work-place summary layout and finds its ll_container LinearLayout in initView;
 * initData adds nothing beyond the base class.
 */
package com.smart.android.workbench.ui;

import android.widget.LinearLayout;

import com.smart.android.ui.BaseActivity;
import com.smart.android.workbench.R;

public class WorkPlaceSummaryResultActivity extends BaseActivity {
    private LinearLayout container;
    @Override
    protected int getLayoutId() {
        return R.layout.wb_activity_work_place_summary;
    }

    @Override
    public void initView() {
        super.initView();
        container = (LinearLayout) findViewById(R.id.ll_container);
    }

    @Override
    public void initData() {
        super.initData();
    }
}
