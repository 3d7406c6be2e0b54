/*
 * Binds the five view fields of LessonWorkAudioFragment from the given root view, and clears them
 * again in unbind. Each lookup has to find a view of the declared type, or binding fails.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.homework;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.audiorec.widget.AudioPlayView;
import com.talverio.android.learncenter.R;

public class LessonWorkAudioFragment_ViewBinding implements Unbinder {
  private LessonWorkAudioFragment target;

  public LessonWorkAudioFragment_ViewBinding(LessonWorkAudioFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name goes into that error message.
    target.tvupname = Utils.findRequiredViewAsType(source, R.id.tvupname, "field 'tvupname'", TextView.class);
    target.reBtn = Utils.findRequiredViewAsType(source, R.id.reBtn, "field 'reBtn'", Button.class);
    target.ll_upload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'll_upload'", RelativeLayout.class);
    target.llaudio = Utils.findRequiredViewAsType(source, R.id.llaudio, "field 'llaudio'", RelativeLayout.class);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.audioView, "field 'audioView'", AudioPlayView.class);
  }

  @Override
  public void unbind() {
    LessonWorkAudioFragment target = this.target;
    // A second unbind finds target already null and throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.tvupname = null;
    target.reBtn = null;
    target.ll_upload = null;
    target.llaudio = null;
    target.audioView = null;
  }
}
