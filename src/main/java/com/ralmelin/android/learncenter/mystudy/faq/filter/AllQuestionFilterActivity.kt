/*
 * Hosts the course question filter fragment, adds a next button that opens the issue submission
 * screen for the current class hour, and reads both ids from the launching intent.
 */
package com.ralmelin.android.learncenter.mystudy.faq.filter

import android.content.Context
import android.content.Intent
import com.smart.android.ui.BaseActivity
import com.talverio.android.learncenter.R
import com.ralmelin.android.learncenter.mystudy.faq.submit.ClassHourSubmitIssueActivity

class AllQuestionFilterActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.uf_activity_fragment

    /**
     * Both ids default to -1 when the extra is missing; only courseId is checked against -1, by
     * the fragment.
     */
    private val classHourId: Long
        get() = intent.getLongExtra("id", -1)
    private val courseId: Long
        get() = intent.getLongExtra("longData", -1)

    override fun initView() {
        super.initView()
        setTitle(R.string.faq_course_qa_title)
        setNextTextRes(R.string.faq_submit_issue)
        setNextClickListener { ClassHourSubmitIssueActivity.start(it.context, classHourId) }
        supportFragmentManager.beginTransaction().apply {
            // courseId becomes the fragment's "id" argument. A value of -1 makes the fragment
            // finish without building the list.
            replace(R.id.fragment, AllQuestionFilterFragment.newInstance(courseId))
            commit()
        }
    }

    companion object {
        /**
         * Stores classHourId under "id" and courseId under "longData", the keys the getters above
         * read back.
         */
        fun start(context: Context, classHourId: Long, courseId: Long) {
            context.startActivity(Intent(context, AllQuestionFilterActivity::class.java).apply {
                putExtra("id", classHourId)
                putExtra("longData", courseId)
            })
        }
    }

}
