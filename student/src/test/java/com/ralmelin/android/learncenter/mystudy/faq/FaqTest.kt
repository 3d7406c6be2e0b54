package com.ralmelin.android.learncenter.mystudy.faq

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cybelio.server.Reply
import com.cybelio.server.StubServer
import com.google.gson.JsonObject
import com.ralmelin.android.learncenter.mystudy.faq.comment.ReplyDetailActivity
import com.ralmelin.android.learncenter.mystudy.faq.comment.ReplyDetailFragment
import com.ralmelin.android.learncenter.mystudy.faq.filter.AllQuestionFilterActivity
import com.ralmelin.android.learncenter.mystudy.faq.filter.ClassHourQuestionListActivity
import com.ralmelin.android.learncenter.mystudy.faq.filter.CourseQuestionFilterFragment
import com.ralmelin.android.learncenter.mystudy.faq.myask.FAQSettingActivity
import com.ralmelin.android.learncenter.mystudy.faq.myask.MyFAQListActivity
import com.ralmelin.android.learncenter.mystudy.faq.questionlist.QuestionTag
import com.ralmelin.android.learncenter.mystudy.faq.reply.AddReplyActivity
import com.ralmelin.android.learncenter.mystudy.faq.reply.QuestionDetailActivity
import com.ralmelin.android.learncenter.mystudy.faq.reply.ReplyVO
import com.ralmelin.android.learncenter.mystudy.faq.submit.ClassHourSubmitIssueActivity
import com.ralmelin.android.learncenter.mystudy.faq.submit.ClassHourSubmitIssueSuccActivity
import com.smart.android.ui.tools.BasePullRefreshFragment
import com.smart.android.widget.refresh.PullRefreshView
import com.talverio.android.user.storage.AppData
import com.zalrirex.student.R
import com.zalrirex.student.StudentTestEnv
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * T55-T62: the questions-and-answers screens against the issue/ endpoints, served here by the test
 * until the stand-in server has them. Waits in src/test-pending (not compiled) until the faq area
 * and its stand-ins (com/zhy/view/flowlayout, com/yancy/gallerypick) are in student/sources.txt.
 * The lists are pulled by hand: nothing loads a default-UI list's first page by itself yet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FaqTest {

    private lateinit var server: StubServer
    private val sent = mutableMapOf<String, Map<String, String>>()

    @Before
    fun setUp() {
        server = StudentTestEnv.start()
    }

    private fun serve(path: String, answer: (com.cybelio.server.Request) -> Reply) {
        server.post("/organize/app/issue/$path") { req -> sent[path] = req.fields(); answer(req) }
    }

    private fun issue(id: Long, content: String, status: Int) = JsonObject().apply {
        addProperty("issueId", id); addProperty("content", content); addProperty("status", status)
        addProperty("personName", "李同学"); addProperty("createTime", 1_600_000_000_000L)
        addProperty("replyNum", 1); addProperty("seeNum", 5); addProperty("forGreat", 1)
    }

    private fun reply(id: Long, content: String) = JsonObject().apply {
        addProperty("issueReplyId", id); addProperty("content", content); addProperty("personName", "王老师")
        addProperty("likeNum", 2); addProperty("commonNum", 4); addProperty("createTime", 1_600_000_000_000L)
    }

    private fun <T : FragmentActivity> open(cls: Class<T>, intent: Intent): T {
        val activity = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** A pull on the fragment's refresh view, then the looper until [done]. */
    private fun pull(fragment: Fragment, done: () -> Boolean) {
        (fragment as BasePullRefreshFragment).onRefresh(fragment.view!!.find<PullRefreshView>(R.id.pull_refresh_view))
        StudentTestEnv.waitFor("no answer") { if (done()) true else null }
    }

    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!
    private fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!

    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun myQuestionsOpenAQuestionAndTheAskButtonCanBeTurnedOff() {
        serve("myIssueList") { Reply.page(listOf(issue(11, "如何报名课程？", 100)), it) }
        val activity = open(MyFAQListActivity::class.java, Intent())
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!
        val list = fragment.view!!.find<com.smart.android.widget.refresh.PullRefreshRecyclerListView>(R.id.pull_refresh_view).listView
        pull(fragment) { list.adapter?.itemCount == 1 }
        assertEquals("101", sent["myIssueList"]!!["state"])
        val row = row(list, 0)
        assertEquals("如何报名课程？", row.find<TextView>(R.id.tvcontent).text.toString())
        row.performClick()
        assertEquals(11L, started(activity).getLongExtra("id", -1))

        activity.find<View>(R.id.btn_toolbar_next).performClick()
        assertEquals(FAQSettingActivity::class.java.name, started(activity).component!!.className)
        val switch = open(FAQSettingActivity::class.java, Intent()).find<Switch>(R.id.s_faq)
        assertTrue(switch.isChecked)
        switch.performClick()
        assertTrue(AppData.instance.isFaqButtonClosed)
    }

    @Test
    fun classHourQuestionsShowTheirCountAndLeadToAllQuestionsAndAsking() {
        serve("qalist") { Reply.page(listOf(issue(21, "第一问", 101), issue(22, "第二问", 100)), it) }
        val intent = Intent().putExtra("id", 7L).putExtra("longData", 3L).putExtra("str", "消防课时")
        val activity = open(ClassHourQuestionListActivity::class.java, intent)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!
        val count = activity.find<TextView>(R.id.tvQuestionCount)
        pull(fragment) { count.text.isNotEmpty() }
        assertEquals("消防课时（2）", count.text.toString())
        assertEquals("101", sent["qalist"]!!["type"])
        assertEquals("7", sent["qalist"]!!["sourceId"])

        activity.find<View>(R.id.tvSeeAllQuestions).performClick()
        val all = started(activity)
        assertEquals(AllQuestionFilterActivity::class.java.name, all.component!!.className)
        assertEquals(7L, all.getLongExtra("id", -1))
        assertEquals(3L, all.getLongExtra("longData", -1))
        activity.find<View>(R.id.tvSubmitIssue).performClick()
        val ask = started(activity)
        assertEquals(ClassHourSubmitIssueActivity::class.java.name, ask.component!!.className)
        assertEquals(7L, ask.getLongExtra("id", -1))
    }

    @Test
    fun allQuestionsOfTheCourseAreFilteredByTagAndSorted() {
        serve("qalist") { Reply.page(listOf(issue(23, "精华问题", 101)), it) }
        val activity = open(AllQuestionFilterActivity::class.java, Intent().putExtra("id", 7L).putExtra("longData", 3L))
        val filter = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!
        filter.view!!.find<TagFlowLayout>(R.id.tagFlowLayout).getChildAt(1).performClick()
        StudentTestEnv.waitFor("no filtered list") { sent["qalist"] }
        assertEquals(listOf("102", "3", "1", null), listOf("type", "sourceId", "forGreat", "forTeacher").map { sent["qalist"]!![it] })
        sent.clear()
        val order = filter.view!!.find<TextView>(R.id.tvOrderRule)
        order.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.find<View>(R.id.tvRepliedCount).performClick()
        StudentTestEnv.waitFor("no sorted list") { sent["qalist"] }
        assertEquals("101", sent["qalist"]!!["searchType"])
        assertEquals(activity.getString(R.string.faq_list_order_rule_most_replied), order.text.toString())

        activity.find<View>(R.id.btn_toolbar_next).performClick()
        assertEquals(7L, started(activity).getLongExtra("id", -1))
    }

    class Host : androidx.appcompat.app.AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun theCourseQuestionsTabListsTheQuestionsOfTheCourseItIsGiven() {
        serve("qalist") { Reply.page(listOf(issue(24, "课程问题", 101)), it) }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val tab = CourseQuestionFilterFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        tab.setCourseId(5)
        val list = tab.childFragmentManager.findFragmentById(R.id.fragment)!!
        pull(list) { sent["qalist"] != null }
        assertEquals("102", sent["qalist"]!!["type"])
        assertEquals("5", sent["qalist"]!!["sourceId"])
    }

    @Test
    fun aQuestionShowsItsRepliesAndALikeCountsAtOnce() {
        serve("info") { Reply.ok(issue(31, "消防通道怎么走？", 101)) }
        serve("replyList") { Reply.page(listOf(reply(41, "从东门进入")), it) }
        serve("replyLike") { Reply.ok() }
        val activity = open(QuestionDetailActivity::class.java, Intent().putExtra("id", 31L))
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!
        val list = fragment.view!!.find<RecyclerView>(R.id.recycler_view)
        pull(fragment) { list.adapter?.itemCount == 1 }
        assertEquals("消防通道怎么走？", fragment.view!!.find<TextView>(R.id.tvDesc).text.toString())
        assertEquals(View.VISIBLE, fragment.view!!.find<TagFlowLayout>(R.id.tflTags).visibility)
        assertEquals("31", sent["replyList"]!!["issueId"])

        val thumbs = row(list, 0).find<TextView>(R.id.tvThumbsUpCount)
        assertEquals("2", thumbs.text.toString())
        thumbs.performClick()
        StudentTestEnv.waitFor("like not counted") { if (row(list, 0).find<TextView>(R.id.tvThumbsUpCount).text == "3") true else null }
        assertEquals("41", sent["replyLike"]!!["issueReplyId"])
    }

    @Test
    fun aReplyIsSentForTheQuestion() {
        serve("replyAdd") { Reply.ok(reply(42, it.str("content"))) }
        val activity = open(AddReplyActivity::class.java, Intent().putExtra("id", 31L).putExtra("str", "李同学"))
        activity.find<EditText>(R.id.etReply).setText("先看消防通道的指示牌")
        activity.find<View>(R.id.btn_toolbar_next).performClick()
        StudentTestEnv.waitFor("reply not sent") { if (activity.isFinishing) true else null }
        assertEquals("31", sent["replyAdd"]!!["issueId"])
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aReplyShowsItsCommentsAndTakesANewOne() {
        serve("replyInfo") { Reply.ok(reply(41, "从东门进入")) }
        serve("commentList") { Reply.page(listOf(JsonObject().apply {
            addProperty("issueCommentId", 51); addProperty("content", "谢谢老师"); addProperty("personName", "李同学") }), it) }
        serve("commentAdd") { Reply.ok() }
        val activity = open(ReplyDetailActivity::class.java, Intent().putExtra("id", 41L))
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment) as ReplyDetailFragment
        val list = fragment.pullRefreshView.listView!!
        pull(fragment) { list.adapter?.itemCount == 1 }
        assertEquals("从东门进入", fragment.view!!.find<TextView>(R.id.tvDesc).text.toString())
        assertEquals("谢谢老师", row(list, 0).find<TextView>(R.id.tvDesc).text.toString())
        assertEquals(View.VISIBLE, activity.find<View>(R.id.llComment).visibility)

        activity.find<EditText>(R.id.etComment).setText("我也想知道")
        activity.find<View>(R.id.tvSubmit).performClick()
        StudentTestEnv.waitFor("comment not sent") { sent["commentAdd"] }
        assertEquals("41", sent["commentAdd"]!!["issueReplyId"])
        assertEquals("我也想知道", sent["commentAdd"]!!["content"])
    }

    @Test
    fun aQuestionIsAskedInTheFirstCategoryThenTheSuccessPageShows() {
        server.post("/organize/app/issue/categoryList") { req -> Reply.page(listOf(
            JsonObject().apply { addProperty("issueCategoryId", 61); addProperty("name", "课程内容") },
            JsonObject().apply { addProperty("issueCategoryId", 62); addProperty("name", "其他") }), req) }
        serve("add") { Reply.ok(issue(71, it.str("content"), 100)) }
        val activity = open(ClassHourSubmitIssueActivity::class.java, Intent().putExtra("id", 7L))
        val tags = activity.find<TagFlowLayout>(R.id.tag_layout)
        StudentTestEnv.waitFor("no categories") { if (tags.childCount == 2) true else null }

        activity.find<EditText>(R.id.etContent).setText("灭火器放在哪里")
        activity.find<View>(R.id.btn_toolbar_next).performClick()
        StudentTestEnv.waitFor("question not sent") { sent["add"] }
        assertEquals("61", sent["add"]!!["categoryId"])
        assertEquals("101", sent["add"]!!["type"])
        assertEquals("7", sent["add"]!!["sourceId"])
        assertEquals("[]", sent["add"]!!["images"])
        StudentTestEnv.waitFor("no success page") { if (activity.isFinishing) true else null }
        assertEquals(ClassHourSubmitIssueSuccActivity::class.java.name, started(activity).component!!.className)
    }

    @Test
    fun aReplyKeepsItsTagsThroughAParcelAndNoTagsStayNone() {
        val tagged = ReplyVO(1, "a", "王老师", "c", null, listOf(QuestionTag.teacherTag()), "t", 2, true, 4)
        val parcel = Parcel.obtain()
        tagged.writeToParcel(parcel, 0)
        ReplyVO(2, "a", "王老师", "c", null, null, "t", 0, false, 0).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = ReplyVO.CREATOR.createFromParcel(parcel)
        assertEquals(QuestionTag.TYPE_TEACHER_JOIN, back.tags!!.single().type)
        assertTrue(back.isPraised)
        assertNull(ReplyVO.CREATOR.createFromParcel(parcel).tags)
        assertFalse(back.tags!!.single().isChecked)
    }
}
