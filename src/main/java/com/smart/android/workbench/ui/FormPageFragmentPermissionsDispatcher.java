/*
 * Routes a camera permission check for FormPageFragment. If the permission is held, openPicker
 * runs at once; otherwise a rationale or a system request with request code 1 comes first, and the
 * result is matched back on that same code. Denials go to onNeverAskAgain when the system will no
 * longer show a rationale, and to onCameraDenied otherwise.
 */
package com.smart.android.workbench.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FormPageFragmentPermissionsDispatcher {
  private static final String[] cameraPermissions = new String[] {"android.permission.CAMERA"};

  static void openPickerWithPermissionCheck(FormPageFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), cameraPermissions)) {
      target.openPicker();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
        target.onShowRationale(new FormPageFragmentShowPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(cameraPermissions, 1);
      }
    }
  }

  /**
   * Only request code 1, the code used above, is handled; any other code falls through and does
   * nothing.
   */
  static void onRequestPermissionsResult(FormPageFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 1:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openPicker();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
          target.onNeverAskAgain();
        } else {
          target.onCameraDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class FormPageFragmentShowPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale prompt does not keep the fragment alive; proceed and
     * cancel do nothing once it has been collected.
     */
    private final WeakReference<FormPageFragment> weakTarget;

    private FormPageFragmentShowPermissionPermissionRequest(FormPageFragment target) {
      this.weakTarget = new WeakReference<FormPageFragment>(target);
    }

    @Override
    public void proceed() {
      FormPageFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(FormPageFragmentPermissionsDispatcher.cameraPermissions, 1);
    }

    @Override
    public void cancel() {
      FormPageFragment target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
