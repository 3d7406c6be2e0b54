/*
 * Plays a class hour's first audio item and shows its slide images in a horizontal list that pages
 * one slide at a time, moving to the slide whose time point matches the current playback second.
 * The base class delivers the loaded data through showClassHour, which prepares the audio, builds
 * the second-to-slide map, and wires the adapter, the previous/next buttons and the playback
 * listener. Learn status is submitted either on load or on playback completion, depending on
 * needFullLearn. The viewingBigPicture flag links the slide click handler with onPause and
 * onResume, so audio keeps playing while the full-size viewer is open.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.audio

import android.content.Context
import android.content.Intent
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.smart.android.audiorec.widget.AudioPlayView
import com.smart.android.image.ImageLoader
import com.smart.android.utils.FileUtils
import com.talverio.android.learncenter.R
import com.talverio.android.user.storage.AppData
import com.ralmelin.android.learncenter.common.net.CourseApi
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour
import com.ralmelin.android.learncenter.common.net.old.net.dto.PptImage
import com.ralmelin.android.learncenter.common.router.RouterDispatcher
import com.ralmelin.android.learncenter.mystudy.classhour.BaseClassHourActivity
import com.ralmelin.android.learncenter.mystudy.classhour.document.BigPictureViewerActivity
import com.ralmelin.android.learncenter.mystudy.classhour.pictxt.ElecData
import com.xz.android.net.internal.DownLoadTask

import java.io.File

import kotlinx.android.synthetic.main.activity_class_hour_audio.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClassHourAudioActivity : BaseClassHourActivity() {

    private lateinit var audioPlayView: AudioPlayView
    private lateinit var recyclerView: RecyclerView
    private var imagePrevious: ImageView? = null
    private var imageNext: ImageView? = null

    /**
     * Slide the previous/next buttons start from; it is updated when a scroll settles and by the
     * buttons themselves.
     */
    private var currentPptIndex: Int = 0
    /**
     * Set just before the full-size viewer opens and cleared again in onResume, so only the pause
     * caused by that viewer skips pausing the audio.
     */
    private var viewingBigPicture: Boolean = false
    // audio second -> ppt page index
    private var pptTimeIndex: SparseIntArray? = null
    /**
     * Assigned in showClassHour; openQuestionList checks isInitialized because the question
     * entries can be tapped before data arrives.
     */
    private lateinit var classHour: ClassHour

    companion object {
        @JvmStatic
        fun start(context: Context, classHourId: Long, needShowNext: Boolean, notPublicClass: Boolean) {
            val intent = Intent(context, ClassHourAudioActivity::class.java)
            intent.putExtra("__class_hour_id__", classHourId)
            intent.putExtra("__need_show_next__", needShowNext)
            intent.putExtra("__not_public_class__", notPublicClass)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_class_hour_audio

    override fun getActionView(): View = findViewById(R.id.btnNext)

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player after the base teardown; audioPlayView is bound in initView, so it
        // is always set by this point.
        audioPlayView.release()
    }

    override fun onPause() {
        super.onPause()
        if (!viewingBigPicture) {
            audioPlayView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared here so that leaving the screen any other way pauses the audio again.
        viewingBigPicture = false
    }

    override fun initView() {
        super.initView()
        initTip()
        recyclerView = findViewById(R.id.recycler_view)
        audioPlayView = findViewById(R.id.audio_play_view)
        imagePrevious = findViewById(R.id.image_previous)
        imageNext = findViewById(R.id.image_next)
        // Repeats the setup already done by initTip, so the same visibility and listeners are
        // applied twice.
        showSubmitIssueEntrance()
    }

    /**
     * Only the first audio item is used; a null or empty list hides the player entirely.
     */
    private fun loadAudioSource() {
        val audioVideos = classHour.audioVideos
        if (audioVideos != null && audioVideos.size > 0) {
            val mediaUrl = audioVideos[0].getUrl()
            val name = audioVideos[0].getName()

            // remote audio is cached locally before playing
            if (mediaUrl.contains("http") || mediaUrl.contains("https")) {
                // The cached file is found by item name alone, so any existing file with that name
                // in the audio directory is reused without downloading.
                val mediaPath = FileUtils.getDirPath("audio") + "/" + name
                if (!File(mediaPath).exists()) {
                    val fileInfo = DownLoadTask.FileInfo(FileUtils.getDirPath("audio"), name, mediaUrl)
                    // The download runs asynchronously and the player gets its source only in the
                    // finish callback, so it has no data until then.
                    DownLoadTask().start(
                        fileInfo,
                        object : DownLoadTask.DownloadFileTaskFinishListener {
                            override fun onFinished(file: File) {
                                audioPlayView.setDataPath(file.path)
                            }
                        })
                } else {
                    audioPlayView.setDataPath(mediaPath)
                }
            } else {
                // A source without "http" in it is passed to the player unchanged.
                audioPlayView.setDataPath(mediaUrl)
            }
        } else {
            audioPlayView.visibility = View.GONE
        }
    }

    override fun showClassHour(data: ClassHour) {
        showContent()
        this.classHour = data
        loadAudioSource()
        setTitleText(data.getName())
        val ppts = classHour.pptData
        if (ppts != null && ppts.size > 0) {
            pptTimeIndex = SparseIntArray()
            val pptSize = ppts.size
            // Keys are time points and values are slide positions; a null time point becomes key
            // -1. For example, time points 0, 30 and 75 give {0→0, 30→1, 75→2}. If two slides
            // share a time point, the later one wins.
            for (i in ppts.indices) {
                pptTimeIndex!!.put(if (ppts[i].getTimePoint() == null) -1 else ppts[i].timePoint, i)
            }
            findViewById<View>(R.id.rl_ppt_picture).visibility = View.VISIBLE
            val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
            val adapter = PictureAdapter(this, ppts)
            // The position comes from the tag set in onBindViewHolder. The flag is set before the
            // viewer starts so that the pause this causes leaves the audio running. The viewer
            // receives every slide URL and starts at the tapped one.
            adapter.setOnItemClickListener { v ->
                val index = v.getTag(R.integer.lc_tag_id) as Int
                viewingBigPicture = true
                val imgUrls = ArrayList<String>(10)
                classHour.pptData.forEach { t -> imgUrls.add(t.getUrl()) }
                BigPictureViewerActivity.start(activity, imgUrls, index)
            }
            recyclerView.adapter = adapter
            val pagerSnapHelper = PagerSnapHelper()
            pagerSnapHelper.attachToRecyclerView(recyclerView)

            setupPptControls(pptSize, layoutManager)
        } else {
            findViewById<View>(R.id.rl_ppt_picture).visibility = View.GONE
        }

        audioPlayView.setOnPlayProgressChangeListener(
            object : AudioPlayView.OnPlayProgressChangeListener {
                override fun onProgress(progress: Int) {
                    // progress / 1000 gives the whole second the map is keyed by; for example,
                    // 30500 gives 30, which maps to slide 1. Seconds with no entry yield -1, and
                    // the list stays where it is.
                    val index = pptTimeIndex?.get(progress / 1000, -1) ?: -1
                    if (index > -1) {
                        recyclerView.scrollToPosition(index)
                    }
                }

                override fun onCompletion() {
                    // When full learning is required, status is submitted only after playback
                    // reaches the end.
                    if (classHour.needFullLearn()) {
                        submitLearnStatus()
                    }
                }
            })
        // Otherwise status is submitted as soon as the data is shown.
        if (!classHour.needFullLearn()) {
            submitLearnStatus()
        }
        // Seeking is turned off when full learning is required, so completion is reached only by
        // playing through.
        audioPlayView.setDraggable(!classHour.needFullLearn())
    }

    private fun setupPptControls(pptSize: Int, layoutManager: LinearLayoutManager) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This can be RecyclerView.NO_POSITION (-1) when no item is fully visible; the
                    // buttons below then clamp the index on their next tap.
                    currentPptIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
                }
            }
        })

        imagePrevious?.setOnClickListener { v ->
            v.isClickable = false
            currentPptIndex--
            if (currentPptIndex <= 0) {
                currentPptIndex = 0
            }
            recyclerView.scrollToPosition(currentPptIndex)
            v.postDelayed({ v.isClickable = true }, 1000)
        }
        imageNext?.setOnClickListener { v ->
            v.isClickable = false
            currentPptIndex++
            if (currentPptIndex >= pptSize - 1) {
                currentPptIndex = pptSize - 1
            }
            recyclerView.scrollToPosition(currentPptIndex)
            v.postDelayed({ v.isClickable = true }, 1000)
        }
    }


    private fun initTip() {
        // The stored FAQ preference chooses where the question list is opened from: the next
        // button when the preference is set, or otherwise the floating button, which is shown only
        // for non-public classes.
        val isElecBtnClose = AppData.instance.isFaqButtonClosed()
        if (isElecBtnClose) {
            showNextImage(R.drawable.ic_elec_small_answar)
            setNextEnabled(true)
            // Taps are ignored while there is no class hour id.
            setNextClickListener { v -> if (classHourId == 0L) return@setNextClickListener else openQuestionList() }
            fabtn.visibility = View.GONE
        } else {
            fabtn.visibility = if (isNotPublicClass) View.VISIBLE else View.GONE
            fabtn.setOnClickListener { v ->
                v.isClickable = false
                if (classHourId != 0L) {
                    openQuestionList()
                }
                v.postDelayed({ v.isClickable = true }, 1000)
            }
        }
        // The tip shows only while its flag is still set and the floating button is in use;
        // closing it clears the flag, so the tip stays hidden later.
        if (ElecData.DEFAULT.isBtnTipShow() && !isElecBtnClose) {
            lltip.visibility = if (isNotPublicClass) View.VISIBLE else View.GONE
            btnclose.setOnClickListener { v ->
                v.isClickable = false
                ElecData.DEFAULT.setBtnTipShow(false)
                lltip.visibility = View.GONE
                v.postDelayed({ v.isClickable = true }, 1000)
            }
        } else {
            lltip.visibility = View.GONE
        }
    }

    private fun showSubmitIssueEntrance() {
        val isElecBtnClose = AppData.instance.isFaqButtonClosed()
        if (isElecBtnClose) {
            showNextImage(R.drawable.ic_elec_small_answar)
            setNextEnabled(true)
            setNextClickListener { v -> if (classHourId == 0L) return@setNextClickListener else openQuestionList() }
            fabtn.visibility = View.GONE
        } else {
            fabtn.visibility = if (isNotPublicClass) View.VISIBLE else View.GONE
            fabtn.setOnClickListener { v ->
                v.isClickable = false
                if (classHourId != 0L) {
                    openQuestionList()
                }
                v.postDelayed({ v.isClickable = true }, 1000)
            }
        }
        if (ElecData.DEFAULT.isBtnTipShow() && !isElecBtnClose) {
            lltip.visibility = if (isNotPublicClass) View.VISIBLE else View.GONE
            btnclose.setOnClickListener { v ->
                v.isClickable = false
                ElecData.DEFAULT.setBtnTipShow(false)
                lltip.visibility = View.GONE
                v.postDelayed({ v.isClickable = true }, 1000)
            }
        } else {
            lltip.visibility = View.GONE
        }
    }


    private fun openQuestionList() {
        // Without loaded data there is no template id or name to route with, so the tap does
        // nothing.
        if (!::classHour.isInitialized) return
        RouterDispatcher.openClassHourQuestionList(
            this,
            classHourId,
            classHour.courseTemplateId,
            classHour.name
        )
    }


    private fun submitLearnStatus() {
        // Status is submitted only for a non-public class opened with the next-step option.
        if (!isNotPublicClass || !isNeedShowNext) {
            return
        }

        // Nothing is sent if the hour is already marked learned. The launch is tied to the
        // activity lifecycle, and btnNext changes only when the call reports success.
        if (classHour.isLearn == 0) {
            lifecycleScope.launch(Dispatchers.Main) {
                if (CourseApi.submitClassHourLearnLesson(classHourId)) {
                    btnNext.visibility =
                        if (learnButtonShown && isNeedShowNext) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Binds each slide URL into an image cell and forwards taps to a single listener that the
     * activity sets.
     */
    private class PictureAdapter(private val mContext: Context, private val mPptImages: List<PptImage>) :
        androidx.recyclerview.widget.RecyclerView.Adapter<PictureHolder>() {

        private var onItemClickListener: View.OnClickListener? = null

        fun setOnItemClickListener(onItemClickListener: View.OnClickListener?) {
            this.onItemClickListener = onItemClickListener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureHolder {
            return PictureHolder(
                LayoutInflater.from(mContext)
                    .inflate(R.layout.lc_layout_item_vocie_ppt, parent, false)
            )
        }

        override fun onBindViewHolder(holder: PictureHolder, position: Int) {
            val pptImage = mPptImages[position]
            ImageLoader.load(mContext, pptImage.getUrl(), holder.imageView)
            // The click listener is replaced on each bind, and the position tag is refreshed so a
            // recycled cell reports its current slide.
            holder.imageView.setOnClickListener { v ->
                v.isClickable = false
                onItemClickListener?.onClick(v)
                v.postDelayed({ v.isClickable = true }, 1000)
            }
            holder.imageView.setTag(R.integer.lc_tag_id, position)
        }

        override fun getItemCount(): Int {
            return mPptImages.size
        }
    }


    private class PictureHolder(itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        /**
         * The item layout's root must itself be an ImageView, or this cast throws.
         */
        val imageView: ImageView = itemView as ImageView
    }

}
