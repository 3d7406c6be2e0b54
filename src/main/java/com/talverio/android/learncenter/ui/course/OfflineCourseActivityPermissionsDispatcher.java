/*
 * Gates the sign-in scan behind the camera permission for OfflineCourseActivity.
 * openCameraWithPermissionCheck starts the scan at once when access is granted, shows the
 * activity's rationale dialog when the system suggests one, and otherwise asks the system with
 * request code 0; the activity forwards the answer to onCameraPermissionResult.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.Context;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class OfflineCourseActivityPermissionsDispatcher {
  private static final String[] cameraPermissions = {
              "android.permission.CAMERA"
  };

  static void openCameraWithPermissionCheck(OfflineCourseActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, cameraPermissions)) {
      target.startSignScan();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
        target.showRationaleDialog(new OfflineCourseActivityOpenCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, cameraPermissions, 0);
      }
    }
  }

  static void onCameraPermissionResult(OfflineCourseActivity target, int requestCode,
      int[] grantResults) {
        switch (requestCode) {
          case 0:
              if (PermissionUtils.verifyPermissions(grantResults)) {
                target.startSignScan();
          } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)){
                    target.onCameraPermissionNeverAsk();
                } else {
                    target.onCameraPermissionDenied();
                }
              break;
          default:
              break;
        }
  }

  private static final class OfflineCourseActivityOpenCameraPermissionRequest implements PermissionRequest {
    /**
     * Weak so a rationale dialog left open does not keep a finished activity alive; both callbacks
     * do nothing once it is gone.
     */
    private final WeakReference<OfflineCourseActivity> activityRef;

    private OfflineCourseActivityOpenCameraPermissionRequest(OfflineCourseActivity target) {
      this.activityRef = new WeakReference<OfflineCourseActivity>(target);
    }

    @Override
    public void proceed() {
      OfflineCourseActivity target = this.activityRef.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, cameraPermissions, 0);
    }

    @Override
    public void cancel() {
      OfflineCourseActivity target = this.activityRef.get();
      if (target == null) return;
      target.onCameraPermissionDenied();
    }
  }
}
