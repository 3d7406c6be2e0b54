/*
 * Runs the camera permission check for SubmitReceiptActivity and routes the outcome back to it.
 * checkCameraPermission either calls onCameraPermissionGranted directly, hands the activity a
 * request to show a rationale, or asks the system with request code 2. The system's answer returns
 * through the activity's onRequestPermissionsResult into handleRequestPermissionsResult, which
 * then picks granted, denied or never-ask-again.
 */
package com.smart.android.workbench.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SubmitReceiptActivityPermissionsDispatcher {
  private static final String[] cameraPermissions = new String[] {"android.permission.CAMERA"};

  static void checkCameraPermission(SubmitReceiptActivity target) {
    // If the permission is already granted, onCameraPermissionGranted runs with no dialog.
    if (PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
      target.onCameraPermissionGranted();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
        target.showRationale(new SubmitReceiptActivityShowPermissionPermissionRequest(target));
      } else {
        // Request code 2 must match the case in handleRequestPermissionsResult and the code used
        // in proceed.
        ActivityCompat.requestPermissions(target, cameraPermissions, 2);
      }
    }
  }

  static void handleRequestPermissionsResult(SubmitReceiptActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 2:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onCameraPermissionGranted();
      } else {
        // A refusal with no rationale to show means the user chose not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
          target.onNeverAskAgain();
        } else {
          target.onPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class SubmitReceiptActivityShowPermissionPermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending rationale request from holding a destroyed activity in
     * memory; proceed and cancel do nothing once it is gone.
     */
    private final WeakReference<SubmitReceiptActivity> weakTarget;

    private SubmitReceiptActivityShowPermissionPermissionRequest(SubmitReceiptActivity target) {
      this.weakTarget = new WeakReference<SubmitReceiptActivity>(target);
    }

    @Override
    public void proceed() {
      SubmitReceiptActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, cameraPermissions, 2);
    }

    @Override
    public void cancel() {
      SubmitReceiptActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
