/*
 * Gates the avatar camera flow on the camera permission. If the permission is held it calls
 * showCamera at once; if a rationale is due it hands the activity a request object to proceed or
 * cancel; otherwise it asks the system directly. The system's answer comes back through
 * onCameraPermissionResult, matched by a fixed request code.
 */
package com.cybelio.android.ui.me;

import android.content.Context;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserProfileActivityPermissionsDispatcher {

    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};


    /**
     * Must be the same in requestPermissions and onCameraPermissionResult; results with any other
     * code are ignored.
     */
    private static final int REQUEST_CAMERA = 2;

    static void showCameraWithPermissionCheck(UserProfileActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, CAMERA_PERMISSIONS)) {
            target.showCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            UserProfileActivityOpenCameraPermissionRequest request = new UserProfileActivityOpenCameraPermissionRequest(target);
            target.showCameraRationale(request);
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }
    }

    static void onCameraPermissionResult(UserProfileActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.showCamera();
            } else {
                // After a denial, the absence of a due rationale is read as "never ask again",
                // which leads to the settings dialog instead.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                    target.onCameraPermissionNeverAsk();
                } else {
                    target.onCameraPermissionDenied();
                }
            }
        }
    }

    /**
     * Holds the activity weakly, so a request kept by an open dialog does not keep a closed
     * activity alive; both methods do nothing once the activity is gone.
     */
    private static final class UserProfileActivityOpenCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<UserProfileActivity> weakTarget;

        private UserProfileActivityOpenCameraPermissionRequest(UserProfileActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            final UserProfileActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }

        @Override
        public void cancel() {
            final UserProfileActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraPermissionDenied();
        }
    }
}
