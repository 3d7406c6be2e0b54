/*
 * Binds FileCenterActivity.rvView from the given root view and clears it again on unbind.
 * findRequiredViewAsType fails if R.id.rvView is absent or is not an LQRRecyclerView.
 */
package com.smart.android.filecenter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;

public class FileCenterActivity_ViewBinding implements Unbinder {
  private FileCenterActivity target;

  @UiThread
  public FileCenterActivity_ViewBinding(FileCenterActivity target, View source) {
    this.target = target;

    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", LQRRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileCenterActivity target = this.target;
    // The first unbind nulls target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvView = null;
  }
}
