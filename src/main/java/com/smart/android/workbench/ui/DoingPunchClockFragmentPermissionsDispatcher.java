/*
 * Decides whether the punch clock may be shown, based on location permission. The fragment calls
 * showPunchClockWithPermissionCheck and must pass the system's answer on to
 * onRequestPermissionsResult, which uses the same permission array and request code. Each call
 * ends in at most one fragment method (showPunchClock, onShowRationale, onPermissionDenied or
 * onNeverAskAgain) or in a system permission prompt.
 */
package com.smart.android.workbench.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes the punch-clock location check: if already granted it calls showPunchClock directly,
 * otherwise it shows a rationale or asks the system with request code 0.
 */
final class DoingPunchClockFragmentPermissionsDispatcher {
  /**
   * Both permissions are checked as a set: hasSelfPermissions is true only when every entry is
   * granted, so fine and coarse location must both be held.
   */
  private static final String[] LOCATION_PERMISSIONS = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  /**
   * Must match the case label in onRequestPermissionsResult, because a result carrying any other
   * code is ignored there.
   */
  private static final int REQUEST_SHOWPUNCHCLOCK = 0;

  static void showPunchClockWithPermissionCheck(DoingPunchClockFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), LOCATION_PERMISSIONS)) {
      target.showPunchClock();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
        target.onShowRationale(new DoingPunchClockFragmentShowPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(LOCATION_PERMISSIONS, REQUEST_SHOWPUNCHCLOCK);
      }
    }
  }

  static void onRequestPermissionsResult(DoingPunchClockFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWPUNCHCLOCK:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showPunchClock();
      } else {
        // After a denial, if no rationale can be shown, the user has blocked further prompts, so
        // onNeverAskAgain runs; otherwise it counts as a plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
          target.onNeverAskAgain();
        } else {
          target.onPermissionDenied();
        }
      }
      break;
      // Other request codes fall through silently, so the fragment can forward every permission
      // result here without filtering.
      default:
      break;
    }
  }

  private static final class DoingPunchClockFragmentShowPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending rationale dialog does not keep the fragment alive. proceed and
     * cancel do nothing once the fragment has been collected.
     */
    private final WeakReference<DoingPunchClockFragment> weakTarget;

    private DoingPunchClockFragmentShowPermissionPermissionRequest(DoingPunchClockFragment target) {
      this.weakTarget = new WeakReference<DoingPunchClockFragment>(target);
    }

    @Override
    public void proceed() {
      DoingPunchClockFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(DoingPunchClockFragmentPermissionsDispatcher.LOCATION_PERMISSIONS, REQUEST_SHOWPUNCHCLOCK);
    }

    @Override
    public void cancel() {
      DoingPunchClockFragment target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
