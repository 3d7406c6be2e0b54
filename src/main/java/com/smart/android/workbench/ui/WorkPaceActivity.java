/*
 * Hosts WorkPaceFragment, created with true, inside the content_addf container.
 */
package com.smart.android.workbench.ui;

import com.smart.android.ui.BaseActivity;
import com.smart.android.workbench.R;

public class WorkPaceActivity extends BaseActivity{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_pace;
    }

    @Override
    public void initView() {
        super.initView();

        // On recreation the fragment manager has already restored the fragment, so this check
        // stops a second copy from being added.
        if (getSupportFragmentManager().findFragmentById(R.id.content_addf) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_addf, WorkPaceFragment.newInstance(true))
                    .commit();
        }

    }
}
