/*
 * Maps the camera permission flow onto the activity's callbacks. requestOpenCameraWithCheck calls
 * onCameraPermitted when the permission is held, shows the rationale dialog when the system asks
 * for one, and otherwise asks the system directly. onCameraPermissionResult handles the answer for
 * request code 1, and the nested PermissionRequest lets the rationale dialog continue or cancel.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PracticalVideoUploadActivityPermissionsDispatcher {
  private static final String[] CAMERA_PERMISSIONS = new String[] {"android.permission.CAMERA"};

  private static final int CAMERA_PERMISSION_REQUEST = 1;

  static void requestOpenCameraWithCheck(@NonNull PracticalVideoUploadActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, CAMERA_PERMISSIONS)){
      target.onCameraPermitted();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
      target.showPermissionRationale(new PracticalVideoUploadActivityOpenCameraPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, CAMERA_PERMISSION_REQUEST);
    }
  }

  static void onCameraPermissionResult(@NonNull PracticalVideoUploadActivity target,
      int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case CAMERA_PERMISSION_REQUEST:
          // verifyPermissions passes only when every result is granted.
          if (PermissionUtils.verifyPermissions(grantResults)) {
              target.onCameraPermitted();
          } else {
              // After a refusal, a missing rationale flag means the user chose not to be asked
              // again, so the settings dialog is the only path left.
              if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)){
                  target.onCameraPermissionNeverAskAgain();
              }else {
                  target.onCameraPermissionDenied();
              }
          }
        break;
      default:
        break;
    }
  }

  private static final class PracticalVideoUploadActivityOpenCameraPermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending rationale dialog from holding a destroyed activity; both
     * methods do nothing once it is gone.
     */
    private final WeakReference<PracticalVideoUploadActivity> activityRef;

    private PracticalVideoUploadActivityOpenCameraPermissionRequest(PracticalVideoUploadActivity activity) {
      this.activityRef = new WeakReference<PracticalVideoUploadActivity>(activity);
    }

    @Override
    public void proceed() {
      PracticalVideoUploadActivity activity = activityRef.get();
      if(activity == null) {
        return;
      }

      ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, CAMERA_PERMISSION_REQUEST);
    }

    @Override
    public void cancel() {
      PracticalVideoUploadActivity activity = activityRef.get();
      if(activity == null) {
        return;
      }

      activity.onCameraPermissionDenied();
    }
  }
}
