package com.ralmelin.android.learncenter.common.widget.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Follows the device's tilt while a player is fullscreen: while fullscreen, lying the device on
 * either side turns the screen to that landscape side; release stops listening.
 */
public class OrientationSensorHelper {

    private Activity activity;
    private OrientationEventListener listener;
    private boolean fullscreen;

    public OrientationSensorHelper(Activity activity) {
        this.activity = activity;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (!fullscreen || OrientationSensorHelper.this.activity == null
                        || orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Between 45 and 135 degrees the device lies on its right side, between 225 and
                // 315 on its left side.
                if (orientation > 45 && orientation < 135) {
                    OrientationSensorHelper.this.activity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (orientation > 225 && orientation < 315) {
                    OrientationSensorHelper.this.activity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void enterFullscreen(boolean animate) {
        fullscreen = true;
    }

    public void exitFullscreen(boolean animate) {
        fullscreen = false;
    }

    public void release() {
        listener.disable();
        activity = null;
    }
}
