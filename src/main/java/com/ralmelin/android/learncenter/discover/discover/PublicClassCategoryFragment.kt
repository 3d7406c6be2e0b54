/*
 * Shows one discovery category as a paged list of public classes. A refresh or load-more goes
 * through setRefreshing into loadDiscover, which starts the banner, recommended and course-list
 * requests before awaiting any of them, then builds the row list the adapter displays. The
 * fragment keeps the shared items list and replaces or extends it after each load. When a course
 * row is tapped, its availability is checked before the detail screen opens. The tapped position
 * is stored so that onActivityResult can later update or remove that same row.
 */
package com.ralmelin.android.learncenter.discover.discover

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.smart.android.ui.bean.PageInfo
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.net.DiscoverApi
import com.ralmelin.android.learncenter.discover.pubdetail.PublicClassDetailActivity
import com.ralmelin.android.learncenter.discover.publist.PublicClassListActivity
import com.ralmelin.android.ui.DefaultUIRecyclerFragment
import com.ralmelin.android.ui.bury.addBury
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PublicClassCategoryFragment : DefaultUIRecyclerFragment() {

    companion object {

        /**
         * Stores the category under the keys "id" and "obj"; categoryId and categoryName read the
         * same keys, so any rename must change both sides.
         */
        fun newInstance(vo: PublicClassCategoryVO): PublicClassCategoryFragment {
            val result = PublicClassCategoryFragment()
            result.arguments = Bundle().apply {
                putLong("id", vo.categoryId)
                putString("obj", vo.name)
            }
            return result
        }
    }

    /**
     * Falls back to -1 when the fragment has no arguments or the key is absent.
     */
    private val categoryId: Long
        get() = arguments?.getLong("id", -1) ?: -1

    private val categoryName: String
        get() = arguments?.getString("obj") ?: ""

    private var adapter: PublicClassDiscoverAdapter? = null

    private val items = ArrayList<IData>()

    /**
     * Is -1 until a course row is tapped; onActivityResult treats any negative value as no row to
     * update.
     */
    private var clickedPosition = -1

    fun setClickedPosition(clickedPosition: Int) {
        this.clickedPosition = clickedPosition
    }

    override fun setRefreshing(refreshing: Boolean) {
        super.setRefreshing(refreshing)
        if (!updatePageNum(refreshing)) {
            return
        }
        if (refreshing) {
            // A refresh sets the page size back to 5 before the first page is requested.
            getOrCreatePageInfo().size = 5
        }
        lifecycleScope.launch {
            val pageInfo = getOrCreatePageInfo()
            val st = System.currentTimeMillis()
            val data = loadDiscover(refreshing, pageInfo)
            // The old rows are cleared only after the new data has arrived, so they stay on screen
            // while the request runs.
            if (refreshing) {
                items.clear()
            }
            Log.d(
                "loadDiscover",
                "Time(${if (refreshing) "all" else "more"}) = ${System.currentTimeMillis() - st}"
            )
            items.addAll(data)
            adapter?.notifyDataSetChanged()
            showContent()
        }
    }

    private suspend fun loadDiscover(isRefresh: Boolean, pageInfo: PageInfo): ArrayList<IData> {
        val result = ArrayList<IData>()
        // When no API instance exists, the empty list is returned straight away and the
        // finishLoading call below is not reached.
        val api = DiscoverApi.getDiscoverApi() ?: return result
        withContext(Dispatchers.Main) {
            // Banner and recommendation requests run only on refresh; on load-more these deferreds
            // are null, so only course rows are added.
            val bannerDef = if (isRefresh) {
                async {
                    // Any exception becomes null, so a failed request drops that section instead
                    // of failing the whole load.
                    try {
                        api.courseCategoryInfo(categoryId).body()?.data?.transformBanners()
                    } catch (e: Exception) {
                        null
                    }
                }
            } else null
            val recommendedDef = if (isRefresh) {
                async {
                    try {
                        api.recommendedCourses(
                            1, 5, categoryId, null
                        ).body()
                    } catch (e: Exception) {
                        null
                    }?.data?.let {
                        // Becomes true when the server holds at most 5 recommendations; for
                        // example, totalSize 8 gives false and the title row shows the all-courses
                        // entrance.
                        val full = it.totalSize <= 5
                        it.array?.let { list ->
                            val rList = list.map { dto -> dto.transform() }
                            if (rList.isNotEmpty()) {
                                // Keeps at most five suggestions even if the server sends more.
                                val realList = if (rList.size > 5)
                                    rList.subList(0, 5)
                                else
                                    rList
                                SuggestsVO(realList, full)
                            } else null
                        }
                    }
                }
            } else null

            val publicClassesDef = async {
                try {
                    api.courseList(
                        pageInfo.pageNum, pageInfo.size,
                        "[\"100\", \"101\"]", null, categoryId
                    ).body()
                } catch (e: Exception) {
                    null
                }?.data?.let {
                    // Copies the server's paging counters into pageInfo so the hasMoreData check
                    // below uses this response; a failed request leaves pageInfo unchanged.
                    pageInfo.pageNum = it.page
                    pageInfo.totalSize = it.totalSize
                    pageInfo.totalPage = it.totalPage
                    it.array?.let { list ->
                        val rList = list.map { dto -> dto.transform() }
                        if (rList.isNotEmpty()) {
                            rList
                        } else null
                    }
                }
            }

            // Awaiting in this sequence fixes the row order whichever request finishes first:
            // banner, suggestion title, suggestions, category title, then courses.
            if (isRefresh) {
                bannerDef?.await()?.run(result::add)
                recommendedDef?.await()?.run {
                    result.add(
                        TitleVO(
                            getStringById(R.string.discover_great_course_suggest),
                            categoryId, categoryName,
                            if (full) "" else getStringById(R.string.discover_all_entrance),
                            true
                        )
                    )
                    result.add(this)
                }

                result.add(TitleVO(categoryName, categoryId, categoryName))
            }

            val publicClasses = publicClassesDef.await()

            // The empty marker is added only on refresh, so an empty later page adds no rows.
            if (!publicClasses.isNullOrEmpty()) result.addAll(publicClasses)
            else if (isRefresh) result.add(EmptyVO)
            Unit
        }
        finishLoading()
        // Adds a footer once no pages remain, except when the list already holds the empty marker.
        if (!pageInfo.hasMoreData() && EmptyVO !in result) {
            // end-of-list footer item
            result.add(object : IData {
                override fun getItemType() = PublicClassDiscoverAdapter.FOOTER
            })
        }
        return result
    }

    override fun initView(view: View) {
        super.initView(view)
        // The first callback opens the full list for a title row; the second handles a tap on a
        // course row.
        adapter = PublicClassDiscoverAdapter(
            items, null,

            { _, data, _ ->
                PublicClassListActivity.start(
                    activity,
                    this,
                    data.categoryId,
                    data.title,
                    data.isSuggest
                )
            },
            { v, data, position ->
                this.addBury(
                    "xzy_num_foundpage_allCourseIconList_click",
                    mapOf(
                        "course_name" to data.courseName,
                        "course_id" to data.id.toString()
                    )
                )
                // The position is stored before the availability check so that a result returned
                // from the detail screen can find the row.
                setClickedPosition(position)
                lifecycleScope.launch(Dispatchers.Main) {
                    val status = DiscoverApi.fetchPublicClassAvailable(data.id)
                    // A null status means the check gave no answer, so the tap does nothing.
                    if (status == null) {
                        return@launch
                    }
                    if (!status) {
                        // An unavailable course is removed from the list instead of opening its
                        // details.
                        adapter?.removeItem(position)
                    } else {
                        PublicClassDetailActivity.start(
                            activity as Context,
                            null,
                            data.id,
                            this@PublicClassCategoryFragment
                        )
                    }
                }
            }
        )
        recyclerView?.run {
            setBackgroundColor(Color.WHITE)
            adapter = this@PublicClassCategoryFragment.adapter
            layoutManager = LinearLayoutManager(context)
            // Removing the decoration before adding it stops repeated initView calls from stacking
            // it.
            removeItemDecoration(DiscoverDecoration)
            addItemDecoration(DiscoverDecoration)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK leave the list unchanged.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // Updates the stored row from the "intData" extra: 100 sets checking status, 101 and
            // 99999 remove the row, and any other value does nothing.
            257 -> {
                if (clickedPosition < 0) {
                    // With no stored row there is nothing to update, so only the refresh state is
                    // ended.
                    finishRefresh()
                    return
                }

                data?.run {
                    when (getIntExtra("intData", Int.MIN_VALUE)) {
                        100 -> adapter?.setCheckingStatus(clickedPosition)
                        101 -> adapter?.removeItem(clickedPosition)
                        99999 -> adapter?.removeItem(clickedPosition)
                        else -> return@run
                    }
                }
            }
            258 -> {
                // Reloads the whole list from the first page, including the banner and
                // suggestions.
                setRefreshing(true)
            }
        }

    }
}
