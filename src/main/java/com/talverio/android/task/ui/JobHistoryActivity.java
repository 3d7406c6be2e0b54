/*
 * Hosts JobHistoryFragment full screen and lets the back key close the fragment's open filter
 * popups before it leaves the screen.
 */
package com.talverio.android.task.ui;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.task.R;

public class JobHistoryActivity extends BaseActivity {

    private JobHistoryFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_notoolbar;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onBackPressed() {
        // fragment is null until initData runs. While a filter popup is open, the back press
        // closes it instead of finishing the activity.
        if (fragment != null && fragment.isFilterShowing()) {
            fragment.dismissAllFilters();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The created fragment is kept in the field so that onBackPressed can query it.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, fragment = JobHistoryFragment.newInstance(), "job_history")
                .commit();
    }
}
