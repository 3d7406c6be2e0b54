/*
 * Hosts three approval lists for different flow types in one container and swaps between them with
 * the radio group. Each list fragment is created the first time its tab is picked and is then only
 * hidden and shown, so it keeps its list and filter. currentFragment records the one on screen,
 * and switchFragment hides it before showing the next. On a back press the checked tab's fragment
 * first gets a chance to close an open search or filter panel, and the activity finishes only when
 * no panel was closed.
 */
package com.smart.android.workbench.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.smart.android.leaguer.customertype.FlowType;
import com.smart.android.ui.BaseActivity;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;

/**
 * 审批管理
 */

public class MyApprovalListActivity extends BaseActivity {
    /**
     * One fragment per tab, built lazily and kept for the activity's life; currentFragment is the
     * one currently shown and is the one hidden on the next switch.
     */
    private MyApprovalListFragment toHandleFragment;
    private MyApprovalListFragment doingFragment;
    private MyApprovalListFragment receiptedFragment;
    private MyApprovalListFragment currentFragment;
    @BindView(R2.id.rg)
    RadioGroup rg;
    @BindView(R2.id.rb1)
    RadioButton rb1;
    @BindView(R2.id.rb2)
    RadioButton rb2;
    @BindView(R2.id.rb3)
    RadioButton rb3;

    @Override
    protected int getLayoutId() {
        return R.layout.wb_activity_my_approval_list;
    }

    @Override
    public void initView() {
        super.initView();
        setBackEnabled(true);
        setTitleText("我处理的");
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow hides the search keyboard in the doing and to-handle tabs before
                // finishing; the receipted tab is not touched here.
                if (null != doingFragment) {
                    doingFragment.hideSearchFragment();
                }
                if (null != toHandleFragment) {
                    toHandleFragment.hideSearchFragment();
                }
                finish();
            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb1 maps to FLOW_DOING, rb2 to AT_HANDLE and rb3 to AT_RECEIPTED; each fragment
                // is built once and reused on later selections.
                if (checkedId == R.id.rb1) {
                    if (null == doingFragment) {
                        doingFragment = MyApprovalListFragment.newInstance(FlowType.FLOW_DOING.getCode());
                    }
                    switchFragment(doingFragment);
                } else if (checkedId == R.id.rb2) {
                    if (null == toHandleFragment) {
                        toHandleFragment = MyApprovalListFragment.newInstance(FlowType.AT_HANDLE.getCode());
                    }
                    switchFragment(toHandleFragment);
                } else if (checkedId == R.id.rb3) {
                    if (null == receiptedFragment) {
                        receiptedFragment = MyApprovalListFragment.newInstance(FlowType.AT_RECEIPTED.getCode());
                    }
                    switchFragment(receiptedFragment);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        showDefaultFragment();
    }

    private void showDefaultFragment() {
        rg.check(R.id.rb1);
        if (null == doingFragment) {
            doingFragment = MyApprovalListFragment.newInstance(101);
        }
        // Adds the default list only if it is not yet added, and currentFragment is set only in
        // that case.
        if (!doingFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lladd, doingFragment)
                    .commit();
            currentFragment = doingFragment;
        }
    }

    private void switchFragment(MyApprovalListFragment fragment) {
        // Picking the tab that is already shown does nothing.
        if (currentFragment == fragment) {
            return;
        }
        // A fragment's first display adds it to lladd; later displays just show it again, so its
        // loaded list survives tab changes.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .hide(currentFragment)
                    .add(R.id.lladd, fragment)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .hide(currentFragment)
                    .show(fragment)
                    .commit();
        }
        currentFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        // The fragment to ask is the one whose radio button is checked.
        MyApprovalListFragment fragment = null;
        if (rb1.isChecked()) {
            fragment = doingFragment;
        } else if (rb2.isChecked()) {
            fragment = toHandleFragment;
        } else if (rb3.isChecked()) {
            fragment = receiptedFragment;
        }
        if (null != fragment) {
            // closeSubFragment returns true when it removed a search or filter panel, and then the
            // activity stays open; with nothing to close it finishes. The default handling runs
            // only when the checked tab has no fragment yet.
            if (null == fragment || !fragment.closeSubFragment()) {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }
}
