/*
 * Creates one LearnTrainCardFragment per training in the list given to the constructor and serves
 * them to a ViewPager. The adapter also implements CardAdapter, so ShadowTransformer can reach
 * each page's CardView and the base elevation.
 */
package com.talverio.android.learncenter.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.cardview.widget.CardView;
import android.view.ViewGroup;

import com.talverio.android.learncenter.bean.NewTrain;

import java.util.ArrayList;
import java.util.List;

public class LearnTrainCardFragmentPagerAdapter extends FragmentStatePagerAdapter
        implements CardAdapter {


    /**
     * Kept in page order. The constructor fills one entry per training, so set() in
     * instantiateItem always has a slot to replace.
     */
    private List<LearnTrainCardFragment> fragments;
    private float baseElevation;

    public LearnTrainCardFragmentPagerAdapter(FragmentManager fm, float baseElevation, List<NewTrain> list) {
        super(fm);
        fragments = new ArrayList<>();
        this.baseElevation = baseElevation;
        for (int i = 0; i < list.size(); i++) {
            addFragment(LearnTrainCardFragment.newInstance(list.get(i)));
        }
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return fragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After state restore, the pager may hand back a fragment recreated by the FragmentManager
        // instead of the one built in the constructor. Storing the returned instance keeps
        // getCardViewAt pointing at the fragment that actually owns the visible view.
        LearnTrainCardFragment fragment = (LearnTrainCardFragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    public void addFragment(LearnTrainCardFragment fragment) {
        fragments.add(fragment);
    }
}
