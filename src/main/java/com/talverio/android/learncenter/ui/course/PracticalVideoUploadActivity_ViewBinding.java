/*
 * Binds the activity's four views from the layout and wires two click handlers: the next button
 * calls next() and the upload image calls upload(v). Each required-view lookup throws if the id is
 * missing or the view has the wrong type. unbind clears the fields and listeners, and a second
 * call throws IllegalStateException.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.talverio.android.learncenter.R;

public class PracticalVideoUploadActivity_ViewBinding implements Unbinder {
  private PracticalVideoUploadActivity target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View viewBtnNext;

  private View viewImageUpload;

  @UiThread
  public PracticalVideoUploadActivity_ViewBinding(final PracticalVideoUploadActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mButton' and method 'next'");
    target.mButton = Utils.castView(view, R.id.btn_next, "field 'mButton'", Button.class);
    viewBtnNext = view;
    // DebouncingOnClickListener ignores clicks that arrive too close together, so a double tap
    // does not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    target.imageVideo = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'imageVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_upload, "field 'imageUpload' and method 'upload'");
    target.imageUpload = Utils.castView(view, R.id.image_upload, "field 'imageUpload'", ImageView.class);
    viewImageUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upload(v);
      }
    });
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mVideoPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticalVideoUploadActivity target = this.target;
    // A second unbind call is rejected rather than touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.imageVideo = null;
    target.imageUpload = null;
    target.mVideoPlayer = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewImageUpload.setOnClickListener(null);
    viewImageUpload = null;
  }
}
