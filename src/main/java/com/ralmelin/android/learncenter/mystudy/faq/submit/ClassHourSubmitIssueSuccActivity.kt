/*
 * Success screen for a class-hour question. Its restartSubmit reopens the class-hour submit screen
 * for the id it was started with.
 */
package com.ralmelin.android.learncenter.mystudy.faq.submit

import android.content.Context
import android.content.Intent

class ClassHourSubmitIssueSuccActivity : AbsSubmitIssueSuccActivity() {
    companion object {
        private const val SIGN_ID = "id"

        fun start(context: Context, id: Long) {
            val i = Intent(context, ClassHourSubmitIssueSuccActivity::class.java)
            i.putExtra(SIGN_ID, id)
            context.startActivity(i)
        }
    }

    /**
     * Maps the missing-extra default of -1 to null, so restartSubmit then returns without starting
     * anything.
     */
    private fun readIntentId(): Long? {
        val classHourId = intent.getLongExtra(SIGN_ID, -1)
        return if (classHourId == -1L) null else classHourId
    }


    override fun restartSubmit() {
        ClassHourSubmitIssueActivity.start(this, readIntentId() ?: return)
    }
}
