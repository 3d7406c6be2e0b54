/*
 * Lets a student attach a video to a homework item and plays it in an embedded player. The video
 * is either picked from the device's video store or recorded with the system camera. A tap on the
 * upload label or the reload button asks for camera permission, then a dialog routes to pickVideo
 * or recordVideo, and each result comes back in onActivityResult. The result becomes a VideoItem,
 * is length-checked in handleVideoItem, is reported to the OnUpLoadListener and is played.
 * Homework with status 101 or 102 only shows its existing material in the player.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.homework;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.smart.android.rxpermission.Permission;
import com.smart.android.rxpermission.RxPermissions;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.FileUtils;
import com.smart.android.utils.VideoUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Homework;
import com.ralmelin.android.learncenter.common.net.old.net.dto.VideoItem;
import com.ralmelin.android.learncenter.common.utils.StringRes;
import com.ralmelin.android.ui.ext.ViewExtKt;

import io.reactivex.ObserverAdapter;

import java.io.File;
import java.util.Locale;

public class LessonWorkVideoFragment extends BaseFragment {
    @BindView(R2.id.fragment)
    StandardGSYVideoPlayer mVideoPlayer;
    @BindView(R2.id.tvupname)
    TextView tvupname;
    @BindView(R2.id.reBtn)
    Button reBtn;
    @BindView(R2.id.ll_upload)
    RelativeLayout ll_upload;
    /**
     * Absolute path of the chosen or recorded video. recordVideo, onActivityResult,
     * handleVideoItem and the saved instance state all share it.
     */
    private String videoPath;
    private String videoDir;
    /**
     * Optional callback. When it is null, a selected video is still played but nobody is told
     * about it.
     */
    OnUpLoadListener uploadListener;
    /**
     * Created on first use in requestCameraPermission and reused afterwards.
     */
    private RxPermissions permissions;
    private Homework homework;
    //使用系统相机录制
    private void recordVideo() {
        // If there is no context or no external movies directory, videoDir keeps whatever value it
        // had before.
        Context context = getContext();
        if (context != null) {
            File videoFolder = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (videoFolder != null) {
                videoDir = videoFolder.getAbsolutePath();
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Recording only starts when some app can handle video capture. Otherwise the choice
        // silently does nothing.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // The name combines the homework id with the current time, so homework 42 at 123456 ms
            // becomes 42-123456.mp4 and repeated recordings don't overwrite each other.
            File file = FileUtils.createFile(videoDir, String.format(Locale.getDefault(), "%d-%d.mp4", homework.getHomeworkId(), System.currentTimeMillis()));
            // The path is kept before launching because the camera writes to EXTRA_OUTPUT, and the
            // 0x1003 branch finds the file through this field rather than through the result
            // intent.
            videoPath = file.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(file));
            // The limit is in seconds: 30 * 60 = 1800, the same ceiling that handleVideoItem
            // enforces.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30 * 60);
            // A value of 1 asks the camera for high-quality capture.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, 0x1003);
        }
    }

    private void pickVideo() {
        Intent intent = new Intent();
        // The picker intent differs by device brand. Meizu uses GET_CONTENT with an mp4 type,
        // OnePlus uses PICK with an mp4 type, and every other brand uses PICK on the video content
        // URI alone.
        if ("meizu".equalsIgnoreCase(android.os.Build.BRAND)) {
            intent.setAction("android.intent.action.GET_CONTENT");
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        } else if ("OnePlus".equalsIgnoreCase(android.os.Build.BRAND)) {
            intent.setAction("android.intent.action.PICK");
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        } else {
            intent.setAction("android.intent.action.PICK");
            intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 0x1002);
    }

    void showSourceDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("上传视频长不可超过30分钟");
        // The item order matters: index 0 picks and index 1 records, matching the switch below.
        builder.setItems(new String[]{"选取视频", "拍摄视频"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                pickVideo();
                                break;
                            case 1:
                                recordVideo();
                                break;
                        }
                    }
                });
        builder.create().show();
    }

    void requestCameraPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // requestEach emits one Permission per requested permission. The subscription is disposed
        // at ON_DESTROY, so no dialog opens after the fragment is gone.
        permissions.requestEach(Manifest.permission.CAMERA).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ObserverAdapter<Permission>() {
                    @Override
                    public void onNext(Permission value) {
                        // A denied permission ends the flow without any message.
                        if (value.granted) {
                            showSourceDialog();
                        }
                    }
                });
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        Bundle bundle = getArguments();
        // This requires the arguments set by newInstance, and a non-null Homework under "obj".
        homework = (Homework) bundle.getSerializable("obj");
        int status = homework.getStatus();
        // For status 101 or 102 the upload panel is hidden and only the player is shown.
        if (status == 101 || status == 102) {
            ll_upload.setVisibility(View.GONE);
            mVideoPlayer.setVisibility(View.VISIBLE);
            if (homework.getMaterial() != null) {
                // An empty thumbnail path skips thumbnail generation, which needs a local file,
                // for this remote URL.
                playVideo(homework.getMaterial().getUrl(), "");
            }

        } else {
            ll_upload.setVisibility(View.VISIBLE);
            mVideoPlayer.setVisibility(View.GONE);
        }
        // The reload button restarts the same permission, then source, flow as the upload label.
        ViewExtKt.setOnSingleClickListener(reBtn, view1 -> {
            requestCameraPermission();
            return null;
        });


    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        Bundle bundle = getArguments();
        // The button shows only when showReload was passed as true. A missing key hides it.
        if (bundle.containsKey("showReload") && bundle.getBoolean("showReload")) {
            reBtn.setVisibility(View.VISIBLE);
        } else {
            reBtn.setVisibility(View.GONE);
        }

        ViewExtKt.setOnSingleClickListener(tvupname, view1 -> {
            requestCameraPermission();
            return null;
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lc_fragment_lesswork_vide;
    }

    /**
     * The keys "showReload" and "obj" must match those read in initView and initData.
     */
    public static LessonWorkVideoFragment newInstance(boolean showReload, Homework homework) {
        Bundle args = new Bundle();
        args.putBoolean("showReload", showReload);
        args.putSerializable("obj", homework);
        LessonWorkVideoFragment fragment = new LessonWorkVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Uri getFileUri(File file) {
        // The authority is the package name plus ".fileprovider". FileProvider rejects it unless a
        // provider with that authority is declared for the app.
        String packageName = getActivity().getPackageName() + ".fileprovider";
        if (Build.VERSION.SDK_INT > 23) {
            return FileProvider.getUriForFile(getActivity(), packageName, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    private void handleVideoItem(VideoItem item) {
        if (item == null) {
            showToastRes(R.string.fetching_video_failed_tips);
            return;
        }
        //视频时长需在10秒到30分钟之间
        if (item.getDuration() < 10 || item.getDuration() > 30 * 60) {
            // The range is 10 to 1800 seconds. For example, a 5-second clip or an 1801-second clip
            // is refused here, and the message is formatted with 30 as the minute limit.
            showToast(StringRes.getString(R.string.please_select_time_during_video, 30));
            return;
        }
        videoPath = item.getPath();
        if (uploadListener != null) {
            // The listener receives the local path and the item's title before playback starts.
            uploadListener.onVideoSelected(videoPath, item.getTitle());
        }
        mVideoPlayer.setVisibility(View.VISIBLE);
        reBtn.setVisibility(View.VISIBLE);
        playVideo("file://" + videoPath, videoPath);
    }


    final boolean isVideoFile(String path) {
        if (path == null) {
            return false;
        }
        // The check is case-sensitive and looks only at the ending, so "clip.MP4" returns false.
        return path.endsWith(".mp4") || path.endsWith(".mov") || path.endsWith("3gp");
    }

    private void playVideo(String path, String thumbPath) {
        // The player is set up without caching and with an empty title.
        mVideoPlayer.setUp(path, false, "");
        // A thumbnail is only created when a local path is given. Remote material passes "".
        if (!TextUtils.isEmpty(thumbPath)) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(thumbPath, MediaStore.Video.Thumbnails.MINI_KIND));
            mVideoPlayer.setThumbImageView(imageView);
        }
        mVideoPlayer.setShowFullAnimation(false);
        mVideoPlayer.setAutoFullWithSize(true);
        // The fullscreen button is rewired to open fullscreen, hiding the action bar and status
        // bar.
        ViewExtKt.setOnSingleClickListener(mVideoPlayer.getFullscreenButton(), view -> {
            mVideoPlayer.startWindowFullscreen(getActivity(), true, true);
            return null;
        });
        mVideoPlayer.getBackButton().setVisibility(View.GONE);
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0x1002: {
                    if (data == null) {
                        showToastRes(R.string.fetching_video_failed_tips);
                        return;
                    }
                    Uri uri = data.getData();
                    if (uri == null) {
                        showToastRes(R.string.fetching_video_failed_tips);
                        return;
                    }
                    ContentResolver resolver = getActivity().getContentResolver();
                    // The cursor is closed right after VideoItem reads it, even when fromCursor
                    // returned null.
                    Cursor cursor = resolver.query(uri, null, null, null, null);
                    VideoItem item = VideoItem.fromCursor(cursor);
                    if (cursor != null) {
                        cursor.close();
                    }
                    // A picked item needs a thumbnail path and a video extension. Otherwise the
                    // user is asked to choose an mp4.
                    if (item == null || TextUtils.isEmpty(item.getImagePath()) || !isVideoFile(item.getPath())) {
                        showToastRes(R.string.invalid_video_please_choose_mp4);
                        return;
                    }
                    // When the content provider reports no duration, it is read from the file
                    // itself, so handleVideoItem has a value to check.
                    if (item.getDuration() == 0) {
                        item.setDuration((int) (VideoUtils.getVideoDuration(item.getPath()) / 1000 / 1000));
                    }
                    handleVideoItem(item);
                }
                break;
                case 0x1003: {
                    // videoPath is null when recordVideo found no camera app and the state saved
                    // no path.
                    if (videoPath == null) {
                        return;
                    }
                    File file = new File(videoPath);
                    // If the camera left no file, the result is dropped without a message.
                    if (file.exists()) {
                        // The recorded item has a null thumbnail path. It goes straight to
                        // handleVideoItem, which does not check that field.
                        VideoItem item = new VideoItem(file.getName(), file.getAbsolutePath(),
                                null, (int) (VideoUtils.getVideoDuration(videoPath) / 1000 / 1000), file.length());
                        try {
                            // The broadcast asks the media scanner to index the new file. Any
                            // exception is ignored so the video is still handled.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoPath)));
                            getActivity().sendBroadcast(intent);
                        } catch (Exception e) {

                        }
                        handleVideoItem(item);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This restores the recording path in case the fragment was recreated while the camera app
        // was in front.
        if (savedInstanceState != null) {
            videoPath = savedInstanceState.getString("videoPath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putString("videoPath", videoPath);
    }

    public void setUploadListener(OnUpLoadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public interface OnUpLoadListener {
        /**
         * Called once per accepted video, with its absolute path and title.
         */
        void onVideoSelected(String videoPath, String title);
    }
}
