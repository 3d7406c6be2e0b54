/*
 * Switches the screen's container between two fragments with a two-button radio group: a doing
 * fragment and a count fragment. Fragments are hidden rather than removed, so each keeps its
 * state. showDefaultFragment, called from initData, sets currentFragment before any switch.
 * switchFragment depends on that, because it always hides currentFragment.
 */
package com.smart.android.workbench.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.BaseFragment;
import com.smart.android.workbench.R;

public class PunchClockActivity extends BaseActivity {
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch_clock;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();
        setTitleText("考勤打卡");
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb1) {
                    if (doingFragment == null)
                        doingFragment = DoingPunchClockFragment.newInstance();
                    switchFragment(doingFragment);
                } else if (checkedId == R.id.rb2) {
                    if (countFragment == null)
                        countFragment = CountPunchClockFragment.newInstance();
                    switchFragment(countFragment);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        showDefaultFragment();
    }



    /**
     * The fragment now visible in R.id.lladd. It is the one switchFragment hides next.
     */
    private BaseFragment currentFragment;
    private BaseFragment doingFragment;
    private BaseFragment countFragment;
    private void showDefaultFragment() {
        // The fragments are added under their class name as tag. Looking them up first reuses any
        // the fragment manager already holds, rather than adding a second copy.
        if (doingFragment == null)
            doingFragment = (BaseFragment) getSupportFragmentManager()
                    .findFragmentByTag(DoingPunchClockFragment.class.getName());
        if (countFragment == null)
            countFragment = (BaseFragment) getSupportFragmentManager()
                    .findFragmentByTag(CountPunchClockFragment.class.getName());
        if (doingFragment == null)
            doingFragment = DoingPunchClockFragment.newInstance();
        if (!doingFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lladd, doingFragment, doingFragment.getClass().getName())
                    .commit();
            currentFragment = doingFragment;
        } else {
            // When the doing fragment is already added, the current one is the count fragment if
            // that exists and is not hidden, and otherwise the doing fragment.
            currentFragment = countFragment != null && !countFragment.isHidden()
                    ? countFragment : doingFragment;
        }
    }

    private void switchFragment(BaseFragment f) {
        // Tapping the tab that is already shown does nothing.
        if (currentFragment == f) {
            return;
        }

        // A fragment is added the first time it is shown, with its class name as tag so that
        // showDefaultFragment can find it. After that it is only shown again.
        if (!f.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .hide(currentFragment)
                    .add(R.id.lladd, f, f.getClass().getName())
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .hide(currentFragment)
                    .show(f)
                    .commit();
        }

        currentFragment = f;
    }

}
