/*
 * Callback that FAQAdapter calls when a question row is clicked, passing the view, its IssueVO and
 * the adapter position.
 */
package com.ralmelin.android.learncenter.mystudy.faq.questionlist

import android.view.View

interface OnQuestionItemClickListener {
    fun onItemClick(view: View, vo: IssueVO, position: Int)
}
