/*
 * Builds the course tab screen: a ViewPager of four MyCourseListFragment pages, each created with
 * its own filter value, bound to a SlidingTabLayout that shows tabTitles. initView rebuilds the
 * page list for every new view. refreshAllLists and selectPage act on those pages and on the
 * current view from outside. Page selections are reported as tracking events by a listener
 * attached after setup.
 */
package com.ralmelin.android.learncenter.mystudy

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.smart.android.ui.BaseFragment
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.adapter.CommonFragmentPagerAdapter
import com.ralmelin.android.learncenter.mystudy.courselist.MyCourseListFragment
import com.ralmelin.android.ui.bury.addBury

class MyCourseFragment : BaseFragment() {


    private lateinit var pagerAdapter: CommonFragmentPagerAdapter
    /**
     * The titles are read when the fragment object is constructed. Their order must match the
     * order in which initView adds the pages and the position mapping in the page listener.
     */
    private val tabTitles = listOf(
        getStringById(R.string.study_tab_underway),
        getStringById(R.string.study_tab_not_started),
        getStringById(R.string.study_tab_closed),
        getStringById(R.string.study_tab_all)
    )
    private val fragments = ArrayList<Fragment>()

    companion object {
        fun newInstance(): MyCourseFragment {
            val args = Bundle()
            val fragment =
                MyCourseFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Asks each held list page to refresh. The pages are present only after initView has run.
     */
    fun refreshAllLists() {
        fragments.forEach {
            if (it is MyCourseListFragment) {
                it.refresh()
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // a view made again (the Study tab shown again) starts from no pages
        this.fragments.clear()

        // Pages are added in tab order, and the last one gets a null filter value.
        this.fragments.add(
            MyCourseListFragment.newInstance(
                101
            )
        )
        this.fragments.add(
            MyCourseListFragment.newInstance(
                100
            )
        )
        this.fragments.add(
            MyCourseListFragment.newInstance(
                102
            )
        )
        this.fragments.add(
            MyCourseListFragment.newInstance(
                null
            )
        )
        pagerAdapter =
            CommonFragmentPagerAdapter(
                childFragmentManager,
                tabTitles
            )
        pagerAdapter.setFragments(fragments)
        // A limit of 4 exceeds the three other pages, so the pager keeps every page alive instead
        // of destroying off-screen ones.
        view!!.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 4
        view!!.findViewById<ViewPager>(R.id.viewpager).adapter = pagerAdapter
        view!!.findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(view!!.findViewById(R.id.viewpager))
        // The listener is attached in a posted task, after the tab layout has been bound. Page
        // changes made during setup are not reported; a view gone by then gets none.
        view!!.findViewById<ViewPager>(R.id.viewpager).post {
            view?.findViewById<ViewPager>(R.id.viewpager)?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Positions outside 0..3 send no event.
                    val filter = when (position) {
                        0 -> "ongoing"
                        1 -> "notstarted"
                        2 -> "ended"
                        3 -> "all"
                        else -> return
                    }
                    this@MyCourseFragment.addBury("xzy_num_studypage_state_click", mapOf("course_type" to filter))
                }
            })
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_my_course
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Needs a live view: if this is called before the view is created or after it is destroyed,
     * the !! throws.
     */
    fun selectPage(position: Int) {
        view!!.findViewById<ViewPager>(R.id.viewpager).currentItem = position
    }
}
