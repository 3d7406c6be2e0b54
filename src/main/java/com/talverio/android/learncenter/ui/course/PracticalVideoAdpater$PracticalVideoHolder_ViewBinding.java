/*
 * Binds a video list holder's player field to the CoverPlayer with the player id in the item view,
 * and clears it on unbind(). A missing view or one of another class makes the constructor throw.
 * unbind() may be called only once per instance.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.widget.CoverPlayer;

public class PracticalVideoAdpater$PracticalVideoHolder_ViewBinding implements Unbinder {
  private PracticalVideoAdpater.PracticalVideoHolder target;

  @UiThread
  public PracticalVideoAdpater$PracticalVideoHolder_ViewBinding(PracticalVideoAdpater.PracticalVideoHolder target,
      View source) {
    this.target = target;

    target.mStandardGSYVideoPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mStandardGSYVideoPlayer'", CoverPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticalVideoAdpater.PracticalVideoHolder target = this.target;
    // A null target means unbind() already ran, so the repeat call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStandardGSYVideoPlayer = null;
  }
}
