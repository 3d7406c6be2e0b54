/*
 * Connects LessonWorkVideoFragment's four view fields to the views in its inflated layout and
 * clears them again on unbind. Each lookup throws if its id is missing or the view has the wrong
 * type. A second unbind throws instead of clearing twice.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.homework;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.talverio.android.learncenter.R;

public class LessonWorkVideoFragment_ViewBinding implements Unbinder {
  private LessonWorkVideoFragment target;

  public LessonWorkVideoFragment_ViewBinding(LessonWorkVideoFragment target, View source) {
    this.target = target;

    // The error text names the field that could not be bound when the lookup fails.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mVideoPlayer'", StandardGSYVideoPlayer.class);
    target.tvupname = Utils.findRequiredViewAsType(source, R.id.tvupname, "field 'tvupname'", TextView.class);
    target.reBtn = Utils.findRequiredViewAsType(source, R.id.reBtn, "field 'reBtn'", Button.class);
    target.ll_upload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'll_upload'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LessonWorkVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mVideoPlayer = null;
    target.tvupname = null;
    target.reBtn = null;
    target.ll_upload = null;
  }
}
