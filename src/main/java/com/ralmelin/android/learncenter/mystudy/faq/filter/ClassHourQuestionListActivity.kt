/*
 * Shows the question list for one class hour. The hour id, course id and title arrive as intent
 * extras written by start. initView embeds a ClassHourQuestionListFragment for that hour. When the
 * fragment reports how many questions it has, the count and the title are written into the header
 * text. Two buttons open the all-questions filter screen and the submit-issue screen.
 */
package com.ralmelin.android.learncenter.mystudy.faq.filter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.smart.android.ui.BaseActivity
import com.talverio.android.learncenter.R
import com.ralmelin.android.learncenter.mystudy.faq.questionlist.ClassHourQuestionListFragment
import com.ralmelin.android.learncenter.mystudy.faq.questionlist.OnSizeGetListener
import com.ralmelin.android.learncenter.mystudy.faq.submit.ClassHourSubmitIssueActivity

class ClassHourQuestionListActivity : BaseActivity() {

    /**
     * The default of -1 marks an intent that carried no hour id; initView checks for it.
     */
    private fun readHourId() = intent.getLongExtra("id", -1L)
    private fun readTitleExtra() = intent.getStringExtra("str") ?: ""
    private fun readCourseIdExtra() = intent.getLongExtra("longData", -1L)

    companion object {
        fun start(context: Context, classHourId: Long, courseId: Long, title: String?) {
            context.startActivity(Intent(context, ClassHourQuestionListActivity::class.java).apply {
                putExtra("id", classHourId)
                putExtra("longData", courseId)
                // "str" is only stored when non-null; readTitleExtra maps the absent extra to "".
                if (title != null) {
                    putExtra("str", title)
                }
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_class_hour_question_list
    }

    override fun initView() {
        super.initView()
        setTitle(R.string.title_question_list_classhour)
        // Without a valid hour id no click listeners are set and no list fragment is added, so
        // only the title shows.
        if (readHourId() == -1L) return
        findViewById<TextView>(R.id.tvSeeAllQuestions).setOnClickListener {
            // Clicks are switched off before the launch and switched back on by the delayed post
            // 1000 ms later. A second tap inside that second does nothing. The submit button below
            // uses the same guard.
            it.isClickable = false
            AllQuestionFilterActivity.start(it.context, readHourId(), readCourseIdExtra())
            it.postDelayed({//防止重复点击
                it.isClickable = true
            }, 1000)
        }
        findViewById<TextView>(R.id.tvSubmitIssue).setOnClickListener {
            it.isClickable = false
            ClassHourSubmitIssueActivity.start(it.context, readHourId())
            it.postDelayed({//防止重复点击
                it.isClickable = true
            }, 1000)
        }
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment,
            ClassHourQuestionListFragment.newInstance(readHourId()).apply {
                setOnSizeGetListener(object : OnSizeGetListener {
                    @SuppressLint("SetTextI18n")
                    override fun onSizeGet(size: Int) {
                        // This runs each time the fragment reports a size. For example, with title
                        // "Lesson 3" and size 5, the format string's two arguments become "Lesson
                        // 3" and "5", in that order. A missing title gives an empty string.
                        findViewById<TextView>(R.id.tvQuestionCount).text = this@ClassHourQuestionListActivity.getString(
                            R.string.course_question_list_count,
                            readTitleExtra(),
                            size.toString()
                        )
                    }

                })
            }).commit()
    }
}
