/*
 * Maps one FAQ comment record into the display object, replacing a null name or content with an
 * empty string and rendering the creation time through the shared formatter declared in
 * IssueDTO.kt of the same package.
 */
package com.ralmelin.android.learncenter.mystudy.faq.net

import com.ralmelin.android.learncenter.mystudy.faq.comment.CommentVO

import java.io.Serializable

class CommentDTO:Serializable{
    private var issueCommentId:Long=0
    private var issueReplyId:Long=0
    private var issueId:Long=0
    private var personId:Long=0
    private var personName:String?=null
    private var personAvatar:String?=null
    private  var content:String?=null
    private  var personLike:Boolean=false
    private var createTime:Long=0
    private var likeNum:Int=0

    /**
     * likeNum is widened to Long, and personAvatar passes through still nullable, so the view
     * object must handle a missing avatar itself.
     */
    fun transform():CommentVO{
        val personName=this.personName?:""
        val content=this.content?:""
        val createTime=dateFormat.format(this.createTime)
        val likenum=this.likeNum.toLong()
        return CommentVO(issueCommentId,personAvatar,personName,content,createTime,likenum,personLike)
    }
    companion object{
        private const val serialVersionUID:Long=1
    }
}
