/*
 * Decides how to obtain the camera permission for AddNewGoodsActivity. If it is already held, the
 * activity's granted callback runs at once. If a rationale is due, the activity gets a
 * PermissionRequest to show its own dialog; otherwise the system prompt opens with
 * REQUEST_SHOWCAMERA. handlePermissionResult maps the system's answer back to the granted, denied
 * or never-ask-again callbacks.
 */
package com.talverio.android.inventory.ui;

import android.Manifest;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AddNewGoodsActivityPermissionsDispatcher {
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    static void showCameraWithPermissionCheck(AddNewGoodsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.onCameraPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.showCameraRationaleDialog(new AddNewGoodsActivityOpenCameraPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_SHOWCAMERA);
        }
    }

    private static final int REQUEST_SHOWCAMERA = 0;

    static void handlePermissionResult(AddNewGoodsActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCAMERA:
                // verifyPermissions checks the returned grant results for the requested
                // permission.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraPermissionGranted();
                } else {
                    // A denial that has no rationale left to show is treated as never ask again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                        target.onCameraPermissionNeverAskAgain();
                    } else {
                        target.onCameraPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class AddNewGoodsActivityOpenCameraPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending request does not keep the activity alive; proceed and cancel do
         * nothing once it is gone.
         */
        private final WeakReference<AddNewGoodsActivity> weakTarget;

        private AddNewGoodsActivityOpenCameraPermissionRequest(AddNewGoodsActivity target) {
            this.weakTarget = new WeakReference<AddNewGoodsActivity>(target);
        }

        @Override
        public void proceed() {
            AddNewGoodsActivity target = weakTarget.get();
            if (target == null) return;
            // Uses the same request code as the direct path, so the answer reaches the same branch
            // of handlePermissionResult.
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_SHOWCAMERA);
        }

        @Override
        public void cancel() {
            AddNewGoodsActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraPermissionDenied();
        }

    }
}
