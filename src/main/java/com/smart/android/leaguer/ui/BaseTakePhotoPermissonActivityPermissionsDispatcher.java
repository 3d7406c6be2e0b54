/*
 * Requests CAMERA for a BaseTakePhotoPermissonActivity and routes the outcome to its hooks.
 * requestCameraWithCheck calls onCameraPermissionGranted at once when the permission is already
 * held. When the system advises an explanation, it passes a PermissionRequest to showRationale,
 * and otherwise it asks with REQUEST_CAMERA. onRequestPermissionsResult then maps that request
 * code to the grant hook or one of the denial hooks.
 */
package com.smart.android.leaguer.ui;

import android.content.Context;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BaseTakePhotoPermissonActivityPermissionsDispatcher {
  private static final String[] permissions = new String[]{"android.permission.CAMERA"};

  /**
   * The activity forwards every permission result here, and only this code is acted on.
   */
  private static final int REQUEST_CAMERA = 1;

  static void requestCameraWithCheck(BaseTakePhotoPermissonActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, permissions)) {
      target.onCameraPermissionGranted();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
        target.showRationale(new BaseTakePhotoPermissonActivityShowPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, permissions, REQUEST_CAMERA);
      }
    }
  }

  private static final class BaseTakePhotoPermissonActivityShowPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending rationale request does not keep a destroyed activity alive;
     * proceed and cancel do nothing once it has been collected.
     */
    private final WeakReference<BaseTakePhotoPermissonActivity> weakTarget;

    private BaseTakePhotoPermissonActivityShowPermissionPermissionRequest(BaseTakePhotoPermissonActivity target) {
      this.weakTarget = new WeakReference<BaseTakePhotoPermissonActivity>(target);
    }

    @Override
    public void proceed() {
      BaseTakePhotoPermissonActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, permissions, REQUEST_CAMERA);
    }

    @Override
    public void cancel() {
      BaseTakePhotoPermissonActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraPermissionNeverAsk();
    }
  }

  static void onRequestPermissionsResult(BaseTakePhotoPermissonActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA:
        // The grant hook runs only when verifyPermissions accepts every entry of grantResults.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onCameraPermissionGranted();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.onCameraPermissionDenied();
          } else {
            target.onCameraPermissionNeverAsk();
          }
        }
        break;
      default:
        break;
    }
  }
}
