/*
 * Fills a TeachFragment.ViewHolder's icon and title fields from its row view on the UI thread, and
 * nulls them in unbind. Clearing target first means any second unbind throws.
 */
package com.talverio.android.teachcenter.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeachFragment$ViewHolder_ViewBinding implements Unbinder {
  private TeachFragment.ViewHolder target;

  @UiThread
  public TeachFragment$ViewHolder_ViewBinding(TeachFragment.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a row
    // layout lacking either view fails here.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
