/*
 * Lists the questions of one course: it reads the course id from its arguments and sends it with
 * every page request. Filtering and sorting come from the base fragment's state.
 */
package com.ralmelin.android.learncenter.mystudy.faq.questionlist

import android.os.Bundle
import com.smart.android.net.StdListResponse
import com.ralmelin.android.learncenter.mystudy.faq.net.FAQApi
import com.ralmelin.android.learncenter.mystudy.faq.net.IssueDTO
import retrofit2.Response

class AllQuestionListFragment : AbsQuestionListFragment() {

    /**
     * Falls back to -1 when the fragment has no arguments or no "id" entry.
     */
    private val courseId: Long
        get() = this.arguments?.let {
            return it.getLong("id", -1)
        } ?: -1

    companion object {
        /**
         * Stores the id under "id", where courseId reads it back.
         */
        fun newInstance(courseId: Long): AbsQuestionListFragment {
            val fragment = AllQuestionListFragment()
            val args = Bundle()
            args.putLong("id", courseId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * sortType is forwarded unchanged as searchType, and the page values come straight from the
     * base fragment.
     */
    override suspend fun queryIssues(
        pageNum: Int,
        pageSize: Int,
        filterType: Int,
        sortType: Int
    ): Response<StdListResponse<IssueDTO>> {
        // filterType 101 sends forGreat = 1 and 102 sends forTeacher = 1. Any other value sends
        // neither, and type is always 102.
        return FAQApi.api.questionList(
            page = pageNum, size = pageSize, type = 102,
            sourceId = courseId, searchType = sortType,
            forGreat = if (filterType == QuestionTag.TYPE_HIGH_QUALITY) 1 else null,
            forTeacher = if (filterType == QuestionTag.TYPE_TEACHER_JOIN) 1 else null
        )
    }
}
