/*
 * Loads one page of questions for a single class hour: the id saved by newInstance is read back
 * from the fragment arguments on every access and sent with the constant 101 to the question list
 * API. If the arguments or the "id" key are missing, -1 is sent instead. The filter type becomes
 * one of two optional flags.
 */
package com.ralmelin.android.learncenter.mystudy.faq.questionlist

import android.os.Bundle
import com.smart.android.net.StdListResponse
import com.ralmelin.android.learncenter.mystudy.faq.net.FAQApi
import com.ralmelin.android.learncenter.mystudy.faq.net.IssueDTO
import retrofit2.Response

class ClassHourQuestionListFragment : AbsQuestionListFragment() {
    private val id
        get() = arguments?.getLong("id", -1) ?: -1L

    override suspend fun queryIssues(
        pageNum: Int,
        pageSize: Int,
        filterType: Int,
        sortType: Int
    ): Response<StdListResponse<IssueDTO>> {
        // At most one of the last two arguments is 1 for any filterType; every other filter value
        // sends both as null.
        return FAQApi.api.questionList(
            pageNum,
            pageSize,
            101,
            id,
            sortType,
            if (filterType == QuestionTag.TYPE_HIGH_QUALITY) 1 else null,
            if (filterType == QuestionTag.TYPE_TEACHER_JOIN) 1 else null
        )
    }

    companion object {
        fun newInstance(id: Long): AbsQuestionListFragment = ClassHourQuestionListFragment().apply {
            arguments = Bundle().apply {
                putLong("id", id)
            }
        }
    }

}
