/*
 * Holds one question record as received from the FAQ endpoints and converts it into either a
 * list-row or a detail view object. Most fields are private and are read only by equals, hashCode,
 * toString and the two transform methods, while a few expose public getters with private setters.
 * Both transforms build tags from the flag fields and render createTime through the thread-local
 * dateFormat declared at the bottom, which CommentDTO in the same package also uses.
 */
package com.ralmelin.android.learncenter.mystudy.faq.net

import com.ralmelin.android.learncenter.mystudy.faq.questionlist.IssueVO
import com.ralmelin.android.learncenter.mystudy.faq.questionlist.QuestionTag
import com.ralmelin.android.learncenter.mystudy.faq.reply.IssueDetailVO

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

class IssueDTO:Serializable{
    var issueId:Long=0
        private set
    private var title:String?=null
    private var type:Int=0
    var status:Int=0
        private set
    private var categoryId:Long=0
    private var categoryName:String?=null
    private var sourceId:Long=0
    private var sourceName:String?=null
    private var images:List<String>?=null
    var content:String?=null
        private set
    private var quizOrganizeId:Long=0
    private var quizOrganizeName:String?=null
    private var personId:Long=0
    var personName:String?=null
        private set
    var personAvatar:String?=null
        private set
    var createTime:Long=0
        private set
    private var categoryType:Int=0
    /**
     * This is the nested reply object, and equality and hashing here defer to IssueReplyDTO's own
     * equals and hashCode.
     */
    private var issueReply:IssueReplyDTO?=null
    private var nextId:Long?=null
    private var url:String?=null
    private var coursePersonId:Long?=null
    private var courseName:String?=null
    private var forTop:Int?=null
    private var forGreat:Int?=null
    private var forTeacher:Int?=null
    private var replyNum:Long=0
    private var seeNum:Long=0
    private var words:List<String>?=null
    private var searchType:Int=0
    private var classHourName: String?=null

    companion object{
        /**
         * The UID is fixed so serialized instances stay readable after compatible field changes.
         */
        private const val serialVersionUID:Long=1
    }


    /**
     * Compares every field by value, and lists element by element, so two records with the same
     * issueId but a changed reply count are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if(this===other)return true
        if(other !is IssueDTO)return false

        return this.issueId==other.issueId&&this.title==other.title&&this.type==other.type&&this.status==other.status&&this.categoryId==other.categoryId
                &&this.categoryName==other.categoryName&&this.sourceId==other.sourceId&&this.sourceName==other.sourceName&&this.images==other.images
                &&this.content==other.content&&this.quizOrganizeId==other.quizOrganizeId&&this.quizOrganizeName==other.quizOrganizeName&&this.personId==other.personId
                &&this.personName==other.personName&&this.personAvatar==other.personAvatar&&this.createTime==other.createTime&&this.categoryType==other.categoryType
                &&this.issueReply==other.issueReply&&this.nextId==other.nextId&&this.url==other.url&&this.coursePersonId==other.coursePersonId
                &&this.courseName==other.courseName&&this.forTop==other.forTop&&this.forGreat==other.forGreat&&this.forTeacher==other.forTeacher&&this.replyNum==other.replyNum
                &&this.seeNum==other.seeNum&&this.words==other.words&&this.searchType==other.searchType&&this.classHourName==other.classHourName
    }

    /**
     * Folds the same fields as equals with the usual multiply-by-31 step. Int fields are added
     * directly and nullable fields hash to 0 when null, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result=issueId.hashCode()
        result=31*result+title.hashCode()
        result=31*result+type
        result=31*result+status
        result=31*result+categoryId.hashCode()
        result=31*result+categoryName.hashCode()
        result=31*result+sourceId.hashCode()
        result=31*result+sourceName.hashCode()
        result=31*result+images.hashCode()
        result=31*result+content.hashCode()
        result=31*result+quizOrganizeId.hashCode()
        result=31*result+quizOrganizeName.hashCode()
        result=31*result+personId.hashCode()
        result=31*result+personName.hashCode()
        result=31*result+personAvatar.hashCode()
        result=31*result+createTime.hashCode()
        result=31*result+categoryType
        result=31*result+issueReply.hashCode()
        result=31*result+nextId.hashCode()
        result=31*result+url.hashCode()
        result=31*result+coursePersonId.hashCode()
        result=31*result+courseName.hashCode()
        result=31*result+forTop.hashCode()
        result=31*result+forGreat.hashCode()
        result=31*result+forTeacher.hashCode()
        result=31*result+replyNum.hashCode()
        result=31*result+seeNum.hashCode()
        result=31*result+words.hashCode()
        result=31*result+searchType
        result=31*result+classHourName.hashCode()
        return result
    }

    override fun toString(): String {
        return "IssueDTO(issueId=$issueId, title=$title, type=$type, status=$status, categoryId=$categoryId, categoryName=$categoryName, sourceId=$sourceId, sourceName=$sourceName, images=$images, content=$content, quizOrganizeId=$quizOrganizeId, quizOrganizeName=$quizOrganizeName, personId=$personId, personName=$personName, personAvatar=$personAvatar, createTime=$createTime, categoryType=$categoryType, issueReply=$issueReply, nextId=$nextId, url=$url, coursePersonId=$coursePersonId, courseName=$courseName, forTop=$forTop, forGreat=$forGreat, forTeacher=$forTeacher, replyNum=$replyNum, seeNum=$seeNum, words=$words, searchType=$searchType, classHourName=$classHourName)"
    }

    /**
     * Builds the list-row view: null content becomes empty, and seeNum comes before replyNum in
     * the constructor.
     */
    fun transform():IssueVO{
        // Tags appear in a fixed order of top, great, teacher, each only when its flag is exactly
        // 1, so null or any other value adds nothing. For example, forTop = 1, forGreat = null and
        // forTeacher = 1 yield top then teacher.
        fun getTags():List<QuestionTag>{
            val tags=ArrayList<QuestionTag>()
            if(forTop==1)tags.add(QuestionTag.topTag())
            if(forGreat==1)tags.add(QuestionTag.greatTag())
            if(forTeacher==1)tags.add(QuestionTag.teacherTag())
            return tags
        }

        return IssueVO(issueId, content?:"", dateFormat.format(createTime),seeNum,replyNum,getTags())
    }

    /**
     * Builds the detail view, passing images through as they are and replyNum before seeNum, the
     * reverse of the order in transform.
     */
    fun transformDetail():IssueDetailVO{
        // These tag rules must stay in step with those in transform, since both views show the
        // same flags.
        fun getTags():List<QuestionTag>{
            val tags=ArrayList<QuestionTag>()
            if(forTop==1)tags.add(QuestionTag.topTag())
            if(forGreat==1)tags.add(QuestionTag.greatTag())
            if(forTeacher==1)tags.add(QuestionTag.teacherTag())
            return tags
        }
        // A missing avatar is replaced by a fixed default image address.
        val avatar=this.personAvatar?:"https://cdn.example/ic_default_avatar_faq.png"
        // Resolves to classHourName when present and to courseName otherwise; the constructor call
        // below turns a remaining null into an empty string.
        val className=this.classHourName?.toString()?:this.classHourName?:this.courseName

        // A createTime of 0 still formats, giving the epoch moment in the device's time zone.
        return IssueDetailVO(issueId,avatar,personName?:"",content?:"",images,getTags(),className?:"",dateFormat.format(createTime),replyNum,seeNum)
    }
}

/**
 * Formats epoch milliseconds as year.month.day hour:minute on a 24-hour clock and drops seconds.
 * It uses the device's default time zone and each thread gets its own instance.
 */
private val dateFormatHolder = object : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue() = SimpleDateFormat("yyyy.MM.dd HH:mm",Locale.CHINA)
}
/**
 * Read this at each use instead of storing it, since SimpleDateFormat is not thread-safe and the
 * getter hands back only the calling thread's own instance.
 */
val dateFormat: SimpleDateFormat get() = dateFormatHolder.get()!!
