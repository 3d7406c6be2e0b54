package com.ralmelin.android.learncenter.mystudy.faq.filter

import android.view.View
import com.ralmelin.android.learncenter.mystudy.faq.questionlist.CourseQuestionListFragment

class CourseQuestionFilterFragment : AbsQuestionFilterFragment() {

    companion object {
        fun newInstance() = CourseQuestionFilterFragment()
    }

    /**
     * Does nothing when listFragment is not a CourseQuestionListFragment, including when it is
     * null.
     */
    fun setCourseId(courseId: Long) {
        (listFragment as? CourseQuestionListFragment)?.let {
            it.setCourseId(courseId)
        }
    }

    override fun initView(view: View) {
        // The list must exist before super.initView, which embeds it; the course detail screen
        // hands it the course id through setCourseId once the course has loaded.
        listFragment = CourseQuestionListFragment.newInstance()
        super.initView(view)
    }

    override fun findChildView(id: Int): View? = view?.findViewById(id)

    /**
     * Views are looked up in the root each time, so there is no cache to clear.
     */
    override fun clearViewCache() {
    }
}
