/*
 * Sets up Umeng analytics and page tracking when the app starts. The channel passed to Umeng is
 * read from the installed APK by Walle and falls back to a built-in default, so init never fails
 * for lack of one. A fixed table of screen classes to page names is copied into the shared map,
 * and an activity lifecycle callback sends a page start on each resume and a page end on each
 * pause. Page names for those callbacks come from getPageName, which names only the message list
 * screens by their message type.
 */
package com.pelvatec.android.ralmelin.sdk

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.meituan.android.walle.ChannelReader
import com.smart.android.open.OpenHelper
import com.squareup.leakcanary.internal.ActivityLifecycleCallbacksAdapter
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.ralmelin.android.learncenter.discover.DiscoverFragment
import com.ralmelin.android.learncenter.discover.pubdetail.PublicClassDetailActivity
import com.ralmelin.android.learncenter.discover.publist.PublicClassListActivity
import com.ralmelin.android.learncenter.mine.applyrecord.PublicClassApplyRecordListActivity
import com.ralmelin.android.learncenter.mine.certificates.MyCertificateListActivity
import com.ralmelin.android.learncenter.mine.studyrecord.StudyRecordActivity
import com.ralmelin.android.learncenter.mystudy.MyCourseFragment
import com.ralmelin.android.learncenter.mystudy.coursedetaill.CourseDetailActivity
import com.ralmelin.android.learncenter.mystudy.faq.myask.MyFAQListActivity
import com.ralmelin.android.learncenter.mystudy.faq.reply.QuestionDetailActivity
import com.ralmelin.android.learncenter.mystudy.paper.TestAnswerActivity
import com.ralmelin.android.learncenter.mystudy.paper.TestInfoActivity
import com.ralmelin.android.learncenter.mystudy.paper.TestListActivity
import com.ralmelin.android.learncenter.mystudy.paper.TestResultActivity
import com.ralmelin.android.learncenter.mystudy.paper.TestingActivity
import com.ralmelin.android.learncenter.mystudy.paper.TestingResultViewActivity
import com.ralmelin.android.login.ui.joinorganize.FirstJoinOrganizeActivity
import com.ralmelin.android.login.ui.login.LoginActivity
import com.ralmelin.android.login.ui.password.PasswordForgetStepOneActivity
import com.ralmelin.android.login.ui.password.PasswordForgetStepThreeActivity
import com.ralmelin.android.login.ui.password.PasswordForgetStepTwoActivity
import com.ralmelin.android.message.MessageCenterActivity
import com.ralmelin.android.message.ui.specific.SpecificMessageListActivity
import com.ralmelin.android.ui.bury.pageNames as sharedPageNames
import com.pelvatec.android.ralmelin.AppContext
import com.pelvatec.android.ralmelin.ui.mine.PersonalFragment
import com.pelvatec.android.ralmelin.ui.mine.changemobile.ChangeMobileActivity
import com.pelvatec.android.ralmelin.ui.mine.changemobile.ChangeMobileSuccessActivity
import com.pelvatec.android.ralmelin.ui.mine.changemobile.ChangeMobileVcodeActivity
import com.pelvatec.android.ralmelin.ui.mine.changpwd.ChangePasswordFirstActivity
import com.pelvatec.android.ralmelin.ui.mine.changpwd.ChangePasswordSecondActivity
import com.pelvatec.android.ralmelin.ui.mine.changpwd.ChangePasswordThirdActivity
import com.pelvatec.android.ralmelin.ui.mine.joinorg.JoinOrganizeActivity
import com.pelvatec.android.ralmelin.ui.mine.joinorg.JoinOrganizeSuccessActivity
import com.pelvatec.android.ralmelin.ui.mine.setting.AccountSafeActivity
import com.pelvatec.android.ralmelin.ui.mine.setting.UserProfileActivity
import java.io.File

fun AppContext.initUMeng() {
    // Channel lookup happens before init because init takes the channel; the null arguments are
    // passed as they stand and the device type is fixed to phone.
    UMConfigure.init(this, null, getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, null)
    UMConfigure.setLogEnabled(false)
    //页面统计
    MobclickAgent.setCatchUncaughtExceptions(true)
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    //友盟统计
    MobclickAgent.setCatchUncaughtExceptions(true) //异常统计
    //微信第三方key
    OpenHelper.configureWeixin(readMeta("WX_APP_ID"), readMeta("WX_APP_SECRET"))
    // putAll overwrites any entry already in the shared map for the same class, so these names win
    // over earlier ones; the SpecificMessageListActivity key is copied with a null name.
    sharedPageNames.putAll(pageNames)
    // Resume and pause use the same getPageName lookup, so a screen either gets both a start and
    // an end or neither, which keeps Umeng's page start and end calls paired.
    registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksAdapter() {
        override fun onActivityResumed(activity: Activity) {
            getPageName(activity)?.apply { MobclickAgent.onPageStart(this) }
        }

        override fun onActivityPaused(activity: Activity) {
            getPageName(activity)?.apply { MobclickAgent.onPageEnd(this) }
        }
    })
}
/**
 * Keys are Java classes, so lookups must use the exact runtime class; a subclass of a listed
 * screen gets no name. Fragments are listed too, although the activity callbacks here never see
 * them; in this file the table only fills sharedPageNames.
 */
private val pageNames = mapOf(
        LoginActivity::class.java to "xzy_num_loginpage",
        PasswordForgetStepOneActivity::class.java to "xzy_num_forgetPw_step1",
        PasswordForgetStepTwoActivity::class.java to "xzy_num_forgetPw_step2",
        PasswordForgetStepThreeActivity::class.java to "xzy_num_forgetPw_step3",
        MyCourseFragment::class.java to "xzy_num_studypage",
        CourseDetailActivity::class.java to "xzy_num_studypage_courseDetail",
        TestListActivity::class.java to "xzy_num_mytest",
        TestInfoActivity::class.java to "xzy_num_mytest_testDetail",
        TestingActivity::class.java to "xzy_num_mytest_startTest",
        TestAnswerActivity::class.java to "xzy_num_mytest_sheet",
        TestResultActivity::class.java to "xzy_num_mytest_testReport",
        TestingResultViewActivity::class.java to "xzy_num_mytest_testCheck",
        DiscoverFragment::class.java to "xzy_num_foundpage_courseList",
        PublicClassListActivity::class.java to "xzy_num_foundpage_allCourseList",
        PublicClassDetailActivity::class.java to "xzy_num_foundpage_courseDetail",
        PersonalFragment::class.java to "xzy_num_mypage",
        UserProfileActivity::class.java to "xzy_num_mypage_perData",
        JoinOrganizeActivity::class.java to "xzy_num_mypage_joinOrg",
        FirstJoinOrganizeActivity::class.java to "xzy_num_mypage_joinFirstOrg",
        JoinOrganizeSuccessActivity::class.java to "xzy_num_mypage_joinOrgSuccess",
        StudyRecordActivity::class.java to "xzy_num_mypage_studyRecord",
        PublicClassApplyRecordListActivity::class.java to "xzy_num_mypage_regRecord",
        MyFAQListActivity::class.java to "xzy_num_mypage_myAsk",
        QuestionDetailActivity::class.java to "xzy_num_mypage_askDetail",
        MyCertificateListActivity::class.java to "xzy_num_mypage_myCertificate",
        AccountSafeActivity::class.java to "xzy_num_mypage_accountSecurity",
        ChangeMobileActivity::class.java to "xzy_num_changePhone_step1",
        ChangeMobileVcodeActivity::class.java to "xzy_num_changePhone_step2",
        ChangeMobileSuccessActivity::class.java to "xzy_num_changePhone_step3",
        ChangePasswordFirstActivity::class.java to "xzy_num_changePw_step1",
        ChangePasswordSecondActivity::class.java to "xzy_num_changePw_step2",
        ChangePasswordThirdActivity::class.java to "xzy_num_changePw_step3",
        MessageCenterActivity::class.java to "xzy_num_mypage_message",
        SpecificMessageListActivity::class.java to null
)


/**
 * Returns whatever getMessagePageName gives, so every activity except SpecificMessageListActivity
 * yields null here, even one listed in pageNames such as MessageCenterActivity, and is not
 * reported by the callbacks above.
 */
fun getPageName(activity: Activity): String? {
    return getMessagePageName(activity)
}

// Message list pages are named by their message type
private fun getMessagePageName(activity: Activity): String? {
    if (activity is SpecificMessageListActivity) {
        // A missing "type" extra reads as 0, which matches no branch, so the page returns null and
        // goes unreported; for example type 101 gives the course message page name and 104 gives
        // null.
        val type = activity.intent.getIntExtra("type", 0)
        return when (type) {
            100 -> "xzy_num_mypage_message_system"
            101 -> "xzy_num_mypage_message_course"
            102 -> "xzy_num_mypage_message_test"
            103 -> "xzy_num_mypage_message_ask"
            else -> null
        }
    }
    return null
}


// Falls back to the default channel when the APK carries none or cannot be read
fun getChannel(context: Context): String? {
    // Starts from the default so that every failure path below still returns a usable channel.
    var channel: String? = "talverio"
    try {
        val path: String? = getApkPath(context)
        if (path != null && !TextUtils.isEmpty(path)) {
            // If ChannelReader returns null, reading channel throws, the catch swallows it and the
            // default stays.
            val channelInfo = ChannelReader.get(File(path))
            channelInfo.channel?.let { channel = it }
        }
    } catch (e: Exception) {
    }
    return channel
}

/**
 * Returns the path of the installed APK from applicationInfo.sourceDir, or null if applicationInfo
 * is null or reading it throws.
 */
private fun getApkPath(context: Context): String? {
    var path: String? = null
    try {
        val ai = context.applicationInfo
        path = ai?.sourceDir
    } catch (th: Throwable) {
    }
    return path
}
