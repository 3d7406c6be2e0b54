/*
 * Shows a paged list of public classes, optionally narrowed by a category, a search keyword or a
 * recommended-only flag, all read back from the fragment arguments. setRefreshing drives loading:
 * it advances the page, fetches either recommended courses or the general list through
 * DiscoverApi, converts each DTO with transform and passes the rows to the adapter. A tap first
 * checks the class's availability and then either removes the row or opens the detail screen,
 * whose result under request code 257 updates the remembered row. Each change made to the list
 * this way is reported to the host activity as RESULT_OK.
 */
package com.ralmelin.android.learncenter.discover.publist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.net.DiscoverApi
import com.ralmelin.android.learncenter.discover.pubdetail.PublicClassDetailActivity
import com.ralmelin.android.ui.DefaultUIRecyclerFragment
import com.ralmelin.android.ui.bury.addBury
import com.ralmelin.android.ui.ext.handleStdListDefaultUI
import kotlinx.coroutines.launch

/**
 * 公开课列表Fragment
 */
open class PublicClassListFragment : DefaultUIRecyclerFragment() {
    companion object {
        /**
         * @param categoryId 默认 -1, 为 null 时不写入参数
         * @param suggestedOnly 默认 false
         * @param searchResults 默认 false
         */
        fun newInstance(
            categoryId: Long? = -1, suggestedOnly: Boolean = false, searchResults: Boolean = false
        ): PublicClassListFragment {
            // The keys "id", "bool" and "obj" written here must match the getters below. A plain
            // newInstance() writes id = -1, which the getter also turns into null, so -1 and null
            // both mean no category filter.
            val fragment = PublicClassListFragment()
            fragment.arguments = Bundle().apply {
                // With a null categoryId no "id" key is written; the getter then reads its -1 default and
                // yields null.
                categoryId?.let { putLong("id", it) }
                putBoolean("bool", suggestedOnly)
                putBoolean("obj", searchResults)
            }
            return fragment
        }
    }

    private var adapter: PublicClassAdapter? = null
    private val categoryId: Long?
        get() {
            // When arguments are missing, the value is null, which is not -1L, so null is returned
            // anyway; an id of 5 is returned as 5.
            val categoryId = arguments?.getLong("id", -1)
            if (categoryId == -1L) {
                return null
            }
            return categoryId
        }
    private val searchResults: Boolean get() = arguments?.getBoolean("obj", false) ?: false
    private val suggestedOnly: Boolean get() = arguments?.getBoolean("bool", false) ?: false
    /**
     * Empty until search sets it; it goes to both list requests and to the adapter.
     */
    protected var keyword: String = ""
    /**
     * Stays -1 until a row is tapped, and onActivityResult ignores detail results while it is
     * negative.
     */
    private var selectedPosition = -1
    override fun getDefaultBgColor(): Int {
        return Color.parseColor("#F8F8F8")
    }
    private fun setWindowBackground() {
        activity?.window?.setBackgroundDrawableResource(R.drawable.selector_color_bg_no_more_data)
    }

    /**
     * The window background is set as soon as the fragment is attached, before any view exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setWindowBackground()
    }

    override fun getEmptyImgRes(): Int {
        return if (searchResults) R.drawable.ui_ic_fullscreen_empty else R.drawable.ic_empty_no_course
    }

    fun resetList() {
        adapter?.updateItems(true, ArrayList())
    }

    override fun getEmptyText(): String {
        return if (searchResults) getStringById(R.string.no_public_course_searched) else getStringById(R.string.no_public_class_published)
    }

    override fun initView(v: View) {
        super.initView(v)
        adapter = PublicClassAdapter(arrayListOf(),
            OnPublicClassItemClickListener { v, cid, name, position ->
                this.addBury("xzy_num_foundpage_allCourseIconList_click", mapOf("course_name" to name, "course_id" to cid.toString()))
                // The position is saved before the asynchronous check, so a later detail result
                // can find the row.
                selectedPosition = position
                // A null result from the availability check leaves the list and the activity
                // result unchanged. The check itself runs on the IO dispatcher.
                lifecycleScope.launch {
                    val result = DiscoverApi.fetchPublicClassAvailable(cid)
                    result ?: return@launch
                    // A false result means the class is no longer available, so its row is dropped
                    // instead of opening the detail screen.
                    if (!result) {
                        adapter?.removeItem(position)
                        setResultOk()
                    } else {
                        PublicClassDetailActivity.start(
                            activity as Context,
                            v,
                            cid,
                            this@PublicClassListFragment
                        )
                    }
                }
            }, false
        )
        recyclerView?.apply {
            setBackgroundColor(Color.WHITE)
            adapter = this@PublicClassListFragment.adapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(PublicClassDecoration)
        }
    }

    private fun setResultOk() {
        activity?.setResult(Activity.RESULT_OK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed detail results leave the list untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            257 -> {
                if (selectedPosition < 0) {
                    return
                }
                data ?: return
                // Int.MIN_VALUE is the fallback when the extra is missing, so such a result falls
                // through to else and changes nothing.
                when (data.getIntExtra("intData", Int.MIN_VALUE)) {
                    100 -> adapter?.markChecking(
                        selectedPosition
                    ).also { setResultOk() }
                    101 -> adapter?.markApplied(
                        selectedPosition
                    ).also { setResultOk() }
                    99999 -> adapter?.removeItem(
                        selectedPosition
                    ).also { setResultOk() }
                    else -> return
                }
            }
        }
    }

    protected open fun onResultCountChanged(totalCount: Int) {}
    /**
     * After a failed load, subclasses are told there are zero results.
     */
    override fun showError() {
        super.showError()
        onResultCountChanged(0)
    }

    fun search(keyword: String) {
        // 关键词检索
        this.keyword = keyword
        // refresh() reloads the list so the new keyword takes effect.
        refresh()
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        super.setRefreshing(isRefreshing)
        // When updatePageNum returns false, no request is sent.
        if (!updatePageNum(isRefreshing)) {
            return
        }
        lifecycleScope.launch {
            val pageInfo = getOrCreatePageInfo()
            val data = handleStdListDefaultUI(this@PublicClassListFragment, {
                if (suggestedOnly) {
                    // The recommended branch passes the page number and size separately, while the
                    // general list takes the whole pageInfo and null for its third argument.
                    DiscoverApi.getDiscoverApi()!!.recommendedCourses(
                        pageInfo.pageNum, pageInfo.size, categoryId, keyword
                    )
                } else {
                    DiscoverApi.fetchPublicClassList(pageInfo, keyword, null, categoryId)
                }
            }, pageInfo, {
                // On success the total count goes to subclasses; load-more is switched on while
                // more pages remain, otherwise the no-more-data state is shown, so exactly one of
                // the two branches runs.
                onResultCountChanged(pageInfo.totalSize)
                val moreData = getOrCreatePageInfo().hasMoreData()
                if (moreData) {
                    refreshView.setEnableLoadMore(true)
                }
                if (!getOrCreatePageInfo().hasMoreData()) {
                    showNoMoreData()
                }
            }, {
                // This callback ends the load-more animation.
                refreshView?.finishLoadMore()
            }, true)
            if (data != null) {
                val list = mutableListOf<PublicClassVO>()
                data.forEach { dto -> list.add(dto.transform()) }
                // 数据加载完成后，将底部“没有更多数据”等footer显示出来
                adapter?.setShowFooter(!pageInfo.hasMoreData())
                // isRefreshing tells the adapter whether this is a refresh; a missing adapter
                // counts as an empty list.
                val currentData = adapter?.updateItems(isRefreshing, list, keyword) ?: ArrayList()
                // An empty list after the update shows the empty view.
                if (currentData.isEmpty()) showEmpty()
            }
        }
    }
}
