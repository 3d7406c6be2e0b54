/*
 * Lets a learner pick or record a practice video for a class hour, preview it, upload it to Qiniu
 * storage and register the uploaded URL as the class hour's video material. Tapping the upload
 * area runs prerequisite checks, then a camera permission request, then a chooser between gallery
 * and camera. onActivityResult checks the returned video and hands it to showVideoPreview, which
 * enables the submit button. Submitting fetches an upload token, uploads with a progress dialog,
 * stores uploadedUrl and calls submitVideoMaterial, which returns to the detail screen. videoPath,
 * selectedVideo, uploadedUrl and practical are shared across these steps, and practical is only
 * set once showClassHour has run.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.practice

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.smart.android.rxpermission.Permission
import com.smart.android.rxpermission.RxPermissions
import com.smart.android.utils.ActivityStackManager
import com.smart.android.utils.FileUtils
import com.smart.android.utils.MD5
import com.smart.android.utils.VideoUtils
import com.smart.android.utils.net.NetworkUtils
import com.smart.android.utils.qiniu.QiniuUploader
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.talverio.android.learncenter.R
import com.talverio.android.user.bean.QiniuToken
import com.talverio.android.user.net.XZNetClient
import com.talverio.android.user.storage.AppData
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.net.old.net.LCRemote
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour
import com.ralmelin.android.learncenter.common.net.old.net.dto.Practical
import com.ralmelin.android.learncenter.common.net.old.net.dto.VideoItem
import com.ralmelin.android.learncenter.common.net.old.net.dto.VideoMaterial
import com.ralmelin.android.learncenter.common.router.RouterDispatcher
import com.ralmelin.android.learncenter.mystudy.classhour.BaseClassHourActivity
import com.ralmelin.android.learncenter.mystudy.classhour.homework.VideoUploadDialog
import com.ralmelin.android.learncenter.mystudy.classhour.pictxt.ElecData
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack

import io.reactivex.functions.Consumer

import java.io.File
import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * Screen state lives in the fields below and is reset or refilled by each picker result, so the
 * submit step always reads the most recent choice.
 */
class ClassHourPracticeUploadActivity : BaseClassHourActivity(){

    /**
     * Absolute path of the current video. For camera capture it is set before the camera app
     * opens, so the 0x1003 result can find the file.
     */
    private var videoPath: String? = null
    /**
     * Built in showClassHour; startVideoCapture and submitVideoMaterial read it, so they must not
     * run before it is assigned.
     */
    private lateinit var practical: Practical
    /**
     * Remote URL of a finished upload. While it is non-empty a submit tap skips the upload and
     * only re-sends the material, so a failed submit can be retried without uploading again. Each
     * new picker result clears it.
     */
    private var uploadedUrl: String? = null
    /**
     * Filled by checkUploadPrerequisites with the app's external Movies directory and used as the
     * folder for recorded files.
     */
    private var cacheDir: String? = null
    /**
     * Set only by showVideoPreview once a video passes the duration check. onBackPressed and
     * uploadVideoToQiniu read its path.
     */
    private var selectedVideo: VideoItem? = null
    private var fabButton: View? = null
    private var tipView: View? = null
    private var closeButton: View? = null
    private var classHour: ClassHour? = null
    /**
     * Created lazily on the first permission request and then reused.
     */
    private var rxPermissions: RxPermissions? = null

    // 提交按钮文案
    private val submitButtonText: String
        get() = if (isReupload) getStringById(R.string.classhour_practice_ensure_reupload) else getStringById(R.string.classhour_practice_submit_video)

    // 退出提示文案
    private val exitMessage: String
        get() = if (isReupload) getStringById(R.string.classhour_practice_exit_no_video_tips) else getStringById(R.string.classhour_practice_exit_no_upload_tips)

    /**
     * Read from the "bool" extra written by startActivity; false when the extra is absent.
     */
    private val isReupload: Boolean
        get() = intent.getBooleanExtra("bool", false)

    override fun getLayoutId(): Int = R.layout.activity_practical_video_upload

    override fun getActionView(): View? = null

    /**
     * Item positions map to the array order below: 0 opens the gallery and 1 opens the camera.
     */
    private fun showSelectVideoDialog() {
        val adb = AlertDialog.Builder(this)
        val listener = DialogInterface.OnClickListener { _, position ->
            when (position) {
                0 -> pickVideoFromGallery()
                1 -> startVideoCapture()
            }
        }
        adb.setItems(
            arrayOf(getStringById(R.string.select_video), getStringById(R.string.record_video)),
            listener
        )
        val alertDialog = adb.create()
        alertDialog.show()
    }

    /**
     * Does nothing until showClassHour has stored a ClassHour.
     */
    private fun openQuestionList() {
        classHour?.let {
            RouterDispatcher.openClassHourQuestionList(this, getClassHourId(), it.courseTemplateId, it.name)
        }
    }

    companion object {

        /**
         * 三值：classHourId，needShowNext，isReupload
         */
        @JvmStatic
        fun startActivity(context: Context, classHourId: Long, needShowNext: Boolean, isReupload: Boolean = false) {
            // The extra keys must match the readers: "bool" is read by isReupload, and the other
            // two keys are presumably read by the base class through getClassHourId and
            // isNeedShowNext.
            val intent = Intent(context, ClassHourPracticeUploadActivity::class.java).apply {
                putExtra("__class_hour_id__", classHourId)
                putExtra("__need_show_next__", needShowNext)
                putExtra("bool", isReupload)
            }
            context.startActivity(intent)
        }
    }

    /**
     * When no app can handle video capture, nothing happens and no message is shown.
     */
    private fun startVideoCapture() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        if (intent.resolveActivity(packageManager) != null) {
            // The name combines lesson id and current millis, for example lessonId 42 at 1234 ms
            // gives "42-1234.mp4", so repeated recordings do not overwrite each other.
            val fileName = String.format(
                Locale.getDefault(),
                "%d-%d.mp4",
                practical.lessonId,
                System.currentTimeMillis()
            )
            val videoFile = FileUtils.createFile(cacheDir, fileName)
            videoPath = videoFile.absolutePath
            val videoUri = getFileUri(videoFile)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
            // EXTRA_DURATION_LIMIT is in seconds, so recording stops at 600 seconds, the same
            // upper bound showVideoPreview enforces.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600)
            // A value of 1 asks the camera app for high quality.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,
                1)
            startActivityForResult(intent, 0x1003)
        }
    }

    /**
     * The result comes back to onActivityResult under request code 0x1002.
     */
    private fun pickVideoFromGallery() {
        val intent = Intent()
        // One device brand gets ACTION_GET_CONTENT restricted to MP4, while every other device
        // uses ACTION_PICK on the external video collection.
        if ("meizu".equals(Build.BRAND, ignoreCase = true)) {
            intent.action = Intent.ACTION_GET_CONTENT
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4")
        } else {
            intent.action = Intent.ACTION_PICK
            intent.data = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        startActivityForResult(intent, 0x1002)
    }

    /**
     * The dialog cannot be dismissed by tapping outside. Allow asks for the permission again and
     * Deny just closes the dialog, so the flow loops until the permission is granted or the user
     * gives up.
     */
    private fun showCameraRationale() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.ask_permission)
        builder.setMessage(R.string.permission_allow_use_camera_for_video_tips)
        builder.setNegativeButton(R.string.button_deny, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        val listener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            requestCameraPermission()
        }
        builder.setPositiveButton(R.string.button_allow, listener)
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Two presentations of the question-list entry are chosen by the stored FAQ-closed flag: a
     * title-bar "next" action or a floating button.
     */
    private fun initEntranceViews() {
        fabButton = findViewById(R.id.fabtn)
        tipView = findViewById(R.id.lltip)
        closeButton = findViewById(R.id.btnclose)
        // When the floating button has been closed, the entry moves into the title bar's next
        // slot, which is always enabled but only navigates for a non-zero class hour id.
        val isClosed = AppData.instance.isFaqButtonClosed
        if (isClosed) {
            showNextImage(R.drawable.ic_elec_small_answar)
            setNextEnabled(true)
            setNextClickListener(View.OnClickListener {
                if (getClassHourId() != 0L) {
                    openQuestionList()
                }
            })
            fabButton?.visibility = View.GONE
        } else {
            // The floating button is shown only for non-public classes.
            fabButton?.visibility = if (isNotPublicClass()) View.VISIBLE else View.GONE
            fabButton?.setOnClickListener {
                // This debounce is used by every clickable here: disable the view, act, then
                // re-enable it 1000 ms later so a double tap does not open two screens.
                fabButton!!.isClickable = false
                if (getClassHourId() != 0L) {
                    openQuestionList()
                }
                fabButton!!.postDelayed({ fabButton!!.isClickable = true }, 1000)
            }
        }
        // The tip is hidden when the floating button is closed or the tip was already dismissed,
        // and in that case its close button never gets a listener.
        if (!ElecData.DEFAULT.isBtnTipShow || isClosed) {
            // 隐藏按钮提示
            tipView?.visibility = View.GONE
            return
        }
        tipView?.visibility = if (isNotPublicClass()) View.VISIBLE else View.GONE
        closeButton?.setOnClickListener {
            closeButton!!.isClickable = false
            // Clearing this flag keeps the tip hidden on later calls to this method as well.
            ElecData.DEFAULT.isBtnTipShow = false
            tipView?.visibility = View.GONE
            closeButton!!.postDelayed({ closeButton!!.isClickable = true }, 1000)
        }
    }

    /**
     * The request carries exactly one material: the uploaded URL plus the local file's name.
     * Because videoPath is passed to File, it must be non-null here.
     */
    private fun submitVideoMaterial() {
        val videoMaterialList = ArrayList<VideoMaterial>(1)
        val material = VideoMaterial()
        material.url = uploadedUrl
        val videoFile = File(videoPath)
        material.fileName = videoFile.name
        videoMaterialList.add(material)
        // A failed response is ignored and the activity stays open, and uploadedUrl is kept so the
        // next submit tap retries only this call.
        LCRemote.editVideoMaterials(this, practical.realiaVideoId, videoMaterialList, object : INetCallBack<Any> {
            override fun onResponse(response: ResponseData, result: Any?) {
                if (response.isSuccess) {
                    // Any detail screen already on the stack is closed first. The fresh one opened
                    // below then replaces it rather than stacking a second copy.
                    ActivityStackManager.getInstance().finishActivity(ClassHourPracticeDetailActivity::class.java)
                    practical.teacherRealiaStatus = Practical.PRACTICAL_STATUS_NOREAD
                    // The Practical is posted with its status set to not-yet-read, so EventBus
                    // subscribers can refresh their copy of it.
                    EventBus.getDefault().post(practical)

                    ClassHourPracticeDetailActivity.startPractice(this@ClassHourPracticeUploadActivity, getClassHourId(), isNeedShowNext())
                    finish()
                }

            }

        })
    }

    /**
     * Each failed check shows a toast and stops, so the permission request and the chooser are
     * reached only when network, storage and the cache directory are all usable.
     */
    private fun checkUploadPrerequisites() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            showToastRes(R.string.ui_fail_to_connect_net)
            return
        }
        if (!FileUtils.isExternalStorageAvailable()) {
            showToastRes(R.string.classhour_practice_storage_cannot_use)
            return
        }
        // A missing external files directory leaves cacheDir null, which the isEmpty check below
        // rejects.
        cacheDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath
        if (!FileUtils.createOrExistsDir(cacheDir) || TextUtils.isEmpty(cacheDir)) {
            showToastRes(R.string.classhour_practice_create_file_failed)
            return
        }
        // On the cellular branch nothing proceeds until the user taps continue, and cancel ends
        // the flow.
        val networkType = NetworkUtils.getNetworkType(this)
        // 0：移动网络，先提示流量消耗
        if (networkType == 0) {
            val adb = AlertDialog.Builder(this)
            adb.setMessage(R.string.classhour_practice_use_cellular_warning)
            adb.setPositiveButton(R.string.button_continue, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                requestCameraPermission()
            })
            adb.setNegativeButton(R.string.cancel, null)
            adb.create().show()
        } else {
            requestCameraPermission()
        }
    }

    /**
     * The submit button text is chosen by isReupload: a reupload label or a plain submit label.
     */
    override fun showClassHour(classHour: ClassHour) {
        this.classHour = classHour
        val submitButton = findViewById<Button>(R.id.mButton)
        submitButton.text = submitButtonText

        // 虚拟构造一个Practical
        lifecycleScope.launch(Dispatchers.Main) {
            // Launching on Dispatchers.Main from the main thread queues this block, so practical
            // is assigned on a later main-thread pass and not before showClassHour returns. Only
            // the video id and name are copied from the class hour.
            practical = Practical().apply {
                realiaVideoId = classHour.realiaVideoIds
                realiaMatterName = classHour.name
            }
            setTitleText(classHour.name)
        }
    }

    /**
     * A video is accepted only if its duration in seconds is between 10 and 600 inclusive. For
     * example 9 and 601 are rejected with a toast, while 10 and 600 pass. A rejected video leaves
     * the earlier selection and videoPath unchanged.
     */
    private fun showVideoPreview(videoItem: VideoItem?) {
        if (videoItem == null) {
            showToastRes(R.string.fetching_video_failed_tips)
            return
        }
        // Both out-of-range branches show the same message, formatted with the number 10.
        if (videoItem.duration >= 10) {
            if (videoItem.duration > 600) {
                showToast(getString(R.string.please_select_time_during_video, 10.toString()))
                return
            }
        } else {
            showToast(getString(R.string.please_select_time_during_video, 10.toString()))
            return
        }

        // The placeholder image is hidden and the upload label becomes "reupload", so the same
        // control now replaces the chosen video.
        val image = findViewById<ImageView>(R.id.imageVideo)
        image.visibility = View.GONE
        val uploadTextView = findViewById<TextView>(R.id.imageUpload)
        uploadTextView.text = getStringById(R.string.reupload)
        selectedVideo = videoItem
        videoPath = videoItem.path
        val submitButton = findViewById<Button>(R.id.mButton)
        submitButton.isEnabled = true
        val thumbImage = ImageView(this)
        // The thumbnail is decoded from the local file and shown on the player before playback
        // starts.
        val bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 1)
        thumbImage.setImageBitmap(bitmap)
        val videoPlayer = findViewById<StandardGSYVideoPlayer>(R.id.mVideoPlayer)
        videoPlayer.visibility = View.VISIBLE
        // 本地文件播放
        videoPlayer.setUp("file://$videoPath", false, "")
        videoPlayer.setThumbImageView(thumbImage)
        // 设置全屏按钮
        videoPlayer.isShowFullAnimation = false
        // Full screen is entered without an animation. The handler below debounces the button and
        // passes the activity in, and onBackPressed relies on this to leave full screen.
        videoPlayer.isAutoFullWithSize = true
        val fullscreenButton = videoPlayer.fullscreenButton
        fullscreenButton.setOnClickListener {
            fullscreenButton.isClickable = false
            videoPlayer.startWindowFullscreen(this@ClassHourPracticeUploadActivity, true, true)
            fullscreenButton.postDelayed({ fullscreenButton.isClickable = true }, 1000)
        }
        val backButton = videoPlayer.backButton
        backButton.visibility = View.GONE
        val titleTextView = videoPlayer.titleTextView
        titleTextView.visibility = View.GONE
    }

    /**
     * The authority must match a FileProvider declared in the manifest under packageName plus
     * ".fileprovider".
     */
    private fun getFileUri(file: File): Uri {
        val authority = packageName + ".fileprovider"
        // Above API 23, a file URI handed to another app throws FileUriExposedException, so a
        // content URI from FileProvider is used. Older versions pass the plain file URI.
        val videoUri: Uri = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            FileProvider.getUriForFile(this, authority, file)
        } else {
            Uri.fromFile(file)
        }
        return videoUri
    }

    /**
     * Only the file ending is checked. A null path is unsupported.
     */
    private fun isSupportedVideo(path: String?): Boolean {
        return if (path != null) {
            (path.endsWith(".mp4") || path.endsWith(".mov") || path.endsWith("3gp"))
        } else {
            false
        }
    }

    /**
     * The subscription is disposed at ON_DESTROY, so a late permission result cannot open dialogs
     * on a destroyed activity.
     */
    private fun requestCameraPermission() {
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        // Camera permission is required before either option is offered, including gallery
        // picking. Any denial only shows the rationale, whose allow button asks again.
        rxPermissions!!.requestEach(Manifest.permission.CAMERA)
            .`as`(AutoDispose.autoDisposable<Permission>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer<Permission> { permission ->
                if (permission.granted) {
                    showSelectVideoDialog()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    showCameraRationale()
                } else {
                    showCameraRationale()
                }
            })
    }

    /**
     * videoPath is saved so the camera result can still locate the recorded file if the activity
     * is recreated while the camera app is in front.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("videoPath", videoPath)
    }

    /**
     * Runs after onCreate on recreation and restores the path before onActivityResult reads it.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        videoPath = savedInstanceState.getString("videoPath")
    }

    /**
     * Cancelled or failed results are ignored entirely, which keeps the previous selection and its
     * upload state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Any successful pick invalidates the earlier upload and disables submit. Submit is
            // enabled again only if showVideoPreview accepts the new video.
            uploadedUrl = null
            val submitButton = findViewById<Button>(R.id.mButton)
            submitButton.isEnabled = false
            when (requestCode) {
                0x1002 -> {
                    if (data == null) {
                        showToastRes(R.string.fetching_video_failed_tips)
                        return
                    }
                    val videoUri = data.data
                    if (videoUri == null) {
                        showToastRes(R.string.fetching_video_failed_tips)
                        return
                    }
                    // The cursor is closed right after VideoItem is built from it. A null cursor
                    // is passed through, and the null-item check below handles it.
                    val cursor = contentResolver.query(videoUri, null, null, null, null)
                    val videoItem = VideoItem.fromCursor(cursor)
                    cursor?.close()
                    // Items without an image path, or whose path does not end in one of the listed
                    // extensions, are rejected with the "choose mp4" message.
                    if (videoItem == null || TextUtils.isEmpty(videoItem.imagePath) || !isSupportedVideo(videoItem.path)) {
                        showToastRes(R.string.invalid_video_please_choose_mp4)
                        return
                    }
                    // A zero duration from the media store is replaced by a duration read from the
                    // file, divided by 1000 twice before conversion to int.
                    if (videoItem.duration == 0) {
                        val duration = VideoUtils.getVideoDuration(videoItem.path)
                        videoItem.duration = (duration / 1000 / 1000).toInt()
                    }
                    showVideoPreview(videoItem)
                }
                0x1003 -> {
                    // If the camera app wrote nothing to the prepared path, the result is silently
                    // ignored.
                    val file = File(videoPath)
                    if (file.exists()) {
                        val duration = VideoUtils.getVideoDuration(videoPath)
                        // The VideoItem is built directly from the recorded file, with no image
                        // path, and its duration is converted the same way as on the gallery path.
                        val videoItem = VideoItem(file.name, file.absolutePath, null, (duration / 1000 / 1000).toInt(), file.length())
                        try {
                            // The media scanner broadcast makes the new recording visible in the
                            // gallery. Any exception from it is swallowed so the preview still
                            // appears.
                            val localUri = Uri.fromFile(File(videoPath))
                            val localIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri)
                            sendBroadcast(localIntent)
                        } catch (e: Exception) {
                        }

                        showVideoPreview(videoItem)
                    }
                }
            }

        }
    }

    /**
     * Back first leaves player full screen if it is active, and that press is consumed.
     */
    override fun onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        // With a selected video, leaving requires confirmation using exitMessage, whose text
        // depends on isReupload. Confirm calls finish directly.
        if (selectedVideo != null && !TextUtils.isEmpty(selectedVideo!!.path)) {
            val adb = AlertDialog.Builder(this)
            adb.setMessage(exitMessage)
            adb.setNegativeButton(R.string.cancel, null)
            adb.setPositiveButton(R.string.confirm, DialogInterface.OnClickListener { _, _ -> finish() })
            adb.create().show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Player state is global in GSYVideoManager, so it is released here and paused or resumed with
     * the activity in the two overrides below.
     */
    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    /**
     * Both buttons use the 1000 ms click debounce. Submit starts disabled in practice and is
     * enabled only after a valid preview.
     */
    override fun initView() {
        super.initView()
        val submitButton = findViewById<Button>(R.id.mButton)
        submitButton.setOnClickListener {
            submitButton.isClickable = false
            uploadVideoToQiniu()
            submitButton.postDelayed({ submitButton.isClickable = true }, 1000)
        }
        val imageUpload = findViewById<TextView>(R.id.imageUpload)
        imageUpload.setOnClickListener {
            imageUpload.isClickable = false
            checkUploadPrerequisites()
            imageUpload.postDelayed({ imageUpload.isClickable = true }, 1000)
        }

        initEntranceViews()
    }

    /**
     * With uploadedUrl already set, only the material request is repeated. Otherwise the video is
     * uploaded first.
     */
    private fun uploadVideoToQiniu() {
        if (TextUtils.isEmpty(uploadedUrl)) {
            // Preview playback is paused before the upload dialog covers the screen.
            GSYVideoManager.onPause()
            val api = XZNetClient.getInstance()
            api.getQiniuToken(this, object : INetCallBack<QiniuToken> {
                override fun onResponse(response: ResponseData, token: QiniuToken?) {
                    if (response.isSuccess && token != null) {
                        val uploadDialog = VideoUploadDialog(this@ClassHourPracticeUploadActivity)
                        uploadDialog.show()
                        uploadDialog.setDescription(getStringById(R.string.upload_video_take_time_tip))
                        uploadDialog.setCancelListener(VideoUploadDialog.OnUploadCancelListener {
                            QiniuUploader.INSTANCE.cancel()
                        })
                        val filePath = selectedVideo!!.path
                        val file = File(filePath)
                        // The storage key is the lowercase MD5 of the file name plus the current
                        // millis, with ".mp4" appended. For example "a.mp4" at 1234 ms hashes
                        // "a.mp41234" into 32 hex characters, giving a fresh key per upload.
                        val key = MD5.toMD5(file.name + System.currentTimeMillis()).toLowerCase()
                        val newFileName = String.format("%s.mp4", key)
                        // The uploader is a shared instance: the cancel listener above cancels it,
                        // and the progress handler maps a fraction such as 0.4567 to the title
                        // "...45.67%" and a bar value of 45.
                        QiniuUploader.INSTANCE.upload(
                            file,
                            newFileName,
                            token.uptoken,
                            QiniuUploader.UpCompletionHandler { key ->
                                uploadDialog.dismiss()
                                if (TextUtils.isEmpty(key)) {
                                    showToastRes(R.string.upload_failed) // 上传失败
                                } else {
                                    // The public URL is a fixed base address joined to the
                                    // returned key with a slash, and submitVideoMaterial sends it
                                    // immediately.
                                    uploadedUrl = String.format("%s/%s", "https://oss.media.example", key)
                                    submitVideoMaterial()
                                }
                            },
                            QiniuUploader.UploadProgressHandler { percent ->
                                val text = String.format(
                                    Locale.getDefault(),
                                    getStringById(R.string.video_is_uploading) + "...%.2f%%",
                                    percent * 100
                                )
                                uploadDialog.setTitleText(text)
                                uploadDialog.setProgress((percent * 100).toInt())
                            })
                    }
                }

            })
        } else {
            // Skipping the token request and upload here is what lets a failed material submit be
            // retried cheaply.
            submitVideoMaterial()
        }
    }
}
