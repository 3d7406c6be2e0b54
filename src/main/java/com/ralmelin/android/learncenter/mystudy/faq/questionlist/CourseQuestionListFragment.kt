/*
 * Loads question pages for a course whose id is given after creation, not through arguments, and
 * sends the constant 102 to the same API. Nothing is requested until setCourseId stores an id.
 * That call then starts a refresh through onRefresh(null), which reaches loadData and its guard.
 */
package com.ralmelin.android.learncenter.mystudy.faq.questionlist

import com.smart.android.net.StdListResponse
import com.ralmelin.android.learncenter.mystudy.faq.net.FAQApi
import com.ralmelin.android.learncenter.mystudy.faq.net.IssueDTO
import retrofit2.Response

class CourseQuestionListFragment : AbsQuestionListFragment() {
    /**
     * Holds -1 until set and lives only in this field, never in the fragment arguments.
     */
    private var courseId: Long = -1

    override suspend fun queryIssues(
        pageNum: Int,
        pageSize: Int,
        filterType: Int,
        sortType: Int
    ): Response<StdListResponse<IssueDTO>> {
        return FAQApi.api.questionList(
            pageNum,
            pageSize,
            102,
            courseId,
            sortType,
            if (filterType == QuestionTag.TYPE_HIGH_QUALITY) 1 else null,
            if (filterType == QuestionTag.TYPE_TEACHER_JOIN) 1 else null
        )
    }

    override fun loadData(isRefresh: Boolean) {
        // A load is dropped while courseId is still -1, so no request goes out before
        // setCourseId runs.
        if (courseId == -1L) return
        super.loadData(isRefresh)
    }

    /**
     * Each call replaces the id and reloads, so switching courses needs only this one call.
     */
    fun setCourseId(id: Long) {
        courseId = id
        onRefresh(null)
    }

    companion object {
        fun newInstance() : AbsQuestionListFragment = CourseQuestionListFragment()
    }

}
