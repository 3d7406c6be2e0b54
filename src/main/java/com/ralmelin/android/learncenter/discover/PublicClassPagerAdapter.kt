/*
 * Hands a ViewPager a fixed list of prebuilt fragments and their titles by index. The page count
 * follows the fragment list, so the title list needs at least as many entries.
 */
package com.ralmelin.android.learncenter.discover

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class PublicClassPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val titles: List<String>) : FragmentStatePagerAdapter(fm) {

    override fun getItem(i: Int): Fragment {
        return fragments[i]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(i: Int): CharSequence {
        return titles[i]
    }
}
