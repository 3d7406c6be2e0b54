/*
 * Shows a paged list of the user's courses, optionally filtered by a type number passed in the
 * arguments. setRefreshing loads a page through CourseApi into the shared courses list that the
 * adapter renders, clearing it on a refresh and appending otherwise. Tapping an item records a
 * tracking event, checks the course's status, then freezes the row, removes it, or opens the
 * course detail screen. The tapped position is kept in pendingPosition so onActivityResult can
 * apply a status returned from the detail screen to that same row.
 */
package com.ralmelin.android.learncenter.mystudy.courselist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.smart.android.utils.ToastUtils
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.net.CourseApi
import com.ralmelin.android.learncenter.common.net.old.net.dto.MyCourse
import com.ralmelin.android.learncenter.mystudy.coursedetaill.CourseDetailActivity
import com.ralmelin.android.ui.DefaultUIRecyclerFragment
import com.ralmelin.android.ui.bury.addBury
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class MyCourseListFragment : DefaultUIRecyclerFragment() {
    
    /**
     * Null means no filter; it is passed as is to the list request and labelled "all" in tracking.
     */
    private var type: Int? = null
    private var adapter: CourseAdapter? = null
    /**
     * The adapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private val courses = ArrayList<MyCourse>()
    /**
     * Stays -1 until an item is tapped; onActivityResult ignores results while it is negative.
     */
    private var pendingPosition = -1
    
    override fun getEmptyText(): String = getStringById(R.string.no_more_course)
    
    override fun getEmptyImgRes(): Int = R.drawable.ic_empty_no_course
    
    override fun isEmptyBtnVisible(): Boolean = true
    
    override fun getEmptyBtnText(): String = getStringById(R.string.my_study_course_empty_btn_text)
    
    override fun getEmptyBtnClick(): (View) -> Unit = { _ ->
        EventBus.getDefault().post(GoDiscoverEvent)
    }
    
    override fun initView(view: View) {
        super.initView(view)
        // A missing key reads as -1 and becomes null, so newInstance(null) round-trips to no
        // filter.
        type = arguments?.getInt("type", -1)?.takeIf { it != -1 }
        adapter = CourseAdapter(courses, object : OnItemClickListener{
            override fun onItemClick(
                item: MyCourse,
                iv: ImageView,
                view: View?,
                position: Int,
                where: String
            ) {
                // A type outside 100–102 returns here, so no tracking, status check or navigation
                // happens.
                val courseState = when(type ?: -1) {
                    100 -> { "notstarted" }
                    101 -> { "ongoing" }
                    102 -> { "ended" }
                    -1 -> { "all" }
                    else -> return
                }
                addBury("xzy_num_studypage_courseList_click",mapOf(
                    "btn_type" to where,
                    "course_name" to item.name,
                    "course_id" to item.coursePersonId.toString(),
                    "course_state" to courseState
                ))

                pendingPosition = position
                lifecycleScope.launch(Dispatchers.Main) {
                    // A null status ends the coroutine silently and leaves the row unchanged.
                    val status = CourseApi.checkCourseInfoAvailable(
                        item.coursePersonId) ?: return@launch
                    when(status) {
                        105 -> {
                            ToastUtils.showShort(R.string.course_frozen_tips)
                            adapter?.freezeCourse(position)
                        }
                        106 -> {
                            ToastUtils.showShort(R.string.course_refund_tips)
                            adapter?.removeCourse(position)
                        }
                        else -> {
                            adapter?.resumeCourse(position)
                            // Hides the tapped view during the transition and shows it again after
                            // 500 ms.
                            view?.run {
                                visibility = View.GONE
                                postDelayed({
                                    view.visibility = View.VISIBLE
                                }, 500)
                            }
                            val context = mRootView.context
                            CourseDetailActivity.start(context, iv, item.coursePersonId, this@MyCourseListFragment)
                        }
                    }
                }
            }

        })
        recyclerView?.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context)
            // Removing first keeps the decoration from being added twice if initView runs again.
            it.removeItemDecoration(CourseDecoration)
            it.addItemDecoration(CourseDecoration)
        }
    }
    
    override fun refresh() {
        setRefreshing(true)
    }
    
    override fun setRefreshing(refreshing: Boolean) {
        super.setRefreshing(refreshing)
        // When updatePageNum returns false, no request is made.
        if (!updatePageNum(refreshing)) return
        lifecycleScope.launch(Dispatchers.Main) {
            val coursePersonList = try {
                CourseApi.getCoursePersonList(getOrCreatePageInfo(), type)
            } catch (e: Exception) {
                showError()
                return@launch
            } finally {
                finishLoading()
            }
            // A null result is shown as a network problem, while a thrown exception shows the
            // general error.
            if (coursePersonList == null) {
                showBadNet()
                return@launch
            }
            // A refresh replaces the list, and a load-more appends to it.
            if (refreshing) {
                courses.clear()
            }
            courses.addAll(coursePersonList)
            // The footer appears only once the page info reports no more data.
            adapter?.setFooterVisible(!getOrCreatePageInfo().hasMoreData())
            adapter?.notifyDataSetChanged()

            if (courses.isEmpty()) {
                showEmpty()
            }else {
                showContent()
            }
        }
    }
    
    companion object {
        fun newInstance(type: Int?): MyCourseListFragment {
            val fragment = MyCourseListFragment()
            val bundle = Bundle()
            // The key is omitted for null so that initView falls back to -1.
            if (type != null) {
                bundle.putInt("type", type)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when(requestCode) {
            2336 -> {
                if (pendingPosition < 0) return
                // Only 105 (freeze) and 106 (remove) change the row; a missing extra reads as -1
                // and is ignored.
                when(data?.getIntExtra("type", -1)) {
                    105 -> {
                        adapter?.freezeCourse(pendingPosition)
                    }
                    106 -> {
                        adapter?.removeCourse(pendingPosition)
                    }
                }
            }
        }
    }
}
