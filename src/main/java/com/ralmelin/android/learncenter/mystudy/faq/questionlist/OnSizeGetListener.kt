/*
 * Callback that receives a single integer size through onSizeGet.
 */
package com.ralmelin.android.learncenter.mystudy.faq.questionlist

interface OnSizeGetListener {
    fun onSizeGet(size: Int)
}
