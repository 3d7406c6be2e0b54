/*
 * Displays one live class hour: its name, description, time window and attached files, plus a
 * single entry button whose label and enabled state follow from server time against the hour's
 * start and end, and from the finished flag and review URLs of the data built by createLiveData.
 * initView builds the file list and the question-list entry points, then showClassHour stores the
 * loaded hour and binds it. Tapping the button requests camera and microphone permission, and on
 * grant goLiveActivity either plays a recording, choosing among several through an action sheet,
 * or joins the live session and submits a learning record. The countdown timer is kept in a field
 * so onDestroy can cancel it.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.live

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gensee.fastsdk.goLiveOrPlayback
import com.smart.android.dialog.ActionSheetDialog
import com.smart.android.rxpermission.RxPermissions
import com.smart.android.utils.DateTime
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.talverio.android.learncenter.R
import com.talverio.android.user.storage.AppData
import com.talverio.android.user.storage.ServerData
import com.ralmelin.android.learncenter.common.net.CourseApi
import com.ralmelin.android.learncenter.common.net.old.net.dto.Accessory
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour
import com.ralmelin.android.learncenter.common.router.RouterDispatcher
import com.ralmelin.android.learncenter.mystudy.classhour.BaseClassHourActivity
import com.ralmelin.android.learncenter.mystudy.classhour.homework.LessonFileAdapter
import com.ralmelin.android.learncenter.mystudy.classhour.pictxt.ElecData
import io.reactivex.ObserverAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClassHourLiveActivity : BaseClassHourActivity() {
    /**
     * Backing list shared with fileAdapter: bindHour refills this same instance and notifies the
     * adapter, so replacing the list object would leave the adapter showing stale data.
     */
    private var accessoryList: ArrayList<Accessory>? = null
    private var fileAdapter: LessonFileAdapter? = null
    /**
     * Null until showClassHour runs; openQuestionList and goLiveActivity return early while it is
     * null.
     */
    private var classHour: ClassHour? = null
    /**
     * Set only when the start time is later today; held so onDestroy can stop ticks that would
     * otherwise keep writing to this activity's button.
     */
    private var countDownTimer: CountDownTimer? = null
    private var rxPermissions: RxPermissions? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_class_hour_live
    }

    override fun getActionView(): View {
        return findViewById(R.id.btnNext)
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun initView() {
        super.initView()
        setTitle(R.string.classhour_type_live)

        this.accessoryList = java.util.ArrayList()
        this.fileAdapter = LessonFileAdapter(this.accessoryList!!)
        // The empty state stays up until showClassHour calls showContent.
        showEmpty()
        findViewById<RecyclerView>(R.id.listview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.listview).adapter = fileAdapter
        findViewById<Button>(R.id.btngo).setOnClickListener {
            // Disabling clicks for 1000 ms keeps a double tap from firing two permission requests.
            it.isClickable = false
            requestLivePermissions()
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
        setupEntrances()
    }

    private fun setupEntrances() {
        // When true, the question list moves to the next action and the floating button is hidden;
        // otherwise the floating button opens it, shown only for classes that are not public.
        val faqSwitch = AppData.instance.isFaqButtonClosed
        if (faqSwitch) {
            showNextImage(R.drawable.ic_elec_small_answar)
            setNextEnabled(true)
            setNextClickListener {
                // A class hour id of 0 is treated as not loaded, so the tap is ignored.
                if (getClassHourId() == 0L) {
                    return@setNextClickListener
                }
                run {
                    openQuestionList()
                }
            }
            findViewById<ImageView>(R.id.fabtn).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.fabtn).visibility = if (isNotPublicClass()) View.VISIBLE
            else View.GONE
            findViewById<ImageView>(R.id.fabtn).setOnClickListener {
                it.isClickable = false
                if (getClassHourId() != 0L) {
                    run {
                        openQuestionList()
                    }
                }
                it.postDelayed({ it.isClickable = true }, 1000L)
            }
        }
        val elecData = ElecData.DEFAULT
        // The tip shows only when its flag is set, the FAQ button is not closed, and the class is
        // not public.
        if (elecData.isBtnTipShow && !faqSwitch) {
            findViewById<LinearLayout>(R.id.lltip).visibility = if (isNotPublicClass()) View.VISIBLE
            else View.GONE
            findViewById<Button>(R.id.btnclose).setOnClickListener {
                it.isClickable = false
                // Clearing the shared flag makes later setupEntrances calls hide the tip.
                ElecData.DEFAULT.isBtnTipShow = false
                findViewById<LinearLayout>(R.id.lltip).visibility = View.GONE
                it.postDelayed({ it.isClickable = true }, 1000L)
            }
        } else {
            findViewById<LinearLayout>(R.id.lltip).visibility = View.GONE
        }
    }

    override fun showClassHour(data: ClassHour) {
        showContent()
        this.classHour = data
        bindHour(data)
    }

    @SuppressLint("SetTextI18n")
    private fun bindHour(hour: ClassHour) {

        findViewById<TextView>(R.id.tvname).setText(hour.name)
        findViewById<TextView>(R.id.tvcontent).setText(hour.description)
        // The label pairs the full start date-time with only the end time.
        findViewById<TextView>(R.id.tvtime).setText(
            "直播时间:" + DateTime.formatDateTime(hour.startTime)
                    + "-" + DateTime.formatTime(hour.endTime)
        )

        val accessory: List<Accessory>? = hour.accessory
        // On a null or empty accessory list the section is hidden and the previously bound list is
        // left as is.
        if (accessory == null || accessory.isEmpty()) {
            findViewById<LinearLayout>(R.id.llfile).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llfile).visibility = View.VISIBLE
            accessoryList!!.clear()
            accessoryList!!.addAll(accessory)
            fileAdapter!!.notifyDataSetChanged()
        }


        findViewById<Button>(R.id.btngo).visibility = View.VISIBLE
        findViewById<Button>(R.id.btngo).isEnabled = true
        // Time rule: after the end the button is disabled, between start and end it enters the
        // live session, and before the start it shows a countdown.
        if (ServerData.instance.serverTime > hour.endTime) {
            findViewById<Button>(R.id.btngo).isEnabled = false
            findViewById<Button>(R.id.btngo).setText("直播已结束")
        } else if (ServerData.instance.serverTime >= hour.startTime) {
            findViewById<Button>(R.id.btngo).isEnabled = true
            findViewById<Button>(R.id.btngo).setText("进入直播")
        } else {
            findViewById<Button>(R.id.btngo).isEnabled = false
            // Milliseconds left until the start, always positive in this branch.
            val cd: Long = hour.startTime - ServerData.instance.serverTime
            // Only a start later today gets a live ticking countdown; other dates get a static day
            // and hour label.
            if (DateTime.isToday(hour.startTime)) {

                this.countDownTimer = object : CountDownTimer(cd, 1000) {
                    // Each one-second tick shows the remaining time as HH:MM:SS; onFinish enables
                    // the button at the start time.
                    override fun onTick(millisUntilFinished: Long) {
                        findViewById<Button>(R.id.btngo).setText(
                            "倒计时  " + formatDuration(
                                millisUntilFinished / 1000
                            )
                        )
                    }

                    override fun onFinish() {
                        findViewById<Button>(R.id.btngo).isEnabled = true
                        findViewById<Button>(R.id.btngo).setText("进入直播")
                    }
                }
                countDownTimer!!.start()
            } else {
                var cdtime = ""
                // Integer division truncates: cd = 93,600,000 ms gives 26 hours, so daynum 1 and h
                // 2 give "1T  2H"; cd = 5,400,000 ms gives "1H".
                val hournum = cd / 1000 / 3600
                if (hournum >= 24) {
                    val daynum = hournum / 24

                    val h = hournum % 24
                    cdtime = "" + daynum + "T  " + h + "H"
                } else {
                    cdtime = "" + hournum + "H"
                }

                findViewById<Button>(R.id.btngo).setText("倒计时  " + cdtime)
            }
        }
        // 检测回放
        val mainData = createLiveData(hour)
        // This second pass overrides the time-based state: finished data shows playback depending
        // on review URLs whatever the time, and unfinished data that has started shows the enter
        // label.
        if (mainData != null) {
            if (mainData.isFinished) {
                val urls = hour.reviewUrls
                if (urls.isEmpty()) {
                    findViewById<Button>(R.id.btngo).setText("暂无回放")
                    findViewById<Button>(R.id.btngo).isEnabled = false
                    findViewById<Button>(R.id.btngo).isClickable = false
                    findViewById<Button>(R.id.btngo).isFocusable = false
                } else {
                    findViewById<Button>(R.id.btngo).setText("查看回放")
                    findViewById<Button>(R.id.btngo).isEnabled = true
                    findViewById<Button>(R.id.btngo).isClickable = true
                    findViewById<Button>(R.id.btngo).isFocusable = true
                }
            } else if (ServerData.instance.serverTime >= hour.startTime) {
                findViewById<Button>(R.id.btngo).setText("进入直播")
                findViewById<Button>(R.id.btngo).isEnabled = true
                findViewById<Button>(R.id.btngo).isClickable = true
                findViewById<Button>(R.id.btngo).isFocusable = true
            }
        }
    }


    private fun openQuestionList() {
        if (classHour == null) {
            return
        }
        // Passes the id, the course template id and the name, and runs only after showClassHour
        // has stored the hour.
        RouterDispatcher.openClassHourQuestionList(
            this,
            getClassHourId(),
            classHour!!.courseTemplateId, classHour?.name
        )
    }

    private fun requestLivePermissions() {
        // Created lazily once and reused for every later tap.
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        // The request emits a single combined result; AutoDispose ends the subscription at
        // ON_DESTROY, and a denial does nothing.
        rxPermissions!!.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).`as`(
            AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(
                    this,
                    Lifecycle.Event.ON_DESTROY
                )
            )
        ).subscribe(object : ObserverAdapter<Boolean>() {
            override fun onNext(granted: Boolean) {
                if (granted) {
                    goLiveActivity()
                }
            }
        })
    }

    private fun goLiveActivity() {
        // The coroutine runs on the main thread within the activity's lifecycle scope, so dialogs
        // and views can be touched directly.
        lifecycleScope.launch(Dispatchers.Main) {
            val hour = classHour
            if (hour == null) {
                return@launch
            }
            val mainVO = createLiveData(hour) ?: return@launch
            var dataList: MutableList<LiveDataVO>? = null
            val reviewUrls = hour.reviewUrls
            if (reviewUrls != null) {
                dataList = ArrayList<LiveDataVO>()
                // One review entry is built per URL with createLiveData(hour, true, url); null
                // results are skipped.
                for (url in reviewUrls) {
                    val vo = createLiveData(hour, true, url)
                    if (vo != null) {
                        dataList.add(vo)
                    }
                }
            }
            var reviewList: MutableList<LiveDataVO>? = null
            // Recordings are used only when the main data is finished; otherwise the live path is
            // taken.
            if (dataList != null && mainVO.isFinished) {
                reviewList = dataList
            }
            if (mainVO.isFinished) {
                // Finished with no playable recording: nothing opens, matching the disabled "暂无回放"
                // button.
                if (reviewList.isNullOrEmpty()) return@launch
                val reviewVO = reviewList!!.first()
                // A single recording plays directly; with several, an action sheet lists "录像1" to
                // "录像n" with at most 5 rows visible, and the chosen index plays that recording.
                if (reviewList!!.size == 1) {
                    goLiveOrPlayback(
                        this@ClassHourLiveActivity, reviewVO.domain, reviewVO.number, reviewVO.name,
                        reviewVO.joinPwd, true
                    )
                    return@launch
                } else {
                    val builder = ActionSheetDialog.Builder(this@ClassHourLiveActivity)
                    builder.setItems(Array(reviewList!!.size) { "录像${it + 1}" })
                    builder.setItemClickListener { dialog, which ->
                        dialog.dismiss()
                        val reviewData = reviewList!![which]
                        goLiveOrPlayback(
                            this@ClassHourLiveActivity, reviewData.domain,
                            reviewData.number, reviewData.name, reviewData.joinPwd, true
                        )
                    }
                    builder.setTitle("录像片段")
                    builder.setMaxVisibleItems(5)
                    builder.setCanceledOnTouchOutside(true)
                    builder.create().show()
                }
            } else {
                // Live path: the loading dialog is shown, and the callback given to
                // goLiveOrPlayback launches a new coroutine that submits the learning record and
                // dismisses the dialog when submission fails.
                showLoadingDialog()
                goLiveOrPlayback(
                    this@ClassHourLiveActivity, mainVO.domain, mainVO.number, mainVO.name,
                    mainVO.joinPwd, mainVO.isFinished
                ) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        val success = CourseApi.submitClassHourLearnLesson(getClassHourId())
                        if (!success) {
                            dismissLoadingDialog()
                        }
                    }
                }
            }
            // Reached after the action sheet is shown or after the live-path goLiveOrPlayback call
            // returns; the null, empty and single-recording cases return before it.
            dismissLoadingDialog()
        }
    }

    companion object {
        fun start(context: Context, classHourId: Long, needShowNext: Boolean) {
            val intent = Intent(context, ClassHourLiveActivity::class.java)
            // The hour id and the next-button flag are placed under these extra keys.
            intent.putExtra("__class_hour_id__", classHourId)
            intent.putExtra("__need_show_next__", needShowNext)
            context.startActivity(intent)
        }
    }

    /**
     * Zero-pads each part to two digits with no cap on hours: 3725 s gives "01:02:05", and 90000 s
     * gives "25:00:00".
     */
    fun formatDuration(durationSec: Long): String {
        val sb = StringBuilder()
        var hour: String
        val minute: String
        var second: String
        val hh = durationSec / 3600
        hour = if (hh > 9) hh.toString() else "0$hh"
        val mm = durationSec % 3600 / 60
        minute = if (mm > 9) mm.toString() else "0$mm"
        val ss = durationSec % 60
        second = if (ss > 9) ss.toString() else "0$ss"
        sb.append(hour).append(":").append(minute).append(":").append(second)
        return sb.toString()
    }
}
