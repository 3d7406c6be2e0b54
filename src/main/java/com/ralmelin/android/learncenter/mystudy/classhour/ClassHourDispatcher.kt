/*
 * Looks up a class hour by id and opens the screen that matches its numeric type. All steps run as
 * one coroutine in the calling activity's lifecycle scope, and each API call is awaited before the
 * next. A null lookup closes every class-hour screen on the activity stack instead of opening one.
 * Some types first submit a learning record. When toNext is true, each opening branch also
 * finishes the caller, so moving to the next class hour replaces the current screen rather than
 * stacking a new one.
 */
package com.ralmelin.android.learncenter.mystudy.classhour

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.smart.android.utils.ActivityStackManager
import com.smart.android.utils.Logger
import com.smart.android.utils.ToastUtils
import com.ralmelin.android.learncenter.common.net.CourseApi
import com.ralmelin.android.learncenter.common.net.DiscoverApi
import com.ralmelin.android.learncenter.discover.pubdetail.PublicClassDetailActivity
import com.ralmelin.android.learncenter.mystudy.classhour.audio.ClassHourAudioActivity
import com.ralmelin.android.learncenter.mystudy.classhour.document.ClassHourDocumentActivity
import com.ralmelin.android.learncenter.mystudy.classhour.homework.ClassHourHomeworkActivity
import com.ralmelin.android.learncenter.mystudy.classhour.live.ClassHourLiveActivity
import com.ralmelin.android.learncenter.mystudy.classhour.offline.ClassHourOfflineActivity
import com.ralmelin.android.learncenter.mystudy.classhour.offline.SignScanActivity
import com.ralmelin.android.learncenter.mystudy.classhour.pictxt.RichTextActivity
import com.ralmelin.android.learncenter.mystudy.classhour.practice.ClassHourPracticeDetailActivity
import com.ralmelin.android.learncenter.mystudy.classhour.practice.ClassHourPracticeUploadActivity
import com.ralmelin.android.learncenter.mystudy.classhour.realia.ClassHourRealiaActivity
import com.ralmelin.android.learncenter.mystudy.classhour.video.ClassHourVideoActivity
import com.ralmelin.android.learncenter.mystudy.coursedetaill.CourseDetailActivity
import com.ralmelin.android.learncenter.mystudy.paper.TestAnswerActivity
import com.ralmelin.android.learncenter.mystudy.paper.TestInfoActivity
import com.ralmelin.android.learncenter.mystudy.paper.TestResultActivity
import com.ralmelin.android.learncenter.mystudy.paper.TestingActivity
import com.ralmelin.android.learncenter.mystudy.paper.TestingResultViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ClassHourDispatcher {

    /**
     * 根据课时类型跳到对应的Activity
     * @param aty Activity
     * @param classHourId 课时id
     * @param toNext 是否跳转到下一个课时
     */
    @JvmStatic
    fun goToClassHour(
        aty: AppCompatActivity,
        classHourId: Long,
        toNext: Boolean = false,
        needShowNext: Boolean = true,
        notPublicClass: Boolean = true
    ) {
        // Tied to aty's lifecycle, so the sequence is cancelled if aty is destroyed; the Main
        // dispatcher keeps the activity calls on the UI thread.
        aty.lifecycleScope.launch(Dispatchers.Main) {
            // Source selection: toNext wins over needShowNext; for example toNext=false and
            // needShowNext=false uses the public-class detail lookup, while toNext=false and
            // needShowNext=true uses getClassHourInfo with true.
            val classHour = if (toNext) {
                CourseApi.getNextClassHourInfo(classHourId)
            } else {
                if (needShowNext)
                    CourseApi.getClassHourInfo(classHourId, true)
                else
                    DiscoverApi.fetchPublicClassClassHourDetailOld(classHourId)
            }
            // On a null result nothing is opened; the caller reports RESULT_OK, and the listed
            // class-hour and test screens are all finished.
            if (classHour == null) {
                aty.setResult(Activity.RESULT_OK)
                ActivityStackManager.getInstance().finishActivities(
                    PublicClassDetailActivity::class.java,
                    ClassHourAudioActivity::class.java,
                    ClassHourHomeworkActivity::class.java,
                    ClassHourLiveActivity::class.java,
                    ClassHourOfflineActivity::class.java,
                    SignScanActivity::class.java,
                    TestAnswerActivity::class.java,
                    TestInfoActivity::class.java,
                    TestingActivity::class.java,
                    TestingResultViewActivity::class.java,
                    TestResultActivity::class.java,
                    RichTextActivity::class.java,
                    ClassHourPracticeDetailActivity::class.java,
                    ClassHourPracticeUploadActivity::class.java,
                    ClassHourRealiaActivity::class.java,
                    ClassHourVideoActivity::class.java,
                    ClassHourDocumentActivity::class.java,
                )
                // CourseDetailActivity is left open so it stays on the stack; any other caller is
                // finished too.
                if (aty !is CourseDetailActivity) {
                    ActivityStackManager.getInstance().finishActivities(aty.javaClass)
                }
                return@launch
            }
            //----无需完整学习的课时(以下类型除外)，打开即提交学习记录
            if (needShowNext && !classHour.needFullLearn() && classHour.type !in listOf(
                    108,
                    109,
                    105,
                    110,
                    102,
                    111
                )
            ) {
                // Reached only when needShowNext is true, needFullLearn() is false and the type is
                // not one of the six listed. For example, type 100 is submitted here and marked
                // learned before RichTextActivity opens, while type 105 skips this step. If the
                // submit fails, the coroutine stops without navigating.
                val success = CourseApi.submitClassHourLearnLesson(classHour.classHourId)
                if (!success) return@launch
                //----当前课时学习状态更新为已学习
                classHour.isLearn = 1
            }

            //----跳转下一课时时校验课时信息
            if (toNext) {
                // This second lookup only checks the result and does not use the body. It passes
                // notPublicClass, which the first lookup does not use.
                val response = CourseApi.getClassHourInfoRaw(classHour.classHourId, notPublicClass)
                //----获取失败时提示并关闭当前页面
                if (!(response.isSuccessful && response.body()?.isSuccess == true)) {
                    // A message is shown only when a body exists; an HTTP failure with no body
                    // closes the screen silently.
                    response.body()?.let { ToastUtils.show(it.message) }
                    // Finishes every instance of the caller's class on the stack, not just aty.
                    ActivityStackManager.getInstance().finishActivities(aty.javaClass)
                    return@launch
                }
            }
            // Types without a branch here, such as 103, 104 and 106, open nothing and leave the
            // caller open even when toNext is true.
            when (classHour.type) {
                100 -> {
                    RichTextActivity.start(aty, classHour.classHourId, needShowNext, notPublicClass)
                    // This same finish-on-toNext step follows each branch that opens a screen.
                    if (toNext) aty.finish()
                }
                101 -> {
                    ClassHourVideoActivity.startActivity(aty, classHour.classHourId, needShowNext, notPublicClass)
                    if (toNext) aty.finish()
                }
                102 -> {
                    ClassHourLiveActivity.start(aty, classHour.classHourId, needShowNext)
                    if (toNext) aty.finish()
                }
                105 -> {
                    val nextClassHourId =
                        if (needShowNext) CourseApi.getNextClassHourId(classHour.classHourId) else null
                    // The next id is fetched only when needShowNext is true; otherwise, or when
                    // the fetch returns null, 0L is passed. The value 104 is passed as given.
                    TestInfoActivity.start(
                        aty,
                        classHour.dataId,
                        104,
                        classHour.classHourId,
                        classHour.isLearn != 0,
                        nextClassHourId ?: 0L,
                        notPublicClass,
                        classHour.courseTemplateId,
                        classHour.name
                    )
                    if (toNext) aty.finish()
                }
                110 -> {
                    ClassHourHomeworkActivity.start(aty, classHour.classHourId, needShowNext)
                    if (toNext) aty.finish()
                }
                109 -> {
                    // A zero realiaVideoIds logs and stops before any screen opens, so the caller
                    // is not finished even with toNext.
                    if (classHour.realiaVideoIds == 0L) {
                        Logger.log("数据错误，RealiaVideoId为0")
                        return@launch
                    }
                    // Null or empty realiaMatterIds sends the user to the upload screen; otherwise
                    // execution continues to the detail screen.
                    if (classHour.realiaMatterIds.isNullOrEmpty()) {
                        //----跳现场上传
                        ClassHourPracticeUploadActivity.startActivity(
                            aty, classHour.classHourId, needShowNext
                        )
                        if (toNext) aty.finish()
                        // Returns so that the detail screen below is not opened as well.
                        return@launch
                    }

                    //----有回访
                    if (!classHour.feedBackVidoeIds.isNullOrEmpty() && needShowNext) {
                        //----提交学习记录
                        CourseApi.submitClassHourLearnLesson(classHour.classHourId)
                    }
                    // Just before this, a learning record is submitted when feedBackVidoeIds is
                    // non-empty and needShowNext is true. Its result is ignored, unlike the
                    // earlier submit, so the detail screen opens either way.
                    ClassHourPracticeDetailActivity.startPractice(
                        aty, classHour.classHourId, needShowNext
                    )
                    if (toNext) aty.finish()
                }
                108 -> {
                    ClassHourOfflineActivity.start(aty, classHour.classHourId, needShowNext, notPublicClass)
                    if (toNext) aty.finish()
                }
                107 -> {
                    ClassHourRealiaActivity.start(aty, classHour.classHourId, needShowNext, notPublicClass)
                    if (toNext) aty.finish()
                }
                111 -> {
                    ClassHourAudioActivity.start(aty, classHour.classHourId, needShowNext, notPublicClass)
                    if (toNext) aty.finish()
                }
                112 -> {
                    ClassHourDocumentActivity.start(aty, classHour.classHourId, needShowNext, notPublicClass)
                    if (toNext) aty.finish()
                }
            }
        }
    }
}
