/*
 * Shows one class hour's homework and lets the learner submit it as a video, an audio recording or
 * text. The base class delivers the ClassHour through showClassHour; the homework is then fetched,
 * and bindHomework picks the input UI from submitType and the button states from status. A file
 * submission goes through upFile: it requests an upload token, uploads with a progress dialog, and
 * wraps the returned key in a Material JSON for submitHomeworkContent, while text goes straight to
 * submitHomeworkContent. The fragment listeners and the resubmit button share state through
 * selectedFilePath, fileName, editing and lastText, which decide when the submit button is enabled
 * again.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.homework

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.smart.android.audiorec.AudioRecordManager
import com.smart.android.utils.MD5
import com.smart.android.utils.qiniu.QiniuUploader
import com.talverio.android.learncenter.R
import com.talverio.android.user.bean.QiniuToken
import com.talverio.android.user.net.XZNetClient
import com.talverio.android.user.storage.AppData
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.net.fetchHomeworkInfo
import com.ralmelin.android.learncenter.common.net.old.net.LCRemote
import com.ralmelin.android.learncenter.common.net.old.net.dto.Accessory
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour
import com.ralmelin.android.learncenter.common.net.old.net.dto.Homework
import com.ralmelin.android.learncenter.common.net.old.net.dto.Material
import com.ralmelin.android.learncenter.common.router.RouterDispatcher
import com.ralmelin.android.learncenter.mystudy.classhour.BaseClassHourActivity
import com.ralmelin.android.learncenter.mystudy.classhour.pictxt.ElecData
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack
import kotlinx.android.synthetic.main.activity_class_hour_homework.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale

/**
 * Fills the base class hooks: the layout, the action view and showClassHour, which starts the
 * homework fetch and binding.
 */
class ClassHourHomeworkActivity : BaseClassHourActivity() {
    override fun getLayoutId(): Int = R.layout.activity_class_hour_homework

    /**
     * Hands the base class the btnNext view; bindHomework and submitHomeworkContent also toggle
     * its visibility.
     */
    override fun getActionView(): View? {
        return findViewById(R.id.btnNext)
    }

    /**
     * Set only after a successful upload, from the returned key; it becomes the url of the
     * submitted Material.
     */
    private var fileUrl: String? = null
    /**
     * Written by the video or audio fragment listener; submitHomework refuses a file submission
     * while it is empty.
     */
    private var selectedFilePath: String? = null
    /**
     * Only the video listener sets this, so an audio upload always falls back to the lesson name
     * in upFile.
     */
    private var fileName: String? = null
    /**
     * Becomes true only after reBtn is tapped; until then text changes never re-enable the submit
     * button.
     */
    private var editing = false
    /**
     * While the player is in window fullscreen, back only leaves fullscreen; the activity closes
     * on a later press.
     */
    override fun onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * The player manager follows the activity lifecycle, so playback pauses and resumes with the
     * screen and is released on destroy.
     */
    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    /**
     * Reading homework before the fetch has returned a non-null result throws, so bindHomework and
     * submitHomework rely on the content view staying hidden until then.
     */
    private lateinit var classHour: ClassHour
    private lateinit var homework: Homework
    override fun initView() {
        super.initView()
        setTitle(R.string.homework)
        // The adapter keeps this same list, so bindHomework refills it in place and calls
        // notifyDataSetChanged instead of swapping lists.
        accessoryList = ArrayList()
        fileAdapter = LessonFileAdapter(accessoryList)
        listview.layoutManager = LinearLayoutManager(activity)
        listview.adapter = fileAdapter
        listview.isNestedScrollingEnabled = false
        // The button stays unclickable for one second after a tap, so a double tap cannot start
        // two submissions or uploads.
        btngo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                v.isClickable = false
                submitHomework()
                v.postDelayed(object : Runnable {
                    override fun run() {
                        v.isClickable = true
                    }
                }, 1000)
            }

        })
        // Enters edit mode and records the current text as the baseline, so submit re-enables only
        // once the text really changes.
        reBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                v.isClickable = false
                editing = true
                lastText = edtup.text.toString()
                showKeyboard(edtup)
                v.postDelayed(object : Runnable {
                    override fun run() {
                        v.isClickable = true
                    }
                }, 1000)
            }

        })
        edtup.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Example: the submitted text is "abc" and reBtn stores "abc"; typing "abcd"
                // enables btngo. Nothing here disables it again, so undoing back to "abc" leaves
                // it enabled.
                if (editing && !lastText.equals(edtup.text.toString())) {
                    btngo.isEnabled = true
                }
            }

        })
        showSubmitIssueEntrance()
    }

    /**
     * Chooses one of two entrances to the question list from the AppData flag: with the flag set,
     * the base class next button shows an image and opens the list; otherwise the floating button
     * does, and only for a class that is not public.
     */
    private fun showSubmitIssueEntrance() {
        val faqButtonClosed = AppData.instance.isFaqButtonClosed()
        if (faqButtonClosed) {
            showNextImage(R.drawable.ic_elec_small_answar)
            setNextButtonsVisible(true)
            setNextClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A class hour id of 0 opens nothing.
                    if (getClassHourId() == 0L) {
                        return
                    }
                    openQuestionList()
                }
            })
            fabtn.visibility = View.GONE
        } else {
            fabtn.visibility = if (isNotPublicClass()) View.VISIBLE else View.GONE
            fabtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    v.isClickable = false
                    if (getClassHourId() != 0L) {
                        openQuestionList()
                    }
                    v.postDelayed(object : Runnable {
                        override fun run() {
                            v.isClickable = true
                        }
                    }, 1000)
                }

            })
        }
        // The tip bubble appears only while the ElecData flag is still set and the floating button
        // is in use; closing it clears the flag, so it stays hidden afterwards.
        if (ElecData.DEFAULT.isBtnTipShow() && !faqButtonClosed) {
            lltip.visibility = if (isNotPublicClass()) View.VISIBLE else View.GONE
            btnclose.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    v.isClickable = false
                    ElecData.DEFAULT.setBtnTipShow(false)
                    lltip.visibility = View.GONE
                    v.postDelayed(object : Runnable {
                        override fun run() {
                            v.isClickable = true
                        }
                    }, 1000)
                }

            })
        } else {
            lltip.visibility = View.GONE
        }
    }

    private fun openQuestionList() {
        // classHour is lateinit and assigned only in showClassHour.
        if (!::classHour.isInitialized) {
            return
        }
        RouterDispatcher.openClassHourQuestionList(this, getClassHourId(), classHour.courseTemplateId, classHour.name)
    }

    override fun showClassHour(data: ClassHour) {
        // classHour is assigned before the fetch, so openQuestionList can read it even when no
        // homework comes back. A null result leaves the content view hidden and binds nothing.
        lifecycleScope.launch(Dispatchers.Main) {
            classHour = data
            // The fetch runs inside lifecycleScope, so a fetch still pending when the activity is
            // destroyed is cancelled and binds nothing.
            val fetchedHomework = fetchHomeworkInfo(this@ClassHourHomeworkActivity, data.homeworkId)
            if (fetchedHomework != null) {
                homework = fetchedHomework
                showContent()
                bindHomework()
            }
        }
    }

    private fun bindHomework() {
        // submit types: 100 video, 101 audio, 102 text
        // status: 100 not submitted, 101 submitted, 102 scored
        if (homework.submitType == 100) {
            lltext.visibility = View.GONE
            // The first argument is true only for status 101 (submitted); every other status
            // passes false.
            videoFragment = if (homework.status == 101) {
                LessonWorkVideoFragment.newInstance(true, homework)
            } else {
                LessonWorkVideoFragment.newInstance(false, homework)
            }
            // Selecting a video only stores the path and display name and enables submit; nothing
            // is uploaded until btngo is tapped.
            videoFragment.setUploadListener(object : LessonWorkVideoFragment.OnUpLoadListener {
                override fun onVideoSelected(path: String, name: String) {
                    selectedFilePath = path
                    fileName = name
                    btngo.isEnabled = true
                }

            })
            // The chosen fragment is added into the lladd container, which is shared by the video
            // and audio types.
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.lladd, videoFragment)
            transaction.commit()
        } else if (homework.submitType == 101) {
            lltext.visibility = View.GONE
            audioFragment = if (homework.status == 101) {
                LessonWorkAudioFragment.newInstance(true, homework)
            } else {
                LessonWorkAudioFragment.newInstance(false, homework)
            }
            audioFragment.setOnUpLoadListener(object : LessonWorkAudioFragment.OnUpLoadListener {
                override fun onAudioRecorded(path: String) {
                    selectedFilePath = path
                    btngo.isEnabled = true
                }

            })
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.lladd, audioFragment)
            transaction.commit()
        } else if (homework.submitType == 102) {
            // For text homework, reBtn shows only in the submitted state, so scored text cannot be
            // reopened for editing.
            reBtn.visibility = if (homework.status == 101) View.VISIBLE else View.GONE
            lltext.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(homework.content)) {
                edtup.setText(homework.content)
                // The non-null assertion holds here because isEmpty just returned false; the
                // cursor is placed at the end of the loaded text.
                edtup.setSelection(homework.content!!.length)
            }
        }
        // Status 100 shows the submit button; 101 shows a disabled resubmit button that a new file
        // or changed text enables; 102 hides it. For 101 and 102 the next button shows only when
        // learnButtonShown and isNeedShowNext are both true.
        when (homework.status) {
            100 -> {
                btngo.text = getStringById(R.string.classhour_submit)
                btngo.visibility = View.VISIBLE
            }
            101 -> {
                btnNext.visibility = if (learnButtonShown && isNeedShowNext()) View.VISIBLE else View.GONE
                btngo.text = "重新提交"
                btngo.visibility = View.VISIBLE
                btngo.isEnabled = false
                edtup.setEnabled(false)
            }
            102 -> {
                btnNext.visibility = if (learnButtonShown && isNeedShowNext()) View.VISIBLE else View.GONE
                btngo.visibility = View.GONE
                edtup.setEnabled(false)
            }
        }
        if (homework.status == 102) {
            ivsore.visibility = View.VISIBLE
            // Only scores 100 to 103 have an image; any other score leaves the image view visible
            // with no new resource set.
            when (homework.score) {
                100 -> ivsore.setImageResource(R.drawable.ic_homework_score_100)
                101 -> ivsore.setImageResource(R.drawable.ic_homework_score_101)
                102 -> ivsore.setImageResource(R.drawable.ic_homework_score_102)
                103 -> ivsore.setImageResource(R.drawable.ic_homework_score_103)
            }
        } else {
            ivsore.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(homework.scoreRemark)) {
            ll_score.visibility = View.VISIBLE
            tv_score.text = homework.scoreRemark
        } else {
            ll_score.visibility = View.GONE
        }
        tvname.text = homework.lessonName
        tvcontent.text = homework.description
        var fileList = homework.attachList
        // A null or empty attachment list hides the file section; otherwise the adapter contents
        // are replaced, not appended to.
        if (fileList == null || fileList.isEmpty()) {
            llfile.visibility = View.GONE
        } else {
            accessoryList.clear()
            accessoryList.addAll(fileList)
            fileAdapter.notifyDataSetChanged()
            llfile.visibility = View.VISIBLE
        }
    }

    /**
     * Dispatches on submitType; a type other than 100, 101 or 102 does nothing.
     */
    private fun submitHomework() {
        val submitType = homework.submitType
        if (submitType == 100) {
            if (TextUtils.isEmpty(selectedFilePath)) {
                showToastRes(R.string.please_submit_homework_content)
                return
            }
            upFile(true, selectedFilePath!!)
        } else if (submitType == 101) {
            if (TextUtils.isEmpty(selectedFilePath)) {
                showToastRes(R.string.please_submit_homework_content)
                return
            }
            upFile(false, selectedFilePath!!)
        } else if (submitType == 102) {
            // Text homework submits the edit field itself; the selectedFilePath field is used only by the
            // file types.
            if (TextUtils.isEmpty(edtup.text)) {
                showToastRes(R.string.please_submit_homework_content)
                return
            }
            submitHomeworkContent("", edtup.text.toString())
        }
    }

    @SuppressLint("DefaultLocale")
    private fun upFile(isVideo: Boolean, path: String) {
        // Playback is paused so a preview cannot keep playing under the upload dialog.
        GSYVideoManager.onPause()
        // Nothing is shown when the token request fails or returns no token; the dialog and upload
        // start only on success.
        XZNetClient.getInstance()
            .getQiniuToken(activity, object : INetCallBack<QiniuToken> {
                override fun onResponse(rspData: ResponseData, upToken: QiniuToken?) {
                    if (rspData.isSuccess && upToken != null) {
                        val dialog: VideoUploadDialog = VideoUploadDialog(activity)
                        dialog.show()
                        dialog.setDescription(getStringById(R.string.upload_home_work_take_time_tip))
                        dialog.setCancelListener(object : VideoUploadDialog.OnUploadCancelListener {
                            override fun onCancel() {
                                QiniuUploader.cancel()
                            }

                        })
                        val file: File = File(path)
                        val token: String = upToken.uptoken
                        // The object name is the lowercase MD5 of the file name plus the current
                        // millis, so uploading the same file twice gives two different keys. Video
                        // gets ".mp4"; audio gets the recorder format's extension.
                        var filename: String = String.format(
                            "%s.mp4",
                            MD5.toMD5(file.name + System.currentTimeMillis()).lowercase()
                        )
                        if (!isVideo) {
                            filename = String.format(
                                "%s%s",
                                MD5.toMD5(file.name + System.currentTimeMillis()).lowercase(),
                                AudioRecordManager.recordFormat.extension
                            )
                        }
                        QiniuUploader.upload(
                            file, filename, token,
                            object : QiniuUploader.UpCompletionHandler {
                                // An empty key counts as a failure: the dialog closes, a toast
                                // shows and no submission is made.
                                override fun onComplete(key: String?) {
                                    dialog.dismiss()
                                    if (TextUtils.isEmpty(key)) {
                                        showToastRes(R.string.upload_failed)
                                        return
                                    }
                                    // The public URL is a fixed base joined to the returned key
                                    // with a slash.
                                    fileUrl =
                                        String.format("%s/%s", "https://oss.files.example", key)
                                    val material: Material = Material()
                                    material.setUrl(fileUrl)
                                    if (TextUtils.isEmpty(fileName)) {
                                        fileName = homework.lessonName
                                    }
                                    material.setFileName(fileName)
                                    // The upload result is sent as a JSON Material with url and
                                    // fileName in the attachment argument, with empty text
                                    // content.
                                    val materialJson: String = Gson().toJson(material)
                                    submitHomeworkContent(materialJson, "")
                                }
                            },
                            object : QiniuUploader.UploadProgressHandler {
                                override fun onProgress(percent: Double) {
                                    // percent is multiplied by 100 for both views: for example
                                    // 0.4567 gives a title ending in "45.67%" and a progress bar
                                    // value of 45 after toInt.
                                    var progress: String = String.format(
                                        Locale.getDefault(),
                                        getStringById(R.string.homework_is_uploading) + "...%.2f%%",
                                        percent * 100
                                    )
                                    dialog.setTitleText(progress)
                                    dialog.setProgress((percent * 100).toInt())
                                }

                            }
                        )
                    }
                }
            })
    }

    /**
     * File types call this with the Material JSON and empty content; text calls it with an empty
     * attachment and the field's text. On failure the UI is left unchanged, so the learner can try
     * again.
     */
    private fun submitHomeworkContent(attachment: String?, content: String?) {
        LCRemote.submitHomework(
            activity, homework.homeworkId, content, attachment,
            object : INetCallBack<Any> {
                override fun onResponse(rspData: ResponseData, result: Any?) {
                    if (rspData.isSuccess) {
                        if (homework.submitType == 100) {
                            reBtn.visibility = View.VISIBLE
                            edtup.setEnabled(false)
                        }
                        if (homework.submitType == 102) {
                            reBtn.visibility = View.VISIBLE
                            edtup.setEnabled(false)
                        }
                        // After success the button reads as resubmit and stays disabled until a
                        // new file or changed text enables it.
                        btngo.text = getStringById(R.string.re_submit)
                        btngo.isEnabled = false
                        if (learnButtonShown && isNeedShowNext()) {
                            btnNext.visibility = View.VISIBLE
                        } else {
                            btnNext.visibility = View.GONE
                        }
                    }
                }

            }
        )
    }

    /**
     * videoFragment and audioFragment are assigned only in bindHomework, and only the one matching
     * submitType.
     */
    private lateinit var accessoryList: ArrayList<Accessory>
    private lateinit var fileAdapter: LessonFileAdapter
    private lateinit var videoFragment: LessonWorkVideoFragment
    private lateinit var audioFragment: LessonWorkAudioFragment

    /**
     * The field is re-enabled first, since bindHomework and a successful submission disable it. It
     * then takes focus before the soft keyboard is requested for it.
     */
    private fun showKeyboard(view: EditText) {
        edtup.setEnabled(true)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val inputManager: InputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(view, 0)
    }

    /**
     * Text at the moment reBtn was tapped; afterTextChanged compares against it.
     */
    private var lastText:String = ""

    companion object {
        /**
         * Packs the class hour id and the next-button flag as intent extras under these fixed keys
         * and starts this activity.
         */
        fun start(context: Context, classHourId: Long, isNeedShowNext: Boolean) {
            val intent = Intent(context, ClassHourHomeworkActivity::class.java)
            intent.putExtra("__class_hour_id__", classHourId)
            intent.putExtra("__need_show_next__", isNeedShowNext)
            context.startActivity(intent)
        }
    }
}
