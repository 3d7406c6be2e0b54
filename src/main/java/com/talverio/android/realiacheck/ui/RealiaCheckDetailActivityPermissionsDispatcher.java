/*
 * Runs the camera permission flow for RealiaCheckDetailActivity with request code 0. The check
 * opens the camera at once if permission is held, shows the activity's rationale dialog when the
 * system says to, and otherwise requests the permission. The activity forwards the result here,
 * which then opens the camera or reports denial.
 */
package com.talverio.android.realiacheck.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RealiaCheckDetailActivityPermissionsDispatcher {
  private static final String[] CAMERA_PERMISSIONS = {
      "android.permission.CAMERA"
  };

  static void checkCameraPermissionWithPermissionCheck(RealiaCheckDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.openCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
        target.showRationaleDialog(new RealiaCheckDetailActivityOpenCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 0);
      }
    }
  }

  static void handleCameraPermissionResult(RealiaCheckDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case 0:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openCamera();
      } else {
        // After a refusal with no rationale due, the user has chosen not to be asked again, so
        // that case gets its own callback.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          target.onCameraNeverAskAgain();
        } else {
          target.onCameraDenied();
        }
      }
      break;
      // Other request codes belong to other requests and are ignored.
      default:
      break;
    }
  }

  private static final class RealiaCheckDetailActivityOpenCameraPermissionRequest implements PermissionRequest {
    /**
     * The weak reference keeps a pending dialog request from holding the activity; if it has been
     * collected, proceed and cancel do nothing.
     */
    private final WeakReference<RealiaCheckDetailActivity> weakTarget;

    private RealiaCheckDetailActivityOpenCameraPermissionRequest(RealiaCheckDetailActivity target) {
      this.weakTarget = new WeakReference<RealiaCheckDetailActivity>(target);
    }

    @Override
    public void proceed() {
      RealiaCheckDetailActivity target = weakTarget.get();
      if (target == null) return;
      // Proceeding sends the same code 0 request, so the outcome returns through
      // handleCameraPermissionResult.
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 0);
    }

    @Override
    public void cancel() {
      RealiaCheckDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
