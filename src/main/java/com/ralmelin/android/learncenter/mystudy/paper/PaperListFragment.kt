/*
 * Shows one page type of papers in a paged list. setRefreshing is the single entry point for both
 * pull-to-refresh and load-more: it asks the base class to advance the page, posts a TestEvent
 * carrying the type on refresh, then fetches a page from PaperApi on the main-thread lifecycle
 * scope and merges it into the list the adapter shares. initView must run before any load, because
 * it creates that list and the adapter.
 */
package com.ralmelin.android.learncenter.mystudy.paper

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.event.TestEvent
import com.ralmelin.android.learncenter.common.net.PaperApi
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper
import com.ralmelin.android.ui.DefaultUIRecyclerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class PaperListFragment : DefaultUIRecyclerFragment() {


    companion object {
        /**
         * The type travels in the arguments bundle under "type", so initView can read it again
         * when the fragment is recreated.
         */
        fun newInstance(type: Int): PaperListFragment {
            val arguments = Bundle()
            arguments.putInt("type", type)
            val fragment = PaperListFragment()
            fragment.arguments = arguments
            return fragment
        }
    }


    private var pageType = 0
    override fun getDefaultBgColor(): Int {
        return Color.parseColor("#F8F8F8")
    }

    override fun getEmptyImgRes(): Int {
        return R.drawable.ic_empty_no_paper
    }

    override fun initView(view: View) {
        super.initView(view)
        // Without arguments the type falls back to 100; with arguments but no "type" key it
        // becomes 0.
        pageType = if (arguments != null) arguments!!.getInt("type", 0) else 100
        recyclerListView?.setEnableLoadMore(true)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        mCourseTests =  mutableListOf()
        // The adapter holds this same list instance, so the later clear and addAll calls on
        // mCourseTests are exactly what it displays.
        mAdapter = PaperListAdapter(mCourseTests, pageType)
        recyclerView!!.adapter = mAdapter
    }

    private lateinit var mCourseTests: MutableList<Paper>
    private lateinit var mAdapter: PaperListAdapter

    fun refreshData() {
        setRefreshing(true)
    }

    override fun setRefreshing(isRefresh: Boolean) {
        super.setRefreshing(isRefresh)
        // The base class decides whether another page may be loaded; when it returns false, no
        // event is posted and no request is sent.
        if (!updatePageNum(isRefresh)) {
            return
        }
        if(isRefresh){
            // Listeners such as TestListActivity receive the page type, for example 101, each time
            // this list refreshes.
            EventBus.getDefault().post(TestEvent(pageType))
        }
        lifecycleScope.launch(Dispatchers.Main) {
            val dataPageInfo = getOrCreatePageInfo()
            val data = handleNetworkDefaultUI({PaperApi.getApi().paperListByStaff(dataPageInfo.pageNum, dataPageInfo.size, pageType)},true)
            if (data != null) {
                // A refresh replaces the rows and a load-more appends them; a null result leaves
                // the existing rows as they are.
                if (isRefresh) {
                    mCourseTests.clear()
                }
                mCourseTests.addAll(data)
                // The footer appears once the page info reports that there is no more data.
                mAdapter.setShowFooter(!dataPageInfo.hasMoreData())
                mAdapter.notifyDataSetChanged()
                if(mCourseTests.isEmpty()){
                    showEmpty()
                }
            }
        }




    }

    override fun getEmptyText(): String {
        return getStringById(R.string.no_exam_tips)
    }
}
