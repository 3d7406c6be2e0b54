/*
 * Parcelable model for one question row: the two counts are var and every other field is val.
 */
package com.ralmelin.android.learncenter.mystudy.faq.questionlist

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class IssueVO(
    val id: Long,
    val content: String,
    val time: String,
    var browsedCount: Long,
    var repliedCount: Long,
    val tags: List<QuestionTag>
) : Parcelable
