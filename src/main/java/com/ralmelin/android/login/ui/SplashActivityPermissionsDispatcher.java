/*
 * Turns SplashActivity's two permission requests into calls back to its methods. Each request
 * first checks whether the permission is already held and then calls the granted method directly,
 * otherwise shows the rationale with a PermissionRequest object when the system advises it,
 * otherwise asks the system with its request code. onRequestPermissionsResult maps the code back
 * and tells a plain denial from never-ask-again by whether a rationale would still be shown. The
 * PermissionRequest classes hold the activity weakly and do nothing once it is gone.
 */
package com.ralmelin.android.login.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
  /**
   * The codes 0 and 1 are the only way results are told apart in onRequestPermissionsResult, so
   * they must stay distinct.
   */
  private static final int REQUEST_PHONESTATE = 0;

  private static final String[] PHONESTATE_PERMISSIONS = new String[] {"android.permission.READ_PHONE_STATE"};

  private static final int REQUEST_STORAGE = 1;

  private static final String[] STORAGE_PERMISSIONS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  static void requestPhoneStatePermission(SplashActivity target) {
    // Already granted: the granted callback runs synchronously, without any dialog.
    if (PermissionUtils.hasSelfPermissions(target, PHONESTATE_PERMISSIONS)) {
      target.onPhoneStateGranted();
    } else {
      // The rationale step happens instead of the system prompt; the prompt only follows if the
      // user accepts the rationale dialog.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PHONESTATE_PERMISSIONS)) {
        target.showPhoneStateRationale(new SplashActivityReadPhoneStatePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PHONESTATE_PERMISSIONS, REQUEST_PHONESTATE);
      }
    }
  }

  static void requestStoragePermission(SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
      target.onStorageGranted();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
        target.showStorageRationale(new SplashActivityWriteStoragePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_STORAGE);
      }
    }
  }

  static void onRequestPermissionsResult(SplashActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PHONESTATE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onPhoneStateGranted();
      } else {
        // After a refusal, a rationale that is no longer advised means the user chose not to be
        // asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PHONESTATE_PERMISSIONS)) {
          target.onPhoneStateNeverAskAgain();
        } else {
          target.onPhoneStateDenied();
        }
      }
      break;
      case REQUEST_STORAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onStorageGranted();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
          target.onStorageNeverAskAgain();
        } else {
          target.onStorageDenied();
        }
      }
      break;
      // Result codes other than these two are ignored.
      default:
      break;
    }
  }

  private static final class SplashActivityReadPhoneStatePermissionRequest implements PermissionRequest {
    private final WeakReference<SplashActivity> weakTarget;

    private SplashActivityReadPhoneStatePermissionRequest(SplashActivity target) {
      this.weakTarget = new WeakReference<SplashActivity>(target);
    }

    @Override
    public void proceed() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      // Re-issues the system request, so its result comes back through onRequestPermissionsResult
      // like a first request.
      ActivityCompat.requestPermissions(target, PHONESTATE_PERMISSIONS, REQUEST_PHONESTATE);
    }

    @Override
    public void cancel() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the rationale is handled exactly like a refusal in the system prompt.
      target.onPhoneStateDenied();
    }
  }

  private static final class SplashActivityWriteStoragePermissionRequest implements PermissionRequest {
    private final WeakReference<SplashActivity> weakTarget;

    private SplashActivityWriteStoragePermissionRequest(SplashActivity target) {
      this.weakTarget = new WeakReference<SplashActivity>(target);
    }

    @Override
    public void proceed() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      // Same as the phone-state case but with the storage code, so the result reaches the storage
      // branch.
      ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_STORAGE);
    }

    @Override
    public void cancel() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the storage rationale goes to the storage-denied callback and its settings
      // dialog.
      target.onStorageDenied();
    }
  }
}
