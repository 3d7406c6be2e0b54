/*
 * Runs openCamera only when camera permission is held. Otherwise it either gives the fragment a
 * request object for a rationale dialog or asks the system directly with REQUEST_CAMERA. The
 * result handler matches that code and then opens the camera, or calls the never-ask-again or
 * denied callback.
 */
package com.talverio.android.inventory.ui;

import android.content.Context;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class InboundGoodsFragmentPermissionsDispatcher {
  private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

  /**
   * Used both in requestPermissions and in the result switch; results with any other code are
   * ignored.
   */
  private static final int REQUEST_CAMERA = 4;

  static void openCameraWithPermissionCheck(InboundGoodsFragment

      fragment) {
    if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), CAMERA_PERMISSIONS)) {
      fragment.openCamera();
    } else {
      // Android suggests a rationale after an earlier denial; the fragment's dialog then decides
      // whether to proceed or cancel.
      if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, CAMERA_PERMISSIONS)) {
        fragment.showCameraRationale(new InboundGoodsFragmentOpenCameraPermissionRequest(fragment));
      } else {
        fragment.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
      }
    }
  }

  static void onCameraPermissionResult(InboundGoodsFragment fragment, int requestCode,

                                       int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          fragment.openCamera();
        } else {
          // After a denial, Android no longer suggests a rationale once the user has chosen not to
          // be asked again, so the never-ask-again callback is chosen.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, CAMERA_PERMISSIONS)) {
            fragment.onCameraPermissionNeverAskAgain();
          } else {
            fragment.onCameraPermissionDenied();
          }
      }
      break;
      default:
      break;
      }
  }

  private static final class InboundGoodsFragmentOpenCameraPermissionRequest

      implements PermissionRequest {
    /**
     * A weak reference, so a pending request does not keep the fragment alive; if the fragment is
     * gone, proceed and cancel do nothing.
     */
    private final WeakReference<InboundGoodsFragment> fragmentRef;

    private InboundGoodsFragmentOpenCameraPermissionRequest(InboundGoodsFragment

                                                                    fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void proceed() {
      InboundGoodsFragment fragment = this.fragmentRef.get();
      if (fragment == null) {
        return;
      }
      fragment.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
    }

    @Override
    public void cancel() {
      InboundGoodsFragment fragment = this.fragmentRef.get();
      if (fragment == null) {
        return;
      }
      fragment.onCameraPermissionDenied();
    }

  }
}
