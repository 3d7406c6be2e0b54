/*
 * Exercises the question-and-answer screens against the test server, with a user logged in before
 * each test and server records checked through its store. open() builds an activity for a class
 * and intent, or for the class an earlier click's started intent names. It runs setup() and idles
 * the paused main looper once so work posted during creation has run. Lists are checked through
 * rows(), which lays the RecyclerView out again on each poll and waits until the texts under one
 * view id, in the first adapter positions, equal the expected ones in order. Screens reached by a
 * click are opened from the intent popped off the shadow's started queue, and results are handed
 * back by hand with receiveResult, so each step of the app's intent chain is replayed.
 */
package com.ralmelin.android.learncenter.mystudy.faq

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cybelio.server.StubServer
import com.ralmelin.android.learncenter.mystudy.faq.comment.ReplyDetailActivity
import com.ralmelin.android.learncenter.mystudy.faq.comment.ReplyDetailFragment
import com.ralmelin.android.learncenter.mystudy.faq.filter.AllQuestionFilterActivity
import com.ralmelin.android.learncenter.mystudy.faq.filter.ClassHourQuestionListActivity
import com.ralmelin.android.learncenter.mystudy.faq.filter.CourseQuestionFilterFragment
import com.ralmelin.android.learncenter.mystudy.faq.myask.FAQSettingActivity
import com.ralmelin.android.learncenter.mystudy.faq.myask.MyFAQListActivity
import com.ralmelin.android.learncenter.mystudy.faq.reply.AddReplyActivity
import com.ralmelin.android.learncenter.mystudy.faq.reply.QuestionDetailActivity
import com.ralmelin.android.learncenter.mystudy.faq.submit.ClassHourSubmitIssueActivity
import com.ralmelin.android.learncenter.mystudy.faq.submit.ClassHourSubmitIssueSuccActivity
import com.smart.android.imagepickerlib.bean.ImageItem
import com.smart.android.ui.tools.BasePullRefreshFragment
import com.smart.android.widget.refresh.PullRefreshRecyclerListView
import com.talverio.android.user.storage.AppData
import com.zalrirex.student.R
import com.zalrirex.student.StudentTestEnv
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The questions-and-answers screens against the stand-in server's issue/ endpoints and
 * its seed (seed-faq.json: course 501 with class hours 803 and 805, questions 801-805, replies
 * 901-904, comments 1001-1002), logged in as 张三, who asked 801, 803 and 805.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FaqTest {

    /**
     * Set in setUp and kept so tests can read what the screens stored on the server.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StudentTestEnv.start()
        StudentTestEnv.login("13900000001", "123456")
    }

    private fun <T : FragmentActivity> open(cls: Class<T>, intent: Intent): T {
        // setClass points the intent at the given class, so a bare Intent() carrying only extras
        // can be used. The single idle runs what the paused main looper holds after creation.
        val activity = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * The cast is unchecked because the class is loaded from the started intent's component name.
     * The same intent, with its extras, builds the activity.
     */
    private fun <T : FragmentActivity> open(started: Intent): T =
        @Suppress("UNCHECKED_CAST") open(Class.forName(started.component!!.className) as Class<T>, started)

    /** The screen's fragment (a question, a reply, a list). */
    private fun FragmentActivity.page(): View = supportFragmentManager.findFragmentById(R.id.fragment)!!.view!!

    /** A pull on the fragment's list, as the user's pull starts it (the refresh layout's own start does not run here). */
    private fun pulled(fragment: Fragment): View = fragment.view!!

    private fun FragmentActivity.pulled(): View = pulled(supportFragmentManager.findFragmentById(R.id.fragment)!!)

    /**
     * The RecyclerView inside the PullRefreshRecyclerListView; !! makes a missing list fail at the
     * lookup.
     */
    private fun View.list(): RecyclerView = find<PullRefreshRecyclerListView>(R.id.pull_refresh_view).listView!!
    private fun FragmentActivity.list(): RecyclerView = page().list()

    private fun laidOut(list: RecyclerView) = list.apply {
        // The width is exact at 1080 and the height at most 8000, so the list takes the height its
        // rows need. It is then laid out to that measured height, and without this no view holders
        // exist to look up.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
    }

    /** The list's rows, once their [id] texts are [texts] (a list of questions also has a footer row). */
    private fun rows(list: RecyclerView, id: Int, vararg texts: String): List<View> {
        // Kept outside the wait so the failure message can report the last texts seen.
        var shown = listOf<String>()
        try {
            return StudentTestEnv.waitFor<List<View>>("rows") {
                // Only the first texts.size adapter positions are read, so a footer row after them
                // is ignored. A position with no holder yet is dropped, leaving the list short
                // until it binds.
                val rows = (0 until texts.size).mapNotNull { laidOut(list).findViewHolderForAdapterPosition(it)?.itemView }
                // A row lacking the id view yields the string "null" through the nullable
                // toString, so it never matches.
                shown = rows.map { it.findViewById<TextView>(id)?.text.toString() }
                // The whole list must equal the expected texts, so wrong order or a missing row
                // keeps the wait going.
                if (shown == texts.toList()) rows else null
            }
        } catch (e: AssertionError) {
            // The timeout error is replaced by one naming both the expected and the shown texts.
            throw AssertionError("rows ${texts.toList()}, shown $shown")
        }
    }

    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!
    private fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!
    /**
     * Text views are filled when a response is handled, so the match is polled for instead of read
     * once.
     */
    private fun TextView.shows(text: String) = StudentTestEnv.waitFor("$this shows $text") { if (this.text.toString() == text) true else null }
    /**
     * Pops the next started intent, or null if none was started; each call consumes one.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun myQuestionsShowTheirStatusAndOpenAndTheAskButtonCanBeTurnedOff() {
        val activity = open(MyFAQListActivity::class.java, Intent())
        // The list must hold exactly these three questions, in this order, to pass.
        val rows = rows(activity.pulled().list(), R.id.tvcontent, "灭火器的压力表指针在红区还能用吗？", "实验室的护目镜在哪里领取？", "课程结束后还能回看视频吗？")
        // Status texts are compared with the app's own string resources: the first row is
        // answered, the second not.
        assertEquals(activity.getString(R.string.questions_state_answered), rows[0].find<TextView>(R.id.tvstatus).text.toString())
        assertEquals(activity.getString(R.string.questions_state_unanswered), rows[1].find<TextView>(R.id.tvstatus).text.toString())
        rows[0].performClick()
        // A row tap starts the question screen with that question's id in the id extra.
        assertEquals(801L, started(activity).getLongExtra("id", -1))

        activity.find<View>(R.id.btn_toolbar_next).performClick()
        // The toolbar's next button starts the setting screen, which is opened from that intent to
        // reach its switch.
        val switch = open<FragmentActivity>(started(activity)).find<Switch>(R.id.s_faq)
        // Checked means the ask button is not turned off; one tap sets AppData's closed flag.
        assertTrue(switch.isChecked)
        switch.performClick()
        assertTrue(AppData.instance.isFaqButtonClosed)
        // A newly opened setting screen reads the stored flag, so its switch starts unchecked.
        assertTrue(!open(FAQSettingActivity::class.java, Intent()).find<Switch>(R.id.s_faq).isChecked)
    }

    @Test
    fun classHourQuestionsShowTheirCountAndLeadToAllQuestionsAndAsking() {
        // The id extra is the class hour, longData its course and str the name shown in the count
        // header.
        val intent = Intent().putExtra("id", 803L).putExtra("longData", 501L).putExtra("str", "消防器材使用")
        val activity = open(ClassHourQuestionListActivity::class.java, intent)
        rows(activity.pulled().list(), R.id.tvTitle, "干粉灭火器和二氧化碳灭火器有什么区别？", "灭火器的压力表指针在红区还能用吗？")
        // The header shows the name followed by the question count in full-width parentheses, here
        // 2 for the two rows above.
        activity.find<TextView>(R.id.tvQuestionCount).shows("消防器材使用（2）")

        activity.find<View>(R.id.tvSeeAllQuestions).performClick()
        val all = started(activity)
        assertEquals(AllQuestionFilterActivity::class.java.name, all.component!!.className)
        // The see-all screen receives the same class hour and course ids.
        assertEquals(listOf(803L, 501L), listOf(all.getLongExtra("id", -1), all.getLongExtra("longData", -1)))
        activity.find<View>(R.id.tvSubmitIssue).performClick()
        val ask = started(activity)
        assertEquals(ClassHourSubmitIssueActivity::class.java.name, ask.component!!.className)
        assertEquals(803L, ask.getLongExtra("id", -1))
    }

    @Test
    fun allQuestionsOfTheCourseAreFilteredByTagAndSorted() {
        val activity = open(AllQuestionFilterActivity::class.java, Intent().putExtra("id", 803L).putExtra("longData", 501L))
        val filter = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!
        // The filter screen nests its list in a child fragment under the same R.id.fragment id, so
        // the child manager is searched.
        val list = pulled(filter.childFragmentManager.findFragmentById(R.id.fragment)!!).list()
        // the sticky one first, then newest first
        rows(list, R.id.tvTitle, "课程结束后还能回看视频吗？", "干粉灭火器和二氧化碳灭火器有什么区别？", "逃生时一定要用湿毛巾捂住口鼻吗？", "灭火器的压力表指针在红区还能用吗？")
        // Tags are addressed by child index. Index 0 brings back the full list, and indexes 1 and
        // 2 narrow it to one and two questions.
        val tags = filter.view!!.find<TagFlowLayout>(R.id.tagFlowLayout)
        // Each tap changes the list's content, and rows() waits for the filtered rows rather than
        // reading the old ones.
        tags.getChildAt(1).performClick()
        rows(list, R.id.tvTitle, "灭火器的压力表指针在红区还能用吗？")
        tags.getChildAt(2).performClick()
        rows(list, R.id.tvTitle, "课程结束后还能回看视频吗？", "灭火器的压力表指针在红区还能用吗？")

        tags.getChildAt(0).performClick()
        rows(list, R.id.tvTitle, "课程结束后还能回看视频吗？", "干粉灭火器和二氧化碳灭火器有什么区别？", "逃生时一定要用湿毛巾捂住口鼻吗？", "灭火器的压力表指针在红区还能用吗？")
        val order = filter.view!!.find<TextView>(R.id.tvOrderRule)
        order.performClick()
        // The order rule opens a popup, and the idle lets it show before it is taken from the
        // application shadow.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.find<View>(R.id.tvRepliedCount).performClick()
        // Under this order the rows are compared by their reply counts instead of their titles.
        rows(list, R.id.tvRepliedCount, "1", "2", "1", "0")
        // The rule label takes the name of the chosen order.
        assertEquals(activity.getString(R.string.faq_list_order_rule_most_replied), order.text.toString())
    }

    /**
     * A host activity that applies the app theme before super.onCreate, as AppCompatActivity
     * requires, for the tab fragment added in the next test.
     */
    class Host : androidx.appcompat.app.AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun theCourseQuestionsTabListsTheQuestionsOfTheCourseItIsGiven() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val tab = CourseQuestionFilterFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The course id is set after the tab is attached and the looper idled, and the list then
        // holds the single question of course 602.
        tab.setCourseId(602)
        val list = pulled(tab.childFragmentManager.findFragmentById(R.id.fragment)!!).list()
        rows(list, R.id.tvTitle, "实验室的护目镜在哪里领取？")
    }

    @Test
    fun aQuestionShowsItsRepliesAndALikeIsKeptForTheUser() {
        val activity = open(QuestionDetailActivity::class.java, Intent().putExtra("id", 801L))
        // The question's text, tags and view count sit in the fragment view, read here as the
        // header above the replies.
        val header = activity.pulled()
        var rows = rows(activity.list(), R.id.tvName, "李四", "王老师")
        assertEquals("灭火器的压力表指针在红区还能用吗？", header.find<TextView>(R.id.tvDesc).text.toString())
        assertEquals(View.VISIBLE, header.find<TagFlowLayout>(R.id.tflTags).visibility)
        assertEquals("13", header.find<TextView>(R.id.tvBrowsedCount).text.toString())
        // Like counts start at 0 and 2.
        assertEquals(listOf("0", "2"), rows.map { it.find<TextView>(R.id.tvThumbsUpCount).text.toString() })

        rows[0].find<View>(R.id.tvThumbsUpCount).performClick() // like 李四's reply
        // The tap on the first reply raises its count from 0 to 1, and the tap on the second
        // lowers it from 2 to 1. So a tap adds the user's like when absent and removes it when
        // present.
        rows(activity.list(), R.id.tvThumbsUpCount, "1", "2")
        rows[1].find<View>(R.id.tvThumbsUpCount).performClick() // take back the like of 王老师's
        rows(activity.list(), R.id.tvThumbsUpCount, "1", "1")

        // A second screen on the same question loads it again, so the new counts must have been
        // stored on the server.
        val again = open(QuestionDetailActivity::class.java, Intent().putExtra("id", 801L))
        rows = rows(again.pulled().list(), R.id.tvThumbsUpCount, "1", "1")
        // The liked count is drawn in appColorPrimary and the other in color_99, so the colour
        // shows the user's own like after the reload.
        assertEquals(activity.getColor(R.color.appColorPrimary), rows[0].find<TextView>(R.id.tvThumbsUpCount).currentTextColor)
        assertEquals(activity.getColor(R.color.color_99), rows[1].find<TextView>(R.id.tvThumbsUpCount).currentTextColor)
    }

    @Test
    fun aReplyWrittenFromAQuestionShowsThereAndInTheListItCameFrom() {
        val questions = open(ClassHourQuestionListActivity::class.java, Intent().putExtra("id", 803L).putExtra("longData", 501L))
        // The row with 0 replies is tapped and opens that question's detail.
        rows(questions.pulled().list(), R.id.tvRepliedCount, "0", "2")[0].performClick()
        val toDetail = started(questions)
        val detail = open<QuestionDetailActivity>(toDetail)
        // shows() waits, since the header is filled only once the question has loaded.
        detail.pulled().find<TextView>(R.id.tvDesc).shows("干粉灭火器和二氧化碳灭火器有什么区别？")

        detail.find<View>(R.id.btnReply).performClick()
        val toReply = started(detail)
        val reply = open<AddReplyActivity>(toReply)
        // The reply box's hint is the reply title followed by the name of the person replied to.
        assertEquals(reply.getString(R.string.title_reply) + " 李四", reply.find<EditText>(R.id.etReply).hint.toString())
        reply.find<EditText>(R.id.etReply).setText("先关好门窗再撤离")
        reply.find<View>(R.id.btn_toolbar_next).performClick()
        // Sending finishes the screen, and the wait fails if it stays open.
        StudentTestEnv.waitFor("reply not sent") { if (reply.isFinishing) true else null }
        // Activities built separately here get no results by themselves, so the reply screen's
        // result is handed to the detail the way onActivityResult would receive it.
        shadowOf(detail).receiveResult(toReply, shadowOf(reply).resultCode, shadowOf(reply).resultIntent)
        rows(detail.list(), R.id.tvDesc, "先关好门窗再撤离")
        // The header's reply count goes from 0 to 1 after the result.
        detail.page().find<TextView>(R.id.tvRepliedCount).shows("1")

        // The detail's own result is passed back the same way, and the list it came from then
        // shows 1 for that question.
        shadowOf(questions).receiveResult(toDetail, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        rows(questions.list(), R.id.tvRepliedCount, "1", "2")
    }

    @Test
    fun aReplyShowsItsCommentsTakesANewOneAndLikes() {
        val activity = open(ReplyDetailActivity::class.java, Intent().putExtra("id", 901L))
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment) as ReplyDetailFragment
        val list = activity.pulled().list()
        // The reply starts with two comments.
        rows(list, R.id.tvName, "李四", "张三")
        assertEquals("指针在红区表示压力不足，需要送去检修充装，不能再用。", fragment.view!!.find<TextView>(R.id.tvDesc).text.toString())
        assertEquals(View.VISIBLE, activity.find<View>(R.id.llComment).visibility)

        activity.find<EditText>(R.id.etComment).setText("充装在学校后勤处办理")
        activity.find<View>(R.id.tvSubmit).performClick()
        // The new comment is listed first, above the two older ones, and the comment count becomes
        // 3.
        val rows = rows(list, R.id.tvName, "张三", "李四", "张三")
        fragment.view!!.find<TextView>(R.id.tvCommentCount).shows("3")

        rows[1].find<View>(R.id.tvThumbsUpCount).performClick()
        // After the tap on the second comment, the counts read 0, 1, 1.
        rows(list, R.id.tvThumbsUpCount, "0", "1", "1")
        // This is the reply's own like count, separate from the comments'.
        val thumbs = fragment.view!!.find<TextView>(R.id.tvThumbsUpCount)
        assertEquals("2", thumbs.text.toString())
        thumbs.performClick() // 张三 had liked the reply: the like is taken back
        thumbs.shows("1")
        // reload() fetches again, so unchanged counts show that the likes were stored, not only
        // drawn.
        fragment.reload()
        rows(list, R.id.tvThumbsUpCount, "0", "1", "1")
        thumbs.shows("1")
    }

    @Test
    fun aQuestionWithAPhotoIsAskedInTheFirstCategoryThenTheSuccessPageAsksAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = open(ClassHourSubmitIssueActivity::class.java, Intent().putExtra("id", 803L))
        val tags = activity.find<TagFlowLayout>(R.id.tag_layout)
        // Three category tags must load before the form is used, and none is tapped afterwards.
        StudentTestEnv.waitFor("no categories") { if (tags.childCount == 3) true else null }

        val photos = activity.find<RecyclerView>(R.id.rvPics)
        // Position 0 of the photo grid holds the add cell that opens the picker sheet.
        laidOut(photos).findViewHolderForAdapterPosition(0)!!.itemView.find<View>(R.id.lladd).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listView)!!
        sheet.performItemClick(sheet, 1, 1) // the gallery
        // The gallery's started intent is kept so receiveResult can answer that request.
        val gallery = started(activity)
        // A three-byte file in the cache dir gives the picked item a real path to upload.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "exit.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val picked = ImageItem().apply { path = photo.path }
        // The reply uses result code 1004 and puts the picked ImageItem list under
        // extra_result_items.
        shadowOf(activity).receiveResult(gallery, 1004, Intent().putExtra("extra_result_items", arrayListOf(picked)))
        // The grid reaches two items once the picked photo has been added.
        StudentTestEnv.waitFor("photo not uploaded") { if (photos.adapter!!.itemCount == 2) true else null }

        activity.find<EditText>(R.id.etContent).setText("安全出口的指示灯坏了怎么办")
        activity.find<View>(R.id.btn_toolbar_next).performClick()
        // Submitting finishes the form and starts the success page read next.
        StudentTestEnv.waitFor("no success page") { if (activity.isFinishing) true else null }
        val success = started(activity)
        assertEquals(ClassHourSubmitIssueSuccActivity::class.java.name, success.component!!.className)
        open<FragmentActivity>(success).let {
            it.find<View>(R.id.btn_submit).performClick()
            // The success page's button opens the form again for the same class hour id.
            assertEquals(803L, started(it).getLongExtra("id", -1))
        }

        // The stored question is found in the server store by its text.
        val asked = server.store().first("issue") { it.get("content").asString == "安全出口的指示灯坏了怎么办" }
        assertNotNull(asked)
        // No tag was tapped, so this is the category the form chose by itself, the first one per
        // the test's name.
        assertEquals(61L, asked.get("categoryId").asLong)
        // single() fails unless exactly one image was sent. The file named by the URL's last path
        // segment must exist on the server.
        val url = asked.getAsJsonArray("images").single().asString
        assertNotNull(server.file(url.substringAfterLast('/')))
        // Opened without longData, the class hour's list now starts with the new question.
        val list = open(ClassHourQuestionListActivity::class.java, Intent().putExtra("id", 803L).putExtra("str", "消防器材使用"))
        rows(list.pulled().list(), R.id.tvTitle, "安全出口的指示灯坏了怎么办", "干粉灭火器和二氧化碳灭火器有什么区别？", "灭火器的压力表指针在红区还能用吗？")
    }

    @Test
    fun theFirstQuestionOnAClassHourGoesToItsCourse() {
        val activity = open(ClassHourSubmitIssueActivity::class.java, Intent().putExtra("id", 801L))
        val tags = activity.find<TagFlowLayout>(R.id.tag_layout)
        StudentTestEnv.waitFor("no categories") { if (tags.childCount == 3) true else null }
        activity.find<EditText>(R.id.etContent).setText("教室里能用电暖器吗")
        val submit = activity.find<TextView>(R.id.btn_toolbar_next)
        assertEquals("提交", submit.text.toString())
        submit.performClick()
        StudentTestEnv.waitFor("no success page") { if (activity.isFinishing) true else null }
        val asked = server.store().first("issue") { it.get("content").asString == "教室里能用电暖器吗" }
        // Only class hour 801 was passed, yet the stored question carries course 501 and the
        // course and class hour names.
        assertEquals(501L, asked.get("courseId").asLong)
        assertEquals(listOf("校园消防安全", "火灾的成因"), listOf(asked.get("courseName").asString, asked.get("classHourName").asString))
    }
}
