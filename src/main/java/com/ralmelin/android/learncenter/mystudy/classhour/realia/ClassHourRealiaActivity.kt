/*
 * Shows one class hour whose content is either a video or a picture, together with its steps, tags
 * and text sections. The class hour id and two flags come from the launching Intent. A main-thread
 * coroutine loads the class hour info, then the realia content using its dataId, and then builds
 * the views. On the video path, submitLearnStatus runs once the watched share reaches 95 percent;
 * on the picture path it runs as soon as the page is built. The lateinit classHour is shared with
 * openQuestionList, and the player field is shared with saveLearnProgress (on pause) and
 * submitLearnStatus.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.realia

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.smart.android.image.ImageLoader
import com.smart.android.ui.tools.MyNiuBAdapter
import com.smart.android.utils.DisplayUtil
import com.smart.android.widget.NoScrollListView
import com.talverio.android.learncenter.R
import com.talverio.android.user.net.retrofit.ZHRetrofit
import com.talverio.android.user.storage.AppData
import com.ralmelin.android.learncenter.common.event.TestEvent
import com.ralmelin.android.learncenter.common.net.CourseApi
import com.ralmelin.android.learncenter.common.net.api.ICourseApi
import com.ralmelin.android.learncenter.common.net.old.net.LCRemote
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour
import com.ralmelin.android.learncenter.common.net.old.net.dto.LessonWithRealia
import com.ralmelin.android.learncenter.common.router.RouterDispatcher
import com.ralmelin.android.learncenter.common.widget.SpeedPlayer
import com.ralmelin.android.learncenter.mystudy.classhour.ClassHourDispatcher
import com.ralmelin.android.learncenter.mystudy.classhour.pictxt.ElecData
import com.ralmelin.android.ui.DefaultUIActivity
import com.ralmelin.android.ui.ext.handleStdDefaultUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ClassHourRealiaActivity : DefaultUIActivity() {

    companion object {

        /**
         * Puts the three arguments into Intent extras under fixed keys. The getters below read
         * them back with the same keys, so the keys must be changed in both places together.
         */
        @JvmStatic
        fun start(context: Context, classHourId: Long, needShowNext: Boolean, notPublicClass: Boolean) {
            val intent = Intent(context, ClassHourRealiaActivity::class.java)
            intent.putExtra("__class_hour_id__", classHourId)
            intent.putExtra("__need_show_next__", needShowNext)
            intent.putExtra("__not_public_class__", notPublicClass)
            context.startActivity(intent)
        }
    }

    /**
     * Returns 0 when the extra is missing. submitLearnStatus, saveLearnProgress and both
     * question-list click handlers treat 0 as "no class hour" and do nothing.
     */
    private fun getClassHourId(): Long {
        return intent.getLongExtra("__class_hour_id__", 0)
    }

    /**
     * Reads the Intent on every access; nothing is cached.
     */
    private val isNeedShowNext: Boolean
        get() = intent.getBooleanExtra("__need_show_next__", false)

    /**
     * When the extra is absent this falls back to isNeedShowNext. For example, an Intent with only
     * __need_show_next__ = true makes the class count as not public.
     */
    private val isNotPublicClass: Boolean
        get() = intent.getBooleanExtra("__not_public_class__", isNeedShowNext)

    /**
     * Assigned only after the first request in initData succeeds. Until then openQuestionList
     * returns early instead of failing on an uninitialized property.
     */
    private lateinit var classHour: ClassHour

    /**
     * Both the inline player and the fullscreen player may report progress many times past 95.
     * This flag makes the learn status be submitted at most once per activity.
     */
    private var isFullLearnTrigger = false
    /**
     * Set only on the video path. For picture content it stays null, so saveLearnProgress does
     * nothing and submitLearnStatus has no player to update.
     */
    private var player: SpeedPlayer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_class_hour_realia
    }

    override fun initView() {
        super.initView()
        initTipView()
    }

    /**
     * Chooses where the question-list entry lives. If AppData says the FAQ button is closed, the
     * toolbar's next-image slot opens the list and the floating fabtn is hidden. Otherwise fabtn
     * is shown only for non-public classes. The tip bar appears only when ElecData's tip flag is
     * set, the button is not closed and the class is not public.
     */
    private fun initTipView() {
        val isBtnClosed = AppData.instance.isFaqButtonClosed()
        if (isBtnClosed) {
            showNextImage(R.drawable.ic_elec_small_answar)
            setNextEnabled(true)
            setNextClickListener(View.OnClickListener {
                if (getClassHourId() != 0L) {
                    openQuestionList()
                }
            })
            (findViewById<View>(R.id.fabtn) as ImageView).visibility = View.GONE
        } else {
            (findViewById<View>(R.id.fabtn) as ImageView).visibility = if (this.isNotPublicClass) View.VISIBLE else View.GONE
            (findViewById<View>(R.id.fabtn) as ImageView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Blocks clicks for one second so a quick double tap cannot open the question
                    // list twice. The same pattern is used for the tip close button and the
                    // fullscreen button.
                    v.isClickable = false
                    if (getClassHourId() != 0L) {
                        openQuestionList()
                    }
                    v.postDelayed({ v.isClickable = true }, 1000)
                }
            })
        }
        if (ElecData.DEFAULT.isBtnTipShow() && !isBtnClosed && this.isNotPublicClass) {
            (findViewById<View>(R.id.lltip) as LinearLayout).visibility = if (this.isNotPublicClass) View.VISIBLE else View.GONE
            (findViewById<View>(R.id.btnclose) as Button).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    view.isClickable = false
                    // Clears the flag tested by isBtnTipShow in the condition above before hiding
                    // the tip bar.
                    ElecData.DEFAULT.setBtnTipShow(false)
                    findViewById<LinearLayout>(R.id.lltip).visibility = View.GONE
                    view.postDelayed({ view.isClickable = true }, 1000)
                }
            })
        } else {
            (findViewById<View>(R.id.lltip) as LinearLayout).visibility = View.GONE
        }
    }

    private fun dispatchClassHour() {
        // Passes the current class hour id with three true flags to ClassHourDispatcher. It is
        // called only from the players' next listeners.
        ClassHourDispatcher.goToClassHour(this, getClassHourId(), true, true, true)
    }

    private fun openQuestionList() {
        if (!::classHour.isInitialized) {
            return
        }
        RouterDispatcher.openClassHourQuestionList(this, getClassHourId(), classHour.courseTemplateId, classHour.name)
    }

    override fun initData() {
        // The two requests run one after the other because the second needs fullClassHour.dataId.
        // A null result from either one ends the coroutine before any content is built.
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            val fullClassHour = handleStdDefaultUI(this@ClassHourRealiaActivity, suspend { CourseApi.getClassHourInfoRaw(getClassHourId(), isNotPublicClass) }, false)
                    ?: return@launch
            // classHour is assigned here; openQuestionList reads it, so it must not run before
            // this point.
            classHour = fullClassHour
            setTitleText(fullClassHour.name)
            val lessonWithRealia = handleStdDefaultUI(this@ClassHourRealiaActivity, suspend {
                ZHRetrofit.getDefaultRetrofit()
                        .create(ICourseApi::class.java)
                        .realiaMatterInfo(fullClassHour.dataId)
            }, false)
                    ?: return@launch

            // A null or empty process list hides the whole step section.
            if (lessonWithRealia.process != null && !lessonWithRealia.process.isEmpty()) {
                val stepAdapter = StepAdapter(this@ClassHourRealiaActivity, lessonWithRealia.process)
                (findViewById<View>(R.id.lvSteps) as NoScrollListView).adapter = stepAdapter
                (findViewById<View>(R.id.ll_step) as LinearLayout).visibility = View.VISIBLE
            } else {
                (findViewById<View>(R.id.ll_step) as LinearLayout).visibility = View.GONE
            }
            // Evaluated once, and only when isNeedShowNext is set. The == true turns a null answer
            // into false. The listeners and submitLearnStatus calls below capture this value.
            val next = if (isNeedShowNext) CourseApi.isNextClassHourAvailable(getClassHourId()) == true else false

            showContent()

            if (!TextUtils.isEmpty(lessonWithRealia.videoUrl)) {

                // Only isLearn == 1 counts as already learned. Other values leave the next button
                // disabled at start.
                val currentFinished = fullClassHour.isLearn == 1

                // This local player is the one captured by the listeners below. The activity field
                // is assigned from it further down.
                val player = SpeedPlayer(this@ClassHourRealiaActivity)

                val backButton = player.backButton
                backButton.visibility = View.GONE

                val titleTextView = player.titleTextView
                titleTextView.visibility = View.GONE
                player.setAutoFullWithSize(true)
                //全屏动画
                player.setShowFullAnimation(false)
                player.setUp(lessonWithRealia.videoUrl, false, fullClassHour.name)

                val fullscreenButton = player.fullscreenButton
                // startWindowFullscreen returns a different SpeedPlayer. The handler therefore
                // applies the next/finished state, the completion state, the touch lock, the
                // progress listener and the next listener to that returned view as well.
                fullscreenButton.setOnClickListener { v ->
                    v.isClickable = false
                    val fullView = player.startWindowFullscreen(this@ClassHourRealiaActivity, true, true)

                    fullView?.let {
                        if (currentFinished && isNeedShowNext) {
                            (it as SpeedPlayer).setNextEnabled(true)
                            it.setFinished(true)
                        }

                        // state 6: playback has already completed
                        if (player.currentState == 6) {
                            (it as SpeedPlayer).onAutoCompletion()
                        }

                        if (fullClassHour.needFullLearn()) {
                            (it as SpeedPlayer).disableTouch()
                            it.setGSYVideoProgressListener(object : GSYVideoProgressListener {
                                override fun onProgress(progress: Int, secProgress: Int, currentPosition: Int, duration: Int) {
                                    // Progress is a percentage, so on a 200 s video this fires at
                                    // about 190 s. The submitted flag requests the next button
                                    // only when isLearn >= 0, isNeedShowNext is set and a next
                                    // class hour exists.
                                    if (progress >= 95 && !this@ClassHourRealiaActivity.isFullLearnTrigger) {
                                        this@ClassHourRealiaActivity.isFullLearnTrigger = true
                                        this@ClassHourRealiaActivity.submitLearnStatus(fullClassHour.isLearn >= 0 && this@ClassHourRealiaActivity.isNeedShowNext && next)
                                    }
                                }
                            })
                        }
                    }
                    (fullView as SpeedPlayer).setOnNextListener {
                        this@ClassHourRealiaActivity.dispatchClassHour()
                    }
                    v.postDelayed({ v.isClickable = true }, 1000)
                }

                // For class hours that need full learning, touch on the inline player is disabled.
                // Completion is then reported only through this progress listener.
                if (fullClassHour.needFullLearn()) {
                    player.disableTouch()
                    player.setGSYVideoProgressListener(object : GSYVideoProgressListener {
                        override fun onProgress(progress: Int, secProgress: Int, currentPosition: Int, duration: Int) {
                            if (progress >= 95 && !this@ClassHourRealiaActivity.isFullLearnTrigger) {
                                this@ClassHourRealiaActivity.isFullLearnTrigger = true
                                this@ClassHourRealiaActivity.submitLearnStatus(fullClassHour.isLearn >= 0 && this@ClassHourRealiaActivity.isNeedShowNext && next)
                            }
                        }
                    })
                }
                //设置下一节
                player.setOnNextListener {
                    this@ClassHourRealiaActivity.dispatchClassHour()
                }

                // The next button appears only when a next class hour exists and this one was
                // already learned; otherwise it waits for submitLearnStatus.
                player.setNextEnabled(next && currentFinished)
                player.setFinished(next && currentFinished)

                // Stored so that saveLearnProgress and submitLearnStatus can reach the player
                // after this coroutine ends.
                this@ClassHourRealiaActivity.player = player
                (findViewById<View>(R.id.fragment) as FrameLayout).addView(this@ClassHourRealiaActivity.player, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(player.context, 200)))
                (findViewById<View>(R.id.fragment) as FrameLayout).postDelayed(Runnable {
                    // Reads the field again instead of using the local, and skips playback if it
                    // has been cleared by then.
                    val currentPlayer = this@ClassHourRealiaActivity.player ?: return@Runnable
                    // The seek is set before startPlayLogic so playback resumes at the last saved
                    // time, which saveLearnProgress reports on pause.
                    currentPlayer.setSeekTime(fullClassHour.lastVideoTime)
                    currentPlayer.startPlayLogic()
                }, 1000)
            } else {
                // Picture path: it uses picUrl, or else the first realiaImage entry. If both are
                // empty, ImageLoader gets the empty URL along with the placeholder drawable.
                val imageview = ImageView(this@ClassHourRealiaActivity)
                var imgUrl = lessonWithRealia.picUrl
                if (TextUtils.isEmpty(imgUrl)) {
                    if (lessonWithRealia.realiaImage != null && lessonWithRealia.realiaImage.isNotEmpty())
                        imgUrl = lessonWithRealia.realiaImage[0] as String
                }

                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER_HORIZONTAL
                (findViewById<View>(R.id.fragment) as FrameLayout).setBackgroundColor(getColorById(R.color.black))
                (findViewById<View>(R.id.fragment) as FrameLayout).addView(imageview, params)

                ImageLoader.load(this@ClassHourRealiaActivity, imgUrl, imageview, R.drawable.image_default_train)

                // With no video to watch, the learn status is submitted as soon as the picture is
                // shown.
                submitLearnStatus(fullClassHour.isLearn >= 0 && isNeedShowNext && next)
            }

            (findViewById<View>(R.id.tv_name) as TextView).text = lessonWithRealia.name

            // Joins the non-empty typeNames with "-", replaces the trailing "-" with two spaces,
            // then appends uiAge. For example, ["A", "", "B"] with uiAge "3-6" gives "A-B  3-6".
            // If every name is empty, only uiAge is shown.
            val sBuilder = StringBuilder()
            if (lessonWithRealia.typeNames != null) {
                for (s1 in lessonWithRealia.typeNames) {
                    if (TextUtils.isEmpty(s1)) {
                        continue
                    }
                    sBuilder.append(s1)
                    sBuilder.append("-")
                }
                if (sBuilder.isNotEmpty()) {
                    sBuilder.replace(sBuilder.length - 1, sBuilder.length, "  ")
                }
            }
            sBuilder.append(lessonWithRealia.uiAge)
            (findViewById<View>(R.id.tv_type) as TextView).text = sBuilder.toString()

            var mDataList: List<LessonWithRealia.Content> = lessonWithRealia.dataList
            (findViewById<View>(R.id.mListViewContent) as NoScrollListView).visibility = if (mDataList != null && !mDataList.isEmpty()) View.VISIBLE else View.GONE
            if (mDataList != null && !mDataList.isEmpty()) {
                val contentAdapter = ContentAdapter(this@ClassHourRealiaActivity, mDataList)
                (findViewById<View>(R.id.mListViewContent) as NoScrollListView).adapter = contentAdapter
            }

            (findViewById<View>(R.id.scrollView) as NestedScrollView).scrollTo(0, 0)
            showContent()
        }
    }

    /**
     * Numbers the steps from 1 rather than showing the zero-based position.
     */
    internal inner class StepHolder(private val itemView: View) : MyNiuBAdapter.MyViewHolder<String>(itemView) {

        override fun bindData(position: Int, data: String) {
            var view = itemView.findViewById<View>(R.id.tv_no) as TextView
            view.text = (position + 1).toString()
            view = itemView.findViewById<View>(R.id.tv_content) as TextView
            view.text = data
        }
    }

    internal inner class StepAdapter(context: Context, mTs: List<String>) : MyNiuBAdapter<String>(context, mTs) {

        override fun getLayoutId(): Int {
            return R.layout.layout_list_item_step
        }

        override fun createViewHolder(itemView: View): MyViewHolder<String> {
            return StepHolder(itemView)
        }
    }

    internal inner class ContentHolder(private val itemView: View) : MyNiuBAdapter.MyViewHolder<LessonWithRealia.Content>(itemView) {

        /**
         * One entry is shown as it is. Several entries are numbered and separated by newlines,
         * with the last newline removed, so ["a", "b"] becomes "1、a\n2、b". An empty list leaves
         * tv_reaila untouched.
         */
        override fun bindData(position: Int, data: LessonWithRealia.Content) {
            var view = itemView.findViewById<View>(R.id.tv_title) as TextView
            view.text = data.title
            val size = data.data.size
            if (size == 1) {
                view = itemView.findViewById<View>(R.id.tv_reaila) as TextView
                view.text = data.data[0]
            } else if (data.data.size > 1) {

                val sb = StringBuffer()
                for (i in data.data.indices) {
                    sb.append(i + 1).append("、").append(data.data[i]).append("\n")
                }
                sb.replace(sb.length - 1, sb.length, "")
                view = itemView.findViewById<View>(R.id.tv_reaila) as TextView
                view.text = sb.toString()
            }
        }
    }

    internal inner class ContentAdapter(context: Context, mTs: List<LessonWithRealia.Content>) : MyNiuBAdapter<LessonWithRealia.Content>(context, mTs) {

        override fun getLayoutId(): Int {
            return R.layout.layout_item_realia_content
        }

        override fun createViewHolder(itemView: View): MyViewHolder<LessonWithRealia.Content> {
            return ContentHolder(itemView)
        }
    }

    override fun onBackPressed() {
        // When the player was in window fullscreen, this back press only leaves fullscreen and the
        // activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Reports the player's current position for this class hour. It is skipped when there is no
     * video player or no id.
     */
    private fun saveLearnProgress() {
        if (player == null) {
            return
        }

        val classHourId = getClassHourId()
        if (classHourId == 0L) {
            return
        }

        val videoTime = player!!.currentPositionWhenPlaying.toLong()
        LCRemote.reportVideoTime(this@ClassHourRealiaActivity, getClassHourId(), videoTime, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every player managed by GSYVideoManager once the activity is gone.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        // Saves the position before GSYVideoManager pauses playback, while the current position
        // can still be read.
        saveLearnProgress()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    /**
     * Does nothing for id 0 or for public classes. Nothing happens unless the submit request
     * succeeds. After success, the player's next button is enabled only when showNextButton is
     * true, but TestEvent(200) is posted on the EventBus either way.
     */
    private fun submitLearnStatus(showNextButton: Boolean) {
        if (getClassHourId() == 0L) {
            return
        }
        if (!isNotPublicClass) {
            return
        }

        lifecycleScope.launch(Dispatchers.Main) {
            val submitted = CourseApi.submitClassHourLearnLesson(getClassHourId())
            if (!submitted) {
                return@launch
            }
            if (showNextButton) {
                player?.let {
                    it.setNextEnabled(true)
                    it.setFinished(true)
                    it.setOnNextListener {
                        this@ClassHourRealiaActivity.dispatchClassHour()
                    }
                }
            }

            EventBus.getDefault().post(TestEvent(200))
        }
    }

    /**
     * Draws under the status bar by growing the toolbar by the status bar height and padding its
     * top by half of it. For example, a 72 px status bar on a 150 px toolbar gives 222 px with 36
     * px of top padding. The cast requires the toolbar to sit inside a LinearLayout.
     */
    override fun configImmersionBar(mImmersionBar: ImmersionBar) {
        super.configImmersionBar(mImmersionBar)
        mImmersionBar.reset()
        mImmersionBar.fitsSystemWindows(false)
        mImmersionBar.statusBarDarkFont(true)

        val statusH = ImmersionBar.getStatusBarHeight(this)
        if (statusH > 0) {
            val toolbar = getToolbar()
            val layoutParams = toolbar.layoutParams as LinearLayout.LayoutParams
            layoutParams.height += statusH
            getToolbar().layoutParams = layoutParams
            getToolbar().setMinimumHeight(layoutParams.height)
            getToolbar().setPadding(0, statusH / 2, 0, 0)
            titleView.setPadding(0, statusH / 2, 0, 0)
        }
    }
}
