/*
 * Submit-issue screen for a course. start stores the id in the Intent. submitIssue sends the
 * question through FAQApi with that id. On success it closes this screen and opens the course
 * success screen with the same id.
 */
package com.ralmelin.android.learncenter.mystudy.faq.submit

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.smart.android.net.NetUtils
import com.ralmelin.android.learncenter.mystudy.faq.net.FAQApi
import kotlinx.coroutines.launch
import java.io.IOException

class CourseSubmitIssueActivity : AbsSubmitIssueActivity() {
    companion object {
        private const val SIGN_ID = "id"

        fun start(context: Context, id: Long) {
            val i = Intent(context, CourseSubmitIssueActivity::class.java)
            i.putExtra(SIGN_ID, id)
            context.startActivity(i)
        }
    }

    /**
     * Read from the Intent on each access. It is -1 when the extra is absent.
     */
    private val courseId: Long
        get() = intent.getLongExtra(SIGN_ID, -1)


    override fun submitIssue(content: String, picList: List<String>, categoryId: Long) {
        lifecycleScope.launch {
            val api = FAQApi.api
            val it = try {
                api.addQuestion(
                    NetUtils.getGson().toJson(picList),
                    content,
                    categoryId,
                    102,
                    courseId
                )
            } catch (e: IOException) {
                // A network failure ends the request silently and leaves the screen open. A
                // non-successful response does the same.
                return@launch
            }
            if (it.isSuccessful) {
                finish()
                CourseSubmitIssueSuccActivity.start(this@CourseSubmitIssueActivity, courseId)
            }
        }
    }
}
