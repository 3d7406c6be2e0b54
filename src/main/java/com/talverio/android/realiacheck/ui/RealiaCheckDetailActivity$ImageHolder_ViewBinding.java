/*
 * Binds the single image view of a RealiaCheckDetailActivity.ImageHolder from its row view and
 * clears it on unbind. Because the first unbind nulls target, a second call throws
 * IllegalStateException.
 */
package com.talverio.android.realiacheck.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.realiacheck.R;

public class RealiaCheckDetailActivity$ImageHolder_ViewBinding implements Unbinder {
  private RealiaCheckDetailActivity.ImageHolder target;

  @UiThread
  public RealiaCheckDetailActivity$ImageHolder_ViewBinding(RealiaCheckDetailActivity.ImageHolder target,
      View source) {
    this.target = target;

    // Throws if source has no view with this id or that view is not an ImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealiaCheckDetailActivity.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
