/*
 * A Parcelable value object holding one question's detail for display: poster, content, optional
 * photos and tags, source, time, and reply and view counts.
 */
package com.ralmelin.android.learncenter.mystudy.faq.reply

import android.os.Parcelable
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.mystudy.faq.questionlist.QuestionTag
import kotlinx.android.parcel.Parcelize

@Parcelize
data class IssueDetailVO(
        val id: Long,
        val avatar: String?,
        val name: String,
        val content: String,
        val photos: List<String>?,
        val tags: List<QuestionTag>?,
        val source: String,
        val time: String,
        val repliedCount: Long,
        val browsedCount: Long
) : Parcelable {
    /**
     * This text is built on each read. For example, a repliedCount of 3 gives the all_reply string
     * followed by "(3)".
     */
    val repliedCountText: String
        get() {
            return "${getStringById(R.string.all_reply)}($repliedCount)"
        }

}
