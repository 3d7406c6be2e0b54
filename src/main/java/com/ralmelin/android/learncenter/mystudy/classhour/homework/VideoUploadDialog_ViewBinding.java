/*
 * Connects VideoUploadDialog's title, description and progress fields to views in the given
 * layout. Each lookup throws if its id is missing or the view has the wrong type. unbind nulls the
 * fields, and a second unbind throws.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.homework;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class VideoUploadDialog_ViewBinding implements Unbinder {
  private VideoUploadDialog dialog;

  public VideoUploadDialog_ViewBinding(VideoUploadDialog dialog, View source) {
    this.dialog = dialog;

    dialog.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextView'", TextView.class);
    dialog.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescription'", TextView.class);
    dialog.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_upload, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoUploadDialog dialog = this.dialog;
    if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
    // The dialog reference is cleared first, so any later unbind hits the exception above.
    this.dialog = null;

    dialog.mTextView = null;
    dialog.mDescription = null;
    dialog.mProgressBar = null;
  }
}
