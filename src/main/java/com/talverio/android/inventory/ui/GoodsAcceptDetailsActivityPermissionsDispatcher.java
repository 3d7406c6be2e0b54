/*
 * Runs the camera permission check before GoodsAcceptDetailsActivity scans. If the permission is
 * held, the scanner starts at once; if the system says a rationale should be shown, the activity's
 * dialog receives a request object; otherwise the system prompt is raised with request code 3. The
 * activity forwards permission results back here. A grant starts the scanner, and a refusal is
 * sorted into never-ask-again or plain denial by whether a rationale would still be shown.
 */
package com.talverio.android.inventory.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class GoodsAcceptDetailsActivityPermissionsDispatcher {
  private static final int REQUEST_STARTSCANNER = 3;

  private static final String[] PERMISSION_STARTSCANNER = new String[]{"android.permission.CAMERA"};

  static void startCameraWithPermissionCheck(GoodsAcceptDetailsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSCANNER)) {
      target.startScanner();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCANNER)) {
      target.showPermissionRationale(new GoodsAcceptDetailsActivityOpenCameraPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTSCANNER, REQUEST_STARTSCANNER);
    }
  }

  static void onRequestPermissionsResult(GoodsAcceptDetailsActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTSCANNER:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startScanner();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCANNER)) {
          target.onPermissionNeverAskAgain();
        } else {
          target.onPermissionDenied();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Handed to the rationale dialog; it holds the activity weakly so a dialog that outlives the
   * activity does not keep it alive, and both methods do nothing once the activity is gone.
   */
  private static final class GoodsAcceptDetailsActivityOpenCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<GoodsAcceptDetailsActivity> weakTarget;

    private GoodsAcceptDetailsActivityOpenCameraPermissionRequest(GoodsAcceptDetailsActivity target) {
      this.weakTarget = new WeakReference<GoodsAcceptDetailsActivity>(target);
    }

    @Override
    public void proceed() {
      GoodsAcceptDetailsActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTSCANNER, REQUEST_STARTSCANNER);
    }

    @Override
    public void cancel() {
      GoodsAcceptDetailsActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
