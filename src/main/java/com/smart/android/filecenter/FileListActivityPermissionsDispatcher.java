/*
 * Runs the camera permission flow for FileListActivity. showPhotoWithPermissionCheck calls
 * takePicture at once when the permission is held, otherwise asks the activity for a rationale or
 * asks the system directly. handlePermissionResult maps the system answer back to takePicture,
 * onNeverAskAgain or onPermissionDenied, with request code 0 tying the request to its result.
 */
package com.smart.android.filecenter;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FileListActivityPermissionsDispatcher {
  private static final String[] PERMISSION_SHOWPHOTO = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_SHOWPHOTO = 0;

  static void showPhotoWithPermissionCheck(FileListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWPHOTO)) {
      target.takePicture();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWPHOTO)) {
        target.showRationale(new FileListActivityShowPhotoPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWPHOTO, REQUEST_SHOWPHOTO);
      }
    }
  }

  static void handlePermissionResult(FileListActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWPHOTO:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.takePicture();
        } else {
          // After a refusal, a false rationale flag means the user chose not to be asked again, so
          // onNeverAskAgain runs; otherwise it is a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWPHOTO)) {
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

  private static final class FileListActivityShowPhotoPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a finished activity alive; proceed and
     * cancel do nothing once it is gone.
     */
    private final WeakReference<FileListActivity> weakTarget;

    private FileListActivityShowPhotoPermissionPermissionRequest(FileListActivity target) {
      this.weakTarget = new WeakReference<FileListActivity>(target);
    }

    @Override
    public void proceed() {
      FileListActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWPHOTO, REQUEST_SHOWPHOTO);
    }

    @Override
    public void cancel() {
      FileListActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }

  }
}
