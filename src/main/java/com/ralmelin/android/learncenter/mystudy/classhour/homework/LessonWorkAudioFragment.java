/*
 * Lets the user record an audio answer for homework or play one back. newInstance stores the
 * showReload flag and the Homework in arguments, and initData reads them back: status 101 or 102
 * shows the player and loads the material's audio, while any other status shows the upload area.
 * Clicks on the upload text or the re-record button open RecordAudio2Activity, but only once
 * RECORD_AUDIO has been granted. The result loads the recorded file into the player and passes its
 * path to OnUpLoadListener. Playback pauses in onPause and is released in onDestroyView.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.homework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.smart.android.audiorec.utils.AudioFileUtil;
import com.smart.android.audiorec.widget.AudioPlayView;
import com.smart.android.rxpermission.RxPermissions;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.FileUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Homework;
import com.ralmelin.android.ui.ext.ViewExtKt;
import com.xz.android.net.internal.DownLoadTask;

import java.io.File;

public class LessonWorkAudioFragment extends BaseFragment {
  /**
   * These view fields are filled and cleared by LessonWorkAudioFragment_ViewBinding.
   */
  @BindView(R2.id.tvupname)
    TextView tvupname;

  @BindView(R2.id.reBtn)
    Button reBtn;

  @BindView(R2.id.ll_upload)
    RelativeLayout ll_upload;

  @BindView(R2.id.llaudio)
    RelativeLayout llaudio;

  @BindView(R2.id.audioView)
    AudioPlayView audioView;

  private Homework homework;
  private RxPermissions rxPermissions;
  /**
   * Only the permission callback sets this, and only to true; while it stays false, onClick
   * ignores taps.
   */
  private boolean permissionGranted = false;

  public static LessonWorkAudioFragment newInstance(boolean showReload, Homework obj) {
    Bundle args = new Bundle();
    args.putBoolean("showReload", showReload);
    args.putSerializable("obj", obj);
    LessonWorkAudioFragment fragment = new LessonWorkAudioFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initData(View view) {
    super.initData(view);
    homework = (Homework) getArguments().getSerializable("obj");

    // homework comes from the arguments written by newInstance, so callers must go through
    // newInstance.
    if (homework.getStatus() == 101 || homework.getStatus() == 102) {
      ll_upload.setVisibility(View.GONE);
      llaudio.setVisibility(View.VISIBLE);
      if(this.homework!=null&&this.homework.getMaterial()!=null){
        // The cache file name is built from the material URL, so the same URL maps to the same
        // cached file.
        loadAudio(this.homework.getMaterial().getUrl(),  AudioFileUtil.buildFileName(this.homework.getMaterial().getUrl()));
      }
    } else {
      ll_upload.setVisibility(View.VISIBLE);
      llaudio.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDestroyView() {

    super.onDestroyView();
    if (audioView != null) {
      audioView.release();
    }
  }

  @Override
  protected void initView(View view) {
    super.initView(view);


    // Without the key, the re-record button stays hidden.
    if (getArguments().containsKey("showReload") && getArguments().getBoolean("showReload")) {
      reBtn.setVisibility(View.VISIBLE);
    } else {
      reBtn.setVisibility(View.GONE);
    }

    // The permission is requested as soon as the view is set up, before any tap, so that a later
    // tap finds the flag already set.
    requestRecordPermission();

    // Both views go through onClick, which applies the permission check.
    ViewExtKt.setOnSingleClickListener(view.findViewById(R.id.tvupname), v -> {
      onClick(v);
      return null;
    });

    ViewExtKt.setOnSingleClickListener(view.findViewById(R.id.reBtn), v -> {
      onClick(v);
      return null;
    });
  }

  public void onClick(View v) {
    if (!permissionGranted) {
      return;
    }
    if (v.getId() == R.id.tvupname || v.getId() == R.id.reBtn) {
      startRecord();
    }
  }

  private void startRecord() {
    Intent intent = new Intent(getActivity(), RecordAudio2Activity.class);
    // 0x100A is the request code that onActivityResult matches.
    startActivityForResult(intent, 0x100A);
  }

  @Override
  public void onPause() {
    super.onPause();
    if (audioView != null) {
      audioView.pause();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.lc_fragment_lesswork_audio;
  }

  /**
   * A path containing "http" counts as remote: an already cached file in the audio directory is
   * played directly, otherwise it is downloaded there first and played when done. Any other path
   * is treated as a local file and played as is.
   */
  private void loadAudio(final String path, String fileName) {
    if (TextUtils.isEmpty(path)) {
      return;
    }
    if (path.contains("http") || path.contains("https")) {
      // For fileName "a.mp3" the target is the audio directory path, then "/", then "a.mp3".
      String targetFile = FileUtils.getDirPath("audio") + '/' +fileName;
      if (new File(targetFile).exists()) {
        audioView.setDataPath(targetFile);
      } else {
        new DownLoadTask(getActivity()).start(new DownLoadTask.FileInfo(FileUtils.getDirPath("audio"),fileName,path),
            new DownLoadTask.DownloadFileTaskFinishListener() {
              @Override
              public void onFinished(File file) {
                // The download finishes later, by which time unbind may have set audioView to
                // null, so it is checked before use.
                if (audioView != null) {
                  audioView.setDataPath(file.getPath());
                }
              }
            });
      }
    } else {
      audioView.setDataPath(path);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK && requestCode == 0x100A) {
      if (data == null) {
        return;
      }
      // The recording screen returns the file path under the "str" extra.
      String recordedPath = data.getStringExtra("str");
      // Any current playback stops before the view switches to the new recording.
      audioView.stopPlayback();
      reBtn.setVisibility(View.VISIBLE);
      ll_upload.setVisibility(View.GONE);
      llaudio.setVisibility(View.VISIBLE);

      // The empty file name only matters for remote paths; a local recording path is played
      // directly.
      loadAudio(recordedPath, "");
      // The listener is optional and is set through setOnUpLoadListener.
      if(uploadListener!=null){
        uploadListener.onAudioRecorded(recordedPath);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
  OnUpLoadListener uploadListener;
  public void setOnUpLoadListener(OnUpLoadListener uploadListener){
    this.uploadListener = uploadListener;
  }
  public interface OnUpLoadListener{
    void onAudioRecorded(String filePath);
  }

  /**
   * RxPermissions is created once and reused; AutoDispose ends the subscription at ON_DESTROY, so
   * the callback cannot run after the fragment is destroyed.
   */
  private void requestRecordPermission() {
    if (rxPermissions == null) {
      rxPermissions = new RxPermissions(this);
    }

    rxPermissions
        .request(Manifest.permission.RECORD_AUDIO)
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
        .subscribe(granted -> {
          if (granted) {
            permissionGranted = true;
          }
        });
  }
}
