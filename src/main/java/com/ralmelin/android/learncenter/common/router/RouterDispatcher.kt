/*
 * Gives both Java and Kotlin callers one static entry that opens the class-hour question list
 * screen, passing each argument straight through.
 */
package com.ralmelin.android.learncenter.common.router

import android.content.Context
import com.ralmelin.android.learncenter.mystudy.faq.filter.ClassHourQuestionListActivity

/**
 * 路由调用策略器
 */
object RouterDispatcher {

    @JvmStatic
    fun openClassHourQuestionList(context: Context, classhourId: Long, courseId: Long, title: String?) {
        ClassHourQuestionListActivity.start(context, classhourId, courseId, title)
    }
}
