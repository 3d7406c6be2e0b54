/*
 * Connects VideoUploadDialog's title, description and progress views to its fields by resource id,
 * and routes clicks on tv_dismiss to the dialog's diss method. The click listener is debouncing,
 * so a second tap in quick succession is dropped. The dismiss view is kept in a field so that
 * unbind can remove its listener while clearing the view fields. unbind may run only once.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class VideoUploadDialog_ViewBinding implements Unbinder {
  private VideoUploadDialog target;

  private View dismissView;

  @UiThread
  public VideoUploadDialog_ViewBinding(final VideoUploadDialog target, View source) {
    this.target = target;

    View view;
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextView'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescription'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_upload, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_dismiss, "method 'diss'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.diss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoUploadDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mDescription = null;
    target.mProgressBar = null;

    // Removing the listener drops the view's reference to the dialog through the click callback.
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
