/*
 * Finds the SpeedPlayer by its id in the activity's view and stores it in PlayerLandscapeActivity,
 * failing if the view is missing or of another type. unbind nulls the field and the target, so a
 * second call throws IllegalStateException.
 */
package com.talverio.android.learncenter.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.wdiget.SpeedPlayer;

public class PlayerLandscapeActivity_ViewBinding implements Unbinder {
    private PlayerLandscapeActivity target;

    @UiThread
    public PlayerLandscapeActivity_ViewBinding(PlayerLandscapeActivity target, View source) {
        this.target = target;

        target.mStandardGSYVideoPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mStandardGSYVideoPlayer'", SpeedPlayer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerLandscapeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStandardGSYVideoPlayer = null;
    }
}
