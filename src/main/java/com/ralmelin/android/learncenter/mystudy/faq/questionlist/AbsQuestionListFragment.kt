/*
 * Shows a paged list of questions in a RecyclerView and leaves the actual request to subclasses
 * through queryIssues. loadData fetches a page with the current filterType and sortType and
 * converts each IssueDTO with transform. It then appends the results to the issues list, clearing
 * it first on refresh; the adapter reads that same list. setFilterType and setSortType change one
 * parameter and reload from the first page. Tapping a row opens QuestionDetailActivity with
 * request code 537 and remembers the position, so onActivityResult can write reply and view counts
 * back into that row.
 */
package com.ralmelin.android.learncenter.mystudy.faq.questionlist

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.smart.android.net.StdListResponse
import com.ralmelin.android.learncenter.mystudy.coursedetaill.CourseDetailActivity
import com.ralmelin.android.learncenter.mystudy.faq.net.IssueDTO
import com.ralmelin.android.learncenter.mystudy.faq.reply.QuestionDetailActivity
import com.ralmelin.android.ui.DefaultUIRecyclerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * 问题列表
 */
abstract class AbsQuestionListFragment : DefaultUIRecyclerFragment() {

    //问题数据
    private val issues = mutableListOf<IssueVO>()

    /**
     * Created in initView only when recyclerView exists; while null, loadData still fills issues
     * but notifies nothing.
     */
    private var adapter: FAQAdapter? = null
    private var sizeListener: OnSizeGetListener? = null

    override fun getDefaultBgColor(): Int {
        return Color.parseColor("#F2F4F5")
    }

    /**
     * 设置过滤类型参数
     * @param type Int
     */
    fun setFilterType(type: Int) {
        updateFilter(type, null)
    }

    /**
     * 加载列表数据
     * @param isRefresh Boolean
     */
    override fun loadData(isRefresh: Boolean) {
        super.loadData(isRefresh)
        // Nothing is loaded when updatePageNum returns false.
        if (updatePageNum(isRefresh)) {
            val info = getOrCreatePageInfo()
            // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed, so
            // no results land after that.
            lifecycleScope.launch(Dispatchers.Main) {
                val result = handleNetworkDefaultUI({
                    val response = queryIssues(info.pageNum, info.size, filterType, sortType)
                    // The listener is called on the main thread and gets totalSize, or 0 when the
                    // body or its data is missing.
                    withContext(Dispatchers.Main) {
                        //通知数量
                        sizeListener?.onSizeGet(response.body()?.data?.totalSize ?: 0)
                    }
                    response
                })?.map {
                    it.transform()
                }
                // A null result leaves the existing items and the adapter untouched.
                if (result != null) {
                    if (isRefresh) {
                        issues.clear()
                    }
                    issues.addAll(result)
                    adapter?.let {
                        val info = getOrCreatePageInfo()
                        // The footer appears only once the page info reports no more data.
                        it.setShowFooter(!info.hasMoreData())
                        it.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Subclasses supply the request; it receives the current page, page size, filter and sort
     * values.
     */
    abstract suspend fun queryIssues(
        pageNum: Int, pageSize: Int, filterType: Int, sortType: Int
    ): Response<StdListResponse<IssueDTO>>

    override fun initArguments(v: View) {
        super.initArguments(v)
        arguments?.getLong("id", 100)
    }


    override fun initView(v: View) {
        super.initView(v)
        recyclerView?.let { listView ->
            adapter = FAQAdapter(issues, object : OnQuestionItemClickListener {
                override fun onItemClick(view: View, vo: IssueVO, position: Int) {
                    QuestionDetailActivity.start(
                        view.context,
                        vo.id,
                        this@AbsQuestionListFragment,
                        537
                    )
                    // Recorded so onActivityResult knows which row to update with the returned
                    // counts.
                    currentIndex = position
                    // When hosted by CourseDetailActivity, the course details are reloaded as
                    // well.
                    if (activity is CourseDetailActivity) {
                        (activity as CourseDetailActivity).loadCourseDetails()
                    }
                }

            })
            listView.adapter = adapter
            listView.setBackgroundColor(getDefaultBgColor())
            listView.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private var filterType = QuestionTag.TYPE_CHOICE_ALL

    private var sortType = 100

    /**
     * Stays -1 until a row is tapped.
     */
    private var currentIndex = -1

    /**
     * 设置排序类型参数
     * @param type Int
     */
    fun setSortType(type: Int) {
        updateFilter(null, type)
    }

    /**
     * 设置数量变化监听
     * @param listener OnSizeGetListener
     */
    fun setOnSizeGetListener(listener: OnSizeGetListener) {
        this.sizeListener = listener
    }

    /**
     * A null argument keeps the current value; either call always reloads from the first page.
     */
    private fun updateFilter(filterType: Int?, sortType: Int?) {
        filterType?.let {
            this.filterType = it
        }
        sortType?.let {
            this.sortType = it
        }
        loadData(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK change nothing, not even the current row's display.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            537 -> {
                data?.let {
                    // -1 marks a missing extra; for example, intData of 5 sets repliedCount to 5L.
                    val repliedCount = it.getIntExtra("intData", -1)
                    if (repliedCount != -1) {
                        issues[currentIndex].repliedCount = repliedCount.toLong()
                    }
                    // The view count arrives under the "index" key and is stored only when
                    // present.
                    val viewCount = it.getIntExtra("index", -1)
                    if (viewCount != -1) {
                        issues[currentIndex].browsedCount = viewCount.toLong()
                    }
                }
                // The row is redrawn even when neither extra was present.
                adapter?.notifyItemChanged(currentIndex)
            }
            else -> {}
        }
    }
}
