/*
 * Maps the result of request code 0 for CALL_PHONE onto the activity: a grant calls doCallPhone. A
 * refusal calls onCallPhoneDenied when no rationale should be shown, otherwise
 * onCallPhoneShowRationale.
 */
package com.smart.android.leaguer.ui;

import permissions.dispatcher.PermissionUtils;

final class BaseCallPhonePermissonActivtyPermissionsDispatcher {
  private static final String[] permissions = new String[]{"android.permission.CALL_PHONE"};

  static void onRequestPermissionsResult(BaseCallPhonePermissonActivty target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case 0:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.doCallPhone();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.onCallPhoneDenied();
          } else {
            target.onCallPhoneShowRationale();
          }
        }
        break;
      // Other request codes are left for whatever issued them.
      default:
        break;
    }
  }
}
