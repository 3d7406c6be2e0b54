/*
 * Feeds a pager from two parallel lists: page fragments supplied later through setFragments and
 * titles given at construction. The page count comes only from the fragment list, so the titles
 * must cover at least as many positions or getPageTitle throws.
 */
package com.ralmelin.android.learncenter.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    /**
     * Starts empty, so the pager shows no pages until setFragments is called.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public CommonFragmentPagerAdapter(FragmentManager fm, List titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void setFragments(List<Fragment> fragments) {
        // Swaps in the caller's list reference itself, so later changes to that list change the
        // pages.
        this.fragments = fragments;
    }
}
