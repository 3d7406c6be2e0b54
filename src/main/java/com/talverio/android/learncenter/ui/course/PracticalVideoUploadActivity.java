/*
 * Lets a user pick or record a video for a practical assignment, preview it, upload it to Qiniu
 * storage and then attach the resulting URL to the assignment through LCRemote. Tapping the upload
 * image checks network, storage and the local video folder, then goes through the camera
 * permission dispatcher to a dialog that offers the gallery or the camera. Both sources return in
 * onActivityResult, which builds a VideoItem and hands it to showVideo. showVideo enforces the 10
 * to 600 second range, stores videoItem and videoPath, and enables the submit button. The submit
 * button uploads only while uploadedUrl is empty, so a failed edit request can be retried without
 * uploading again.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.FileUtils;
import com.smart.android.utils.MD5;
import com.smart.android.utils.VideoUtils;
import com.smart.android.utils.net.NetWrapper;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Practical;
import com.talverio.android.learncenter.bean.VideoItem;
import com.ralmelin.android.learncenter.common.net.old.net.dto.VideoMaterial;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.user.bean.QiniuToken;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionRequest;

public class PracticalVideoUploadActivity extends BaseActivity {

    @BindView(R2.id.btn_next)
    Button mButton;

    @BindView(R2.id.image_video)
    ImageView imageVideo;
    @BindView(R2.id.image_upload)
    ImageView imageUpload;


    @BindView(R2.id.fragment)
    StandardGSYVideoPlayer mVideoPlayer;

    /**
     * Assignment passed in under the "obj" extra; without it initData finishes the activity at
     * once.
     */
    private Practical practical;
    //视频目录
    private String videoDir;
    //视频文件路径
    private String videoPath;
    /**
     * Set only by showVideo once a video passes the duration check; onBackPressed uses it to
     * decide whether to ask before leaving, and next() reads its path for the upload.
     */
    private VideoItem videoItem;
    //重新上传
    private boolean reupload;
    /**
     * The exit prompt and the button text both depend on reupload and are chosen in initData.
     */
    private String exitMessage = "";
    private String buttonLabel = "";
    /**
     * Full URL of the uploaded file; null or empty means next() must upload first, and each
     * accepted result in onActivityResult clears it.
     */
    private String uploadedUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practical_video_upload;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();

        practical = (Practical) getIntent().getSerializableExtra("obj");

        if (practical == null) {
            finish();
            return;
        }

        // The "bool" extra is read only when present, so reupload stays false otherwise;
        // getExtras() is non-null here because the "obj" extra was just found.
        if (getIntent().getExtras().containsKey("bool")) {
            reupload = getIntent().getBooleanExtra("bool", false);
        }

        exitMessage = reupload ? "您尚未重新上传视频， 确认退出么？" : "您尚未提交实操视频， 确认退出么？";

        buttonLabel = reupload ? "确认重新上传" : "提交实操视频";

        mButton.setText(buttonLabel);

        setTitleText(practical.getRealiaMatterName());
    }

    private Uri getFileUri(@NonNull File file) {
        // The authority is the package name plus ".fileprovider", which has to equal the authority
        // of the FileProvider the app declares, or getUriForFile throws.
        String authority = getPackageName() + ".fileprovider";
        return Build.VERSION.SDK_INT > 23 ? FileProvider.getUriForFile(this, authority, file) : Uri
                .fromFile(file);

    }

    @OnClick(R2.id.image_upload)
    void upload(View view) {
        // Checks run in order: network, external storage, video folder, then a mobile-data
        // warning, and only then the camera permission request that leads to the source dialog.
        if (!NetWrapper.isNetworkConnected(getActivity())) {
            showToast("无网络连接，请确认");
            return;
        }

        if (!FileUtils.isExternalStorageAvailable()) {
            showToast("存储设备不可用");
            return;
        }

        // videoDir resolves to <external storage>/learnapp/teacher/video; captureVideo writes new
        // recordings here, so it must be set before the source dialog opens.
        videoDir = String.format("%s/%s", Environment.getExternalStorageDirectory().getAbsoluteFile(), "learnapp/teacher/video");

        if (!FileUtils.createDir(videoDir) || TextUtils.isEmpty(videoDir)) {
            showToast("文件创建失败");
            return;
        }

        // Network type 0 is treated as mobile data, as the prompt says; the permission request
        // waits for "继续", and "取消" drops the whole action.
        if (NetWrapper.getNetworkType(getActivity()) == 0) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("当前使用手机网络，可能会消耗大量网络流量，是否继续？")
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PracticalVideoUploadActivityPermissionsDispatcher.requestOpenCameraWithCheck(PracticalVideoUploadActivity.this);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
            return;
        }

        PracticalVideoUploadActivityPermissionsDispatcher.requestOpenCameraWithCheck(this);

    }

    /**
     * Call {@link #captureVideo()} or {@link #pickVideo()} depending on user request.
     */
    void showVideoSourceDialog() {
        // Handle USER selection
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"选取视频", "拍摄视频"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 opens the gallery picker and item 1 the camera; this dialog opens
                        // only from onCameraPermitted, so both run with the camera permission
                        // already held.
                        switch (which) {
                            case 0:
                                pickVideo();
                                break;
                            case 1:
                                captureVideo();
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    @OnClick(R2.id.btn_next)
    void next() {
        // An empty uploadedUrl means the current video has not reached storage yet; otherwise the
        // earlier URL is submitted again without a second upload.
        if (TextUtils.isEmpty(this.uploadedUrl)) {
            // Pauses playback so the preview stops while the upload runs.
            GSYVideoManager.onPause();

            XZNetClient.getInstance().getQiniuToken(getActivity(), new INetCallBack<QiniuToken>() {
                @Override
                public void onResponse(ResponseData data, @Nullable QiniuToken qiniuToken) {

                    // A failed token request or a null token shows nothing and leaves the screen
                    // as it was.
                    if (data.isSuccess() && qiniuToken != null) {
                        final VideoUploadDialog dialog = new VideoUploadDialog(getActivity());
                        dialog.show();
                        dialog.setDescription("视频上传需要一点时间，请耐心等待");
                        // Cancelling the dialog cancels the QiniuUploader transfer.
                        dialog.setCancelListener(new VideoUploadDialog.OnUploadCancelListener() {
                            @Override
                            public void onCancel() {
                                QiniuUploader.instance.cancel();
                            }
                        });
                        File file = new File(videoItem.getPath());

                        // The key is the lower-case MD5 of the file name plus the current
                        // milliseconds, with ".mp4" appended, so uploading the same file twice
                        // gives distinct keys.
                        QiniuUploader.instance.upload(file,
                                String.format("%s.mp4", MD5.encode(file.getName() + System.currentTimeMillis()).toLowerCase()),
                                qiniuToken.getUptoken(),
                                new QiniuUploader.UpCompletionHandler() {
                                    @Override
                                    public void onComplete(String fileUrl) {
                                        dialog.dismiss();

                                        // An empty URL from the handler counts as failure;
                                        // uploadedUrl stays empty, so the next tap uploads again.
                                        if (TextUtils.isEmpty(fileUrl)) {
                                            showToast("上传失败");
                                            return;
                                        }

                                        // The returned key is joined to a fixed media host with a
                                        // slash to make the URL that submitVideo sends.
                                        uploadedUrl = String.format("%s/%s", "https://media.example", fileUrl);

                                        submitVideo();

                                    }
                                }, new QiniuUploader.UploadProgressHandler() {
                                    @Override
                                    public void onProgress(double percent) {
                                        // percent runs from 0 to 1; for 0.4567 the title reads
                                        // "视频上传中...45.67%" and the progress bar gets 45 after
                                        // truncation.
                                        dialog.setTitle(String.format(Locale.getDefault(), "视频上传中...%.2f%%", percent * 100));
                                        dialog.setProgress((int) (percent * 100));
                                    }
                                });

                    }
                }
            });


        } else {
            submitVideo();
        }


    }

    /**
     * Sends a one-item list holding the uploaded URL and the local file name to editRealiaVideo
     * for this assignment's video id; videoPath and uploadedUrl must both be set beforehand.
     */
    private void submitVideo() {
        List<VideoMaterial> list = new ArrayList<>(1);
        VideoMaterial m = new VideoMaterial();
        m.setUrl(uploadedUrl);
        m.setFileName(new File(videoPath).getName());
        list.add(m);

        // On failure nothing happens, so the user can tap the button again and, with uploadedUrl
        // kept, resubmit without uploading.
        LCRemote.editRealiaVideo(getActivity(), practical.getRealiaVideoId(), list, new INetCallBack<Object>() {
            @Override
            public void onResponse(ResponseData data, @Nullable Object o) {
                if (data.isSuccess()) {
                    // Closes any open detail screen first, so the fresh one opened below is the
                    // only copy on the stack.
                    ActivityStackManager.getInstance().finishActivity(CoursePracticalDetailActivity.class);
                    // 修改实操状态
                    practical.setTeacherRealiaStatus(Practical.PRACTICAL_STATUS_NOREAD);

                    // The updated practical is posted on EventBus so subscribers to Practical
                    // events receive its new status.
                    EventBus.getDefault().post(practical);

                    Bundle bundle = new Bundle();
                    bundle.putLong("id", practical.getRealiaVideoId());
                    openActivity(CoursePracticalDetailActivity.class, bundle);
                    PracticalVideoUploadActivity.this.finish();
                }
            }
        });
    }

    private void pickVideo() {

        Intent i = new Intent();

        // On one device brand, matched case-insensitively through Build.BRAND, the gallery is
        // opened with ACTION_GET_CONTENT and an mp4 type; other devices use ACTION_PICK on the
        // video media store.
        if ("meizu".equalsIgnoreCase(Build.BRAND)) {
            i.setAction(Intent.ACTION_GET_CONTENT);
            i.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    "video/mp4");
        } else {
            i.setAction(Intent.ACTION_PICK);
            i.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }

        // Request code 4098 marks a gallery pick in onActivityResult.
        startActivityForResult(i, 4098);

    }

    private void captureVideo() {
        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // If no app handles video capture, nothing happens and no file is created.
        if (captureIntent.resolveActivity(getPackageManager()) != null) {

            // The file is named from the lesson id and the current milliseconds, e.g. lesson 12
            // gives "12-<millis>.mp4" inside videoDir.
            File videoFile = FileUtils.createFile(videoDir,
                    String.format(Locale.getDefault(),
                            "%d-%d.mp4",
                            practical.getLessonId(),
                            System.currentTimeMillis()));

            // videoPath is kept because the capture branch does not use a returned URI;
            // onActivityResult reads the recording back from this path.
            videoPath = videoFile.getAbsolutePath();

            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(videoFile));

            // Caps recording at 600 seconds, the same upper bound showVideo enforces, and asks for
            // quality 1, the high-quality setting.
            captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600);
            captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            // Request code 4099 marks a camera capture.
            startActivityForResult(captureIntent, 4099);
        }
    }

    private void showVideo(VideoItem videoItem) {

        if (videoItem == null) {
            showToast("获取视频失败，请重新尝试");
            return;
        }

        // Accepts only durations from 10 to 600 seconds inclusive; 9 or 601 falls through to the
        // toast.
        if (videoItem.getDuration() >= 10 && videoItem.getDuration() <= 600) {

            imageVideo.setVisibility(View.GONE);
            // Swaps the upload icon to its re-upload image, hides the placeholder and enables
            // submission.
            imageUpload.setImageResource(R.drawable.image_reupload);
            this.videoItem = videoItem;
            videoPath = videoItem.getPath();
            mButton.setEnabled(true);
            mVideoPlayer.setVisibility(View.VISIBLE);

            mVideoPlayer.setUp("file://" + videoPath, false, "");

            ImageView imageView = new ImageView(getActivity());
            // A mini-size frame from the file serves as the preview thumbnail.
            imageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND));

            mVideoPlayer.setThumbImageView(imageView);

            mVideoPlayer.setShowFullAnimation(false);

            mVideoPlayer.setAutoFullWithSize(true);

            // The fullscreen button is replaced so it goes straight to landscape fullscreen.
            mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //直接横屏
                    mVideoPlayer.startWindowFullscreen(PracticalVideoUploadActivity.this, true, true);
                }
            });

            mVideoPlayer.getBackButton().setVisibility(View.GONE);
            mVideoPlayer.getTitleTextView().setVisibility(View.GONE);


        } else {
            // The message shows 10 minutes, matching the 600-second limit.
            showToast(String.format(Locale.getDefault(), "请选择10秒-%d分钟的视频", 10));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // videoPath is saved because the activity can be recreated while the camera app is in
        // front; without it, case 4099 would lose the recording's path.
        outState.putString("videoPath", videoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        videoPath = savedInstanceState.getString("videoPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and leave the current video as it was.
        if (resultCode == RESULT_OK) {
            // Any new result invalidates the earlier upload and disables the button until
            // showVideo accepts the new video.
            this.uploadedUrl = null;
            mButton.setEnabled(false);
            // Only the pick request needs a data URI; capture is read back from videoPath.
            Uri videoUri = data != null ? data.getData() : null;

            // A pick with no URI stops here; a capture continues even with a null URI.
            if (videoUri == null && requestCode == 4098) {
                showToast("获取失败，请重新尝试");
                return;
            }

            switch (requestCode) {
                case 4098: {

                    // The media store row is read into a VideoItem, and the cursor is closed
                    // before any checks.
                    Cursor r = getContentResolver().query(videoUri, null, null, null, null);

                    VideoItem v = VideoItem.fromCursor(r);

                    if (r != null)
                        r.close();

                    // Rejects a row with no image path or a path that does not end in one of the
                    // accepted extensions.
                    if (v == null || TextUtils.isEmpty(v.getImagePath()) || !isVideoFile(v.getPath())) {
                        showToast("选取无效，请选择mp4视频");
                        return;
                    }

                    // A zero duration from the media store is measured from the file instead; the
                    // raw value is divided by 1,000,000, so 45,000,000 becomes 45 seconds for
                    // showVideo's check.
                    if (v.getDuration() == 0) {
                        long length = VideoUtils.getDuration(v.getPath()) / 1000 / 1000;
                        v.setDuration((int) length);
                    }
                    showVideo(v);

                    break;
                }
                case 4099: {
                    // The recording must exist at videoPath; if the camera wrote nothing, the
                    // result is ignored without a message.
                    File file = new File(videoPath);
                    if (file.exists()) {
                        long length = VideoUtils.getDuration(videoPath) / 1000 / 1000;
                        // Built with a null image path, which only the pick branch checks.
                        VideoItem item = new VideoItem(file.getName(),
                                file.getAbsolutePath(),
                                null,
                                (int) length,
                                file.length());
                        // Asks the media scanner to index the new file; any failure here is
                        // ignored so the preview still opens.
                        try {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(new File(videoPath));
                            mediaScanIntent.setData(contentUri);
                            this.sendBroadcast(mediaScanIntent);
                        } catch (Exception e) {
                        }
                        showVideo(item);
                    }
                    break;
                }
                default:
                    break;
            } //end switch
        }
    }

    /**
     * Shown after a denial; both buttons close the activity, and the positive one first opens this
     * app's system settings page, while setCancelable(false) forces a choice.
     */
    void showCameraSettingsDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.ask_permission)
                .setMessage("请在应用管理中，允许使用相机权限，否则无法使用相机录制视频")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens this app's own page.
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                        finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();

    }

    /**
     * Matches on the path's ending only and is case-sensitive; e.g. "a.mp4" and "a.mov" pass,
     * "a.MP4" does not.
     */
    final boolean isVideoFile(String path) {
        if (path == null) {
            return false;
        }

        boolean flag = false;
        if (path.endsWith(".mp4") || path.endsWith("3gp") || path.endsWith(".mov")) {
            flag = true;
        } else {
            flag = false;
        }

        return flag;
    }


    /**
     * Denial and never-ask-again lead to the same settings dialog.
     */
    void onCameraPermissionDenied() {
        showCameraSettingsDialog();
    }

    void onCameraPermissionNeverAskAgain() {
        showCameraSettingsDialog();
    }

    /**
     * Allow resumes the system permission request through request.proceed(); Deny calls
     * request.cancel(), which reports a denial.
     */
    void showPermissionRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.ask_permission)
                .setMessage("请在应用管理中，允许使用相机权限，否则无法使用相机录制视频")
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.cancel();
                    }
                })
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Called by the dispatcher once the camera permission is held.
     */
    void onCameraPermitted() {
        showVideoSourceDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can map it to permitted, denied or
        // never-ask-again.
        PracticalVideoUploadActivityPermissionsDispatcher.onCameraPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps player playback in step with the activity lifecycle; onDestroy releases all
        // players.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }


    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen playback if it is active, and only then considers leaving
        // the screen.
        if (GSYVideoManager.backFromWindowFull((Context) this)) {
            return;
        }

        // With an accepted video on screen, asks for confirmation using exitMessage; otherwise
        // leaves directly.
        if (videoItem != null && !TextUtils.isEmpty(videoItem.getPath())) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(exitMessage)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .create()
                    .show();
        } else {
            super.onBackPressed();
        }
    }


}
