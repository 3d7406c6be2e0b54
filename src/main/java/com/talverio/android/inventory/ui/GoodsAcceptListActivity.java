/*
 * Shows two lists of goods bills as tabs, each a GoodsAcceptListFragment built with list type 0 or
 * 1 on first use. initView wires the tab listener, and initData then checks rb_one and adds the
 * first list to the fragment container. Later tab changes hide the current list and then add or
 * show the other, so each keeps its loaded rows.
 */
package com.talverio.android.inventory.ui;

import android.widget.RadioGroup;

import butterknife.BindView;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.inventory.R;

public class GoodsAcceptListActivity extends BaseActivity {

    @BindView(R.id.rg)
    RadioGroup rBtn;

    /**
     * listFragment is tab 0 and secondFragment is tab 1. currentFragment is the fragment on
     * screen. It stays null until setupFragments adds listFragment.
     */
    private GoodsAcceptListFragment listFragment, currentFragment, secondFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_accept_list;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("物品清单");
        rBtn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_one) {
                    if (null == listFragment) {
                        listFragment = GoodsAcceptListFragment.newInstance(0);
                    }
                    switchFragment(listFragment);
                } else if (checkedId == R.id.rb_two) {
                    if (null == secondFragment) {
                        secondFragment = GoodsAcceptListFragment.newInstance(1);
                    }
                    switchFragment(secondFragment);
                }
            }
        });


    }

    @Override
    public void initData() {
        super.initData();
        setupFragments();
    }

    /**
     * The isAdded guard stops listFragment from being added twice, and setting currentFragment
     * here gives switchFragment a fragment to hide on the first tab change.
     */
    private void setupFragments() {
        rBtn.check(R.id.rb_one);
        if (null == listFragment) {
            listFragment = GoodsAcceptListFragment.newInstance(0);
        }
        if (!listFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment, listFragment)
                    .commit();
            currentFragment = listFragment;
        }
    }

    /**
     * Choosing the visible tab again returns early; otherwise the old list is hidden, not removed,
     * and the new one is added on first display or shown again after that, all in one transaction.
     */
    private void switchFragment(GoodsAcceptListFragment f) {
        if (currentFragment == f) {
            return;
        }

        if (!f.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(currentFragment)
                    .add(R.id.fragment, f)
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(currentFragment)
                    .show(f)
                    .commit();
        }

        currentFragment = f;
    }

}
