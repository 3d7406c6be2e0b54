/*
 * Shows the user's public-class application records in four tabs, each a list fragment built with
 * its own status value and paged by a ViewPager linked to a TabLayout. initView sets up the pager
 * and tabs, then setupPageTracking adds a listener that reports each tab the user selects. The
 * adapter pairs the fragments list with the companion's titles by index, so both must keep the
 * same order and length.
 */
package com.ralmelin.android.learncenter.mine.applyrecord

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.smart.android.ui.BaseActivity
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.ui.bury.addBury

class PublicClassApplyRecordListActivity : BaseActivity() {
    companion object {
        /**
         * Resolved once, when the companion object is first initialized; index i labels the
         * fragment at index i.
         */
        private val tabTitles = arrayOf(
            getStringById(R.string.apply_record_tab_all),
            getStringById(R.string.apply_record_status_checking),
            getStringById(R.string.apply_record_status_passed),
            getStringById(R.string.apply_record_status_failed)
        )

        fun start(context: Context) {
            val intent = Intent(context, PublicClassApplyRecordListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_my_sign_up_record_list

    /**
     * The value passed to newInstance sets what each page lists; this order must match tabTitles
     * and the position cases in onPageSelected.
     */
    private val fragments = listOf<Fragment>(
        PublicClassApplyRecordListFragment.newInstance(-1),
        PublicClassApplyRecordListFragment.newInstance(100),
        PublicClassApplyRecordListFragment.newInstance(101),
        PublicClassApplyRecordListFragment.newInstance(102)
    )

    override fun initView() {
        super.initView()
        setTitle(R.string.apply_record_title)
        val tlTab = findViewById<TabLayout>(R.id.tl_records)
        val vpPager = findViewById<ViewPager>(R.id.vp_records)
        // A limit equal to the tab count (4) keeps every page alive once created, so switching
        // tabs does not rebuild the fragments.
        vpPager.offscreenPageLimit = tabTitles.size
        vpPager.adapter = RecordPagerAdapter(supportFragmentManager)
        // Tab labels come from the adapter's getPageTitle, so the adapter must be set before this
        // call.
        tlTab.setupWithViewPager(vpPager)
        setupPageTracking()
    }

    private fun setupPageTracking() {
        // The posted runnable runs after initView returns, so only selections made after that are
        // reported.
        findCachedView<ViewPager>(R.id.vp_records)!!.post {
            // adds the page change listener that reports the selected tab
            findCachedView<ViewPager>(R.id.vp_records)!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Any position other than 0 to 3 returns without sending an event.
                    val regType = when (position) {
                        0 -> "all"
                        1 -> "checking"      // 审核中
                        2 -> "pass"          // 审核通过
                        3 -> "failed"
                        else -> return
                    }
                    this@PublicClassApplyRecordListActivity.addBury("xzy_num_regRecord_state_click", mapOf("reg_type" to regType))
                }
            })
        }
    }

    override fun configImmersionBar(barConfig: ImmersionBar) {
        super.configImmersionBar(barConfig)
        // Clears the settings applied by super before setting a white status bar with dark text;
        // init applies them.
        barConfig.reset()
        barConfig.fitsSystemWindows(true)
        barConfig.statusBarDarkFont(true)
        barConfig.statusBarColor(R.color.white)
        barConfig.init()
    }

    inner class RecordPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles[position]
        }
    }

    /**
     * Stays null until the first findCachedView call creates it.
     */
    private var viewCache: HashMap<Int, View>? = null

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val cache = viewCache!!
        // A cached view is returned without searching again; a null lookup is never stored, so a
        // missing id is searched on every call.
        if (cache.containsKey(id)) {
            return cache[id] as T?
        }
        val view = findViewById<T>(id)
        if (view != null) {
            cache[id] = view
        }
        return view
    }

}
