/*
 * Hosts three PaperListFragment tabs, with types 100, 101 and 102, in a ViewPager, and fills the
 * tab titles with per-state counts from LCRemote.countPapersByStaff. Between onCreate and
 * onDestroy it listens on EventBus for TestEvent. The first list refresh with a type from 100 to
 * 102 triggers one count load, guarded by firstLoad, while the values 200 and 201 reload the
 * counts and refresh every list. Selecting a tab logs an analytics event and refreshes that tab's
 * list, but only if the fragment is currently shown and resumed. fragments stays empty until
 * initView runs.
 */
package com.ralmelin.android.learncenter.mystudy.paper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.smart.android.net.INetStdCallback
import com.smart.android.net.StdResponse
import com.smart.android.ui.BaseActivity
import com.talverio.android.learncenter.R
import com.ralmelin.android.learncenter.common.adapter.CommonFragmentPagerAdapter
import com.ralmelin.android.learncenter.common.event.TestEvent
import com.ralmelin.android.learncenter.common.net.old.net.LCRemote
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper
import com.ralmelin.android.ui.bury.addBury
import kotlinx.android.synthetic.main.activity_my_test.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TestListActivity :BaseActivity(){

    companion object {
        fun start(context:Context){
            val intent = Intent(context,TestListActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var mAdapter: CommonFragmentPagerAdapter;
    private lateinit var fragmentManager: FragmentManager
    /**
     * True from onCreate until the first event with a type from 100 to 102, so the counts load
     * once when the first list loads rather than on every list refresh.
     */
    private var firstLoad: Boolean = false
    /**
     * Holds one title per tab; loadTestCounts overwrites each tab's text once the counts arrive.
     */
    private val titles:List<String> = listOf("","","")

    private val fragments =  ArrayList<Fragment>()

    private fun loadTestCounts() {
        LCRemote.countPapersByStaff(this,object :INetStdCallback<StdResponse<Paper>>{
            override fun onResult(result: StdResponse<Paper>) {
                // A failed response leaves the titles untouched; on success, tabs 0, 1 and 2 show
                // the begin, finish and cancel counts, matching the order in which initView adds
                // the fragments.
                if(!result.isSuccess){
                    return
                }
                val paper = result.data
                tabLayout!!.getTitleView(0).setText(getString(R.string.exam_tab_not_start,paper.beginCount.toString()))
                tabLayout!!.getTitleView(1).setText(getString(R.string.exam_tab_completed,paper.finishCount.toString()))
                tabLayout!!.getTitleView(2).setText(getString(R.string.exam_tab_closed,paper.cancelCount.toString()))
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_test
    }

    /**
     * Each refreshed list posts its own TestEvent with a type from 100 to 102, which does nothing
     * here once firstLoad is false, so no refresh loop arises.
     */
    fun refreshFragments(){
        for(fragment in fragments){
            if(fragment is PaperListFragment){
                fragment.refreshData()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so onTestEvent only runs while the
        // activity exists; firstLoad is armed at the same time.
        EventBus.getDefault().register(this)
        firstLoad = true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because the handler updates the tab title views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTestEvent(event:TestEvent){
        when(event.value){
            200,201 -> {
                loadTestCounts()
                refreshFragments()
            }
            // Several lists may post their type when they first load, but only the first of them
            // triggers a count load.
            100,101,102-> {
                if(firstLoad){
                    loadTestCounts()
                    firstLoad = false
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        setTitle(R.string.title_my_exam)
        fragments.add(PaperListFragment.newInstance(100))
        fragments.add(PaperListFragment.newInstance(101))
        fragments.add(PaperListFragment.newInstance(102))
        fragmentManager = supportFragmentManager
        mAdapter = CommonFragmentPagerAdapter(fragmentManager,titles)
        mAdapter.setFragments(fragments)
        // A limit of 3 keeps all three tab fragments alive instead of recreating them when they
        // are swiped out of view.
        viewpager.setOffscreenPageLimit(3)
        viewpager.setAdapter(mAdapter)
        tabLayout.setViewPager(viewpager)
        viewpager.addOnPageChangeListener(object:ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Each position sends its own test_state label; any other position returns before
                // a refresh is attempted.
                when(position){
                    0 -> {
                        this@TestListActivity.addBury("xzy_num_studypage_mytest_state_click",mapOf("test_state" to "wait"))
                    }
                    1 -> {
                        this@TestListActivity.addBury("xzy_num_studypage_mytest_state_click",mapOf("test_state" to "complete"))
                    }
                    2 -> {
                        this@TestListActivity.addBury("xzy_num_studypage_mytest_state_click",mapOf("test_state" to "invaild"))
                    }
                    else -> return
                }
                if(viewpager==null ){
                    return
                }
                val index = viewpager.currentItem
                // The refresh starts only when the fragment is added, resumed and visible and is
                // neither being removed nor detached, so no load begins on a fragment without a
                // live view.
                if (index >= 0 && index < fragments.size) {
                    val fragment = fragments[index] ?: return
                    if (!(fragment.isRemoving || !fragment.isAdded || fragment.isDetached || !fragment.isVisible || !fragment.isResumed)) {
                        if(fragment !is PaperListFragment){
                            return
                        }
                        fragment.refreshData()
                    }
                }
            }
        });
    }
}
