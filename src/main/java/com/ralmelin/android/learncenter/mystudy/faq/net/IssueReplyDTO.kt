/*
 * Holds one question reply as received from the network and turns it into one of two view models:
 * a list-row ReplyVO or a ReplyDetailVO. Both conversions apply the same fallbacks: the default
 * avatar URL, and empty strings for a missing name or content. Both also format createTime through
 * dateFormat and widen likeNum to Long. Only the list form carries tags. The class is Serializable
 * with a fixed serialVersionUID.
 */
package com.ralmelin.android.learncenter.mystudy.faq.net

import com.ralmelin.android.learncenter.mystudy.faq.comment.ReplyDetailVO
import com.ralmelin.android.learncenter.mystudy.faq.questionlist.QuestionTag
import com.ralmelin.android.learncenter.mystudy.faq.reply.ReplyVO
import java.io.Serializable

data class IssueReplyDTO(
    var issueReplyId: Long = 0,
    var issueId: Long = 0,
    //提问的文本内容
    var issueContent: String? = null,
    var content: String? = null,
    var images: MutableList<String>? = null,
    var forTeacher: Int = 0,
    //留音url
    var sound: String? = null,
    //留音时长
    var soundTime: Long = 0,
    var personId: Long = 0,
    var personName: String? = null,
    var personAvatar: String? = null,
    var rootId: Long = 0,
    var rootName: String? = null,
    var helpful: Int = 0,
    var noHelp: Int = 0,
    var createTime: Long = 0,
    var personLike: Boolean = false,
    var likeNum: Int = 0,
    var commonNum: Long = 0,
    var words: MutableList<String>? = null
) : Serializable {

    /**
     * forTeacher == 1 adds the teacher tag; any other value leaves the tag list empty. A
     * missing avatar falls back to the default image URL.
     */
    fun transform(): ReplyVO {
        val list = ArrayList<QuestionTag>()
        if (forTeacher == 1) {
            list.add(QuestionTag.teacherTag())
        }
        return ReplyVO(
            issueReplyId, personAvatar ?: "https://oss.edu-cloud.example/ic_default_avatar_faq.png",
            personName ?: "", content ?: "", images, list,
            dateFormat.format(createTime), likeNum.toLong(), personLike, commonNum
        )
    }

    /**
     * Unlike transform, builds no tag list, so forTeacher has no effect here; commonNum is passed
     * before the like count and like flag.
     */
    fun transformDetail(): ReplyDetailVO{
        return ReplyDetailVO(issueReplyId,
            personAvatar ?: "https://oss.edu-cloud.example/ic_default_avatar_faq.png",
            personName ?: "",
            content ?: "",
            images,
            dateFormat.format(createTime),
            commonNum,
            likeNum.toLong(),
            personLike)
    }

    companion object {
        /**
         * A fixed serialVersionUID keeps previously serialized instances readable after field
         * changes, as long as this value is left unchanged.
         */
        private const val serialVersionUID: Long = 1L
    }
}
