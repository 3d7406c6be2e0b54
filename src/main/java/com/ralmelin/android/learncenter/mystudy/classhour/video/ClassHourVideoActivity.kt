/*
 * Plays a class hour's video, with its rich-text description and attachment list, and reports
 * learning status back to the course service. initData loads the class hour and then its video
 * URL, then builds the SpeedPlayer and fills the optional view stubs; the question-list entrance
 * is set up at once, whatever the network result. The lifecycle overrides pass pause, resume, back
 * and destroy on to GSYVideoManager, and playback position is reported on every pause.
 * progressReached is shared by the inline player and any fullscreen copy, so reaching 95% progress
 * submits the learn status at most once per activity instance.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.video

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.smart.android.ui.web.LollipopFixedWebView
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.ToastUtils
import com.talverio.android.learncenter.R
import com.talverio.android.user.storage.AppData
import com.ralmelin.android.learncenter.common.event.TestEvent
import com.ralmelin.android.learncenter.common.net.CourseApi
import com.ralmelin.android.learncenter.common.net.old.net.LCRemote
import com.ralmelin.android.learncenter.common.net.old.net.dto.Accessory
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour
import com.ralmelin.android.learncenter.common.net.util.WebViewHelper
import com.ralmelin.android.learncenter.common.router.RouterDispatcher
import com.ralmelin.android.learncenter.common.widget.SpeedPlayer
import com.ralmelin.android.learncenter.mystudy.classhour.ClassHourDispatcher
import com.ralmelin.android.learncenter.mystudy.classhour.pictxt.ElecData
import com.ralmelin.android.ui.DefaultUIActivity
import com.ralmelin.android.ui.ext.handleStdDefaultUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Started only through the companion's startActivity, which puts the three extras that the getters
 * below read back.
 */
class ClassHourVideoActivity : DefaultUIActivity() {

    override fun getLayoutId(): Int = R.layout.activity_class_hour_video

    /**
     * A missing extra reads as 0, and 0 makes reportPlayProgress, submitLearnStatus and the
     * question-list click handlers do nothing.
     */
    private val classHourId: Long
        get() = intent.getLongExtra(CLASS_HOUR_ID, 0)

    /** 是否需要展示下一节 */
    private val isNeedShowNext: Boolean
        get() = intent.getBooleanExtra(NEED_SHOW_NEXT, false)

    /** 是否为非公开课 */
    private val isNotPublicClass: Boolean
        get() = intent.getBooleanExtra(NOT_PUBLIC_CLASS, false)

    /**
     * Stays null until initData has loaded the class hour; openQuestionList returns early while it
     * is null.
     */
    private var classHour: ClassHour? = null

    private var speedPlayer: SpeedPlayer? = null

    /**
     * Set on the first progress callback at 95% or above, from either player, and never reset, so
     * later callbacks skip the submission.
     */
    private var progressReached = false

    /**
     * Assigned only when vsRichText is inflated in showRichText.
     */
    private lateinit var richTextLayout: View
    private var accessoryLayout: View? = null

    override fun onBackPressed() {
        // backFromWindowFull returns true when it has just left a fullscreen player, and that
        // consumes the back press instead of closing the page.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        // Runs before GSYVideoManager.onPause, while the player still reports its current
        // position.
        reportPlayProgress()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    override fun initData() {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()

            // A null result ends setup here, before showContent, so no partial page is shown.
            val info = handleStdDefaultUI(this@ClassHourVideoActivity, {
                CourseApi.getClassHourInfoRaw(classHourId, isNotPublicClass)
            }, false)
            if (info == null) {
                return@launch
            }

            classHour = info

            setTitleText(info.name)

            findViewById<TextView>(R.id.tvVideoName).text = info.name

            // The video address comes from a second request keyed by the class hour's dataId; if
            // it is null the page shows a toast and stays in its loading state.
            val videoUrl = CourseApi.getMaterialInfo(info.dataId)
            if (videoUrl == null) {
                ToastUtils.showShort(R.string.class_hour_source_not_find)
                return@launch
            }

            // The extra and the API must both agree; a null answer from isNextClassHourAvailable
            // counts as false.
            val isNextAvailable = isNeedShowNext && (CourseApi.isNextClassHourAvailable(classHourId) == true)

            showContent()

            setupVideo(info, videoUrl, isNextAvailable)
            showRichText(info.description, info.isContent)
            if (info.accessory != null) {
                showAccessories(info.accessory ?: ArrayList<Accessory>(), info.isContent)
            }

            // Inflating the stubs can move the scroll position, so it is reset to the top once the
            // content is in place.
            findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)

            dismissLoadingDialog()
        }

        // Runs synchronously, outside the coroutine, so the entrance exists before loading
        // finishes and even if it fails.
        showSubmitIssueEntrance()
    }

    private fun jumpToNextClassHour() {
        // Passes the current id with three true flags; which class hour opens is decided by
        // ClassHourDispatcher.
        ClassHourDispatcher.goToClassHour(this, classHourId, true, true, true)
    }


    private fun openQuestionList() {
        if (classHour == null) {
            return
        }
        RouterDispatcher.openClassHourQuestionList(this, classHourId, classHour!!.courseTemplateId, classHour?.name)
    }

    private fun reportPlayProgress() {
        // Nothing is sent before the player exists, for example when the page pauses while still
        // loading.
        if (speedPlayer == null || classHourId == 0L) {
            return
        }
        speedPlayer?.run {
            // currentPositionWhenPlaying is an Int, widened to Long for the report.
            LCRemote.reportVideoTime(activity, classHourId, currentPositionWhenPlaying.toLong(), null)
        }
    }

    /**
     * 初始化底部按钮及弹框
     */
    private fun showSubmitIssueEntrance() {
        val isFaqButtonClosed = AppData.instance.isFaqButtonClosed
        if (isFaqButtonClosed) {
            showNextImage(R.drawable.ic_elec_small_answar)
            setNextEnabled(true)
            // With the FAQ button closed, the toolbar's next slot becomes the question-list
            // entrance and the floating button is hidden.
            setNextClickListener {
                if (classHourId != 0L) {
                    openQuestionList()
                }
            }
            findViewById<ImageView>(R.id.fabtn).visibility = View.GONE
        } else {
            val fabtn = findViewById<ImageView>(R.id.fabtn)
            // The floating button appears only for non-public classes.
            fabtn.visibility = if (!isNotPublicClass) View.GONE else View.VISIBLE
            fabtn.setOnClickListener {
                // Clicks are blocked for 1000 ms, so a double tap opens the question list only
                // once.
                fabtn.isClickable = false
                if (classHourId != 0L) {
                    openQuestionList()
                }
                fabtn.postDelayed({
                    fabtn.isClickable = true
                }, 1000)
            }
        }

        // The tip shows only while ElecData still allows it and the floating button is in use;
        // closing it saves false, so it stays hidden on later visits.
        if (ElecData.DEFAULT.isBtnTipShow && !isFaqButtonClosed) {
            val lltip = findViewById<LinearLayout>(R.id.lltip)
            lltip.visibility = if (!isNotPublicClass) View.GONE else View.VISIBLE
            val btnclose = findViewById<Button>(R.id.btnclose)!!
            btnclose.setOnClickListener {
                btnclose.isClickable = false
                // 把提示关闭
                ElecData.DEFAULT.setBtnTipShow(false)
                findViewById<LinearLayout>(R.id.lltip).visibility = View.GONE
                btnclose.postDelayed({
                    btnclose.isClickable = true
                }, 1000)
            }
        } else {
            findViewById<LinearLayout>(R.id.lltip).visibility = View.GONE
        }
    }

    private fun submitLearnStatus(showNextButton: Boolean) {
        // Learn status is only submitted for non-public classes with a real id.
        if (classHourId == 0L || !isNotPublicClass) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            val submitted = CourseApi.submitClassHourLearnLesson(classHourId)
            // A failed submission leaves the next button as setupVideo left it.
            if (!submitted) {
                return@launch
            }
            if (showNextButton) {
                // Only the inline player is updated here; a fullscreen copy opened earlier keeps
                // its own state.
                speedPlayer?.setNextEnabled(true)
                speedPlayer?.setFinished(true)
                speedPlayer?.setOnNextListener(object : SpeedPlayer.OnNextListener {
                    override fun onNext() {
                        jumpToNextClassHour()
                    }
                })
            }
            EventBus.getDefault().post(TestEvent(200))
        }
    }

    private fun setupVideo(classHour : ClassHour, url: String, isNextAvailable: Boolean?) {
        // Only isLearn == 1 counts as finished; it decides whether the next button is enabled from
        // the start.
        val finished = classHour.isLearn == 1

        speedPlayer = SpeedPlayer(activity).apply {
            backButton.visibility = View.GONE
            titleTextView.visibility = View.GONE
            isAutoFullWithSize = true
            isShowFullAnimation = false
            setUp(url, false, classHour.name)
            fullscreenButton.setOnClickListener {
                fullscreenButton.isClickable = false
                // startWindowFullscreen returns a separate player, so the next state, completion
                // and touch lock are set on it again.
                val fullPlayer = this.startWindowFullscreen(this@ClassHourVideoActivity, true, true)
                fullPlayer?.run {
                    if (finished && isNextAvailable == true) {
                        (this as SpeedPlayer).setNextEnabled(true)
                        setFinished(true)
                    }

                    // If the inline player had already completed, the fullscreen copy is also sent
                    // through onAutoCompletion.
                    if (speedPlayer!!.currentState == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                        (this as SpeedPlayer).onAutoCompletion()
                    }
                    if (classHour.needFullLearn()) {
                        (this as SpeedPlayer).disableTouch()
                        this.setGSYVideoProgressListener { progress, _, _, _ ->
                            if (progress >= 95) {
                                if (progressReached) {
                                    return@setGSYVideoProgressListener
                                }
                                progressReached = true
                                // showNext needs isLearn >= 0, the NEED_SHOW_NEXT extra and a true
                                // isNextAvailable; with isNextAvailable null it is false.
                                val showNext = classHour.isLearn >= 0 && this@ClassHourVideoActivity.isNeedShowNext && (isNextAvailable == true)
                                submitLearnStatus(showNext)
                            }
                        }
                    }
                }
                (fullPlayer as SpeedPlayer).setOnNextListener(object : SpeedPlayer.OnNextListener {
                    override fun onNext() {
                        jumpToNextClassHour()
                    }
                })
                fullscreenButton.postDelayed({
                    fullscreenButton.isClickable = true
                }, 1000)
            }
            // For classes that need full learning, touch is disabled on the player, and the first
            // progress callback at 95% or above submits the learn status.
            if (classHour.needFullLearn()) {
                disableTouch()
                this.setGSYVideoProgressListener { progress, _, _, _ ->
                    if (progress >= 95) {
                        if (progressReached) {
                            return@setGSYVideoProgressListener
                        }
                        progressReached = true
                        val showNext = classHour.isLearn >= 0 && this@ClassHourVideoActivity.isNeedShowNext && (isNextAvailable == true)
                        submitLearnStatus(showNext)
                    }
                }
            }
            setOnNextListener(object : SpeedPlayer.OnNextListener {
                override fun onNext() {
                    jumpToNextClassHour()
                }
            })
            // A class hour not yet learned starts without the next button. submitLearnStatus turns it
            // on after a successful submission.
            setNextEnabled(isNextAvailable == true && finished)
            this.setFinished(isNextAvailable == true && finished)
        }

        // The player is 200 dp high, converted to pixels for the player's context, and fills the
        // container's width.
        findViewById<FrameLayout>(R.id.fragment).addView(speedPlayer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(speedPlayer!!.context, 200)))
        // After a 1000 ms delay the player seeks to lastVideoTime and then starts, so playback
        // resumes where the learner stopped.
        findViewById<FrameLayout>(R.id.fragment).postDelayed({
            speedPlayer?.run {
                setSeekTime(classHour.lastVideoTime)
                startPlayLogic()
            }
        }, 1000)
    }

    private fun showRichText(richText: String?, isContent: Boolean) {
        // After inflate the ViewStub leaves the hierarchy and findViewById returns null, so this
        // branch runs only the first time and the else branch reuses richTextLayout.
        if (findViewById<ViewStub>(R.id.vsRichText) != null) {
            if (TextUtils.isEmpty(richText)) {
                findViewById<ViewStub>(R.id.vsRichText).visibility = View.GONE
                return
            }

            richTextLayout = findViewById<ViewStub>(R.id.vsRichText).inflate()
        } else {
            if (TextUtils.isEmpty(richText) || !isContent) {
                richTextLayout.visibility = View.GONE
                return
            }
            richTextLayout.visibility = View.VISIBLE
        }

        // A newly inflated layout is hidden again when isContent is false, and the WebView is not
        // loaded.
        if (!isContent) {
            richTextLayout.visibility = View.GONE
            return
        }
        val wv = richTextLayout.findViewById<LollipopFixedWebView>(R.id.wvRichText)
        WebViewHelper.setupWebView(wv)
        WebViewHelper.loadRichText(wv, richText)
    }

    /**
     * Follows the same inflate-once pattern as showRichText; an empty list hides the section, and
     * when isContent is false the section is hidden but the adapter is still set.
     */
    private fun showAccessories(accessories: List<Accessory>?, isContent: Boolean) {
        if (findViewById<ViewStub>(R.id.vsAccessory) != null) {
            if (accessories != null && accessories.isEmpty()) {
                accessoryLayout?.visibility = View.GONE
                return
            }
            accessoryLayout = findViewById<ViewStub>(R.id.vsAccessory).inflate()
        } else {
            if (accessories != null && accessories.isEmpty()) {
                accessoryLayout?.visibility = View.GONE
                return
            }
            accessoryLayout?.visibility = View.VISIBLE
        }

        if (!isContent) {
            accessoryLayout?.visibility = View.GONE
        }

        accessoryLayout?.run {
            val rv = findViewById<RecyclerView>(R.id.rvAccessories)
            rv?.layoutManager = LinearLayoutManager(this@ClassHourVideoActivity)
            rv?.adapter = AccessoryAdapter(accessories!!)
        }
    }

    override fun configImmersionBar(bar: ImmersionBar) {
        super.configImmersionBar(bar)
        bar.reset()
        bar.fitsSystemWindows(false)
        bar.statusBarDarkFont(true)
        // Example: with a 72 px status bar and a 168 px toolbar, the toolbar grows to 240 px and
        // the toolbar and title each get 36 px of top padding.
        val statusHeight = ImmersionBar.getStatusBarHeight(activity)
        if (statusHeight > 0) {
            val params = toolbar.layoutParams as LinearLayout.LayoutParams
            params.height += statusHeight
            this.toolbar.layoutParams = params
            this.toolbar.minimumHeight = params.height
            this.toolbar.setPadding(0, statusHeight / 2, 0, 0)
            titleView.setPadding(0, statusHeight / 2, 0, 0)
        }
    }

    /**
     * The keys are private, so the extras are only written by startActivity below.
     */
    companion object {
        /** 课时 id */
        private const val CLASS_HOUR_ID = "__class_hour_id__"

        /** 是否展示下一步 */
        private const val NEED_SHOW_NEXT = "__need_show_next__"

        /**
         * 是否为非公开课
         */
        private const val NOT_PUBLIC_CLASS = "__not_public_class__"

        /**
         * 方法描述：打开课时视频页
         * @param context context
         */
        fun startActivity(context: Context, classHourId: Long, needShowNext: Boolean, notPublicClass: Boolean) {
            // The three arguments map one-to-one onto the extras that classHourId, isNeedShowNext
            // and isNotPublicClass read.
            val intent = Intent(context, ClassHourVideoActivity::class.java)
            intent.putExtra(CLASS_HOUR_ID, classHourId)
            intent.putExtra(NEED_SHOW_NEXT, needShowNext)
            intent.putExtra(NOT_PUBLIC_CLASS, notPublicClass)
            context.startActivity(intent)
        }
    }
}
