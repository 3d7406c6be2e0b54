/*
 * Runs the microphone permission flow for ChipDiscernResultActivity with request code 1 and
 * reports the result back to the activity. recordAudioWithPermissionCheck registers the reader
 * when the permission is already held. Otherwise it offers a rationale when Android says one is
 * due, or asks the system directly. onPermissionResult must be called from the activity's
 * onRequestPermissionsResult to finish the flow. The rationale request object asks again or
 * reports denial through a weak reference to the activity.
 */
package com.talverio.android.chip.ui;

import android.content.Context;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChipDiscernResultActivityPermissionsDispatcher {
    private static final String[] audioPermissions = new String[]{"android.permission.RECORD_AUDIO"};

    static void recordAudioWithPermissionCheck(ChipDiscernResultActivity target) {
        // The activity itself serves as the Context for the permission check.
        if (PermissionUtils.hasSelfPermissions((Context) target, audioPermissions)) {
            target.registerReader();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, audioPermissions)) {
                target.showRationale(new ChipDiscernResultActivityNeedPermissionPermissionRequest(target));
            } else {
                // Code 1 is the only code onPermissionResult acts on, so the two must stay equal.
                ActivityCompat.requestPermissions(target, audioPermissions, 1);
            }
        }
    }

    static void onPermissionResult(ChipDiscernResultActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.registerReader();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, audioPermissions)) {
                    target.onPermissionDeniedForever();
                } else {
                    target.onPermissionDenied();
                }
                break;
            // Results for any other request code are ignored here.
            default:
                break;
        }
    }

    private static final class ChipDiscernResultActivityNeedPermissionPermissionRequest implements PermissionRequest {
        /**
         * The reference is weak so a rationale still pending when the activity is destroyed
         * neither keeps the activity alive nor calls into it.
         */
        private final WeakReference<ChipDiscernResultActivity> activityRef;

        private ChipDiscernResultActivityNeedPermissionPermissionRequest(ChipDiscernResultActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ChipDiscernResultActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, ChipDiscernResultActivityPermissionsDispatcher.audioPermissions, 1);
        }

        @Override
        public void cancel() {
            ChipDiscernResultActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onPermissionDenied();
        }
    }
}
