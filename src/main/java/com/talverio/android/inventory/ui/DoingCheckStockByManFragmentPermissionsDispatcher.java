/*
 * Guards opening the scanner behind the camera permission. If the permission is already held,
 * openScanner runs at once. Otherwise the fragment either shows its explanation dialog or asks the
 * system directly. The system's answer comes back through onCameraPermissionResult and leads to
 * openScanner, onPermissionDenied or onPermissionNeverAskAgain. Every request here and the result
 * handler use request code 2.
 */
package com.talverio.android.inventory.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DoingCheckStockByManFragmentPermissionsDispatcher {
    private static final String[] cameraPermissions = {
            "android.permission.CAMERA"
    };


    static void showCameraWithCheck(DoingCheckStockByManFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), cameraPermissions)) {
            target.openScanner();
        } else {
            // The rationale dialog appears when the system reports that an explanation should be
            // shown before asking again.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                target.showRationaleDialog(new DoingCheckStockByManFragmentOpenCameraPermissionRequest(target));
            } else {
                target.requestPermissions(cameraPermissions, 2);
            }
        }
    }

    static void onCameraPermissionResult(DoingCheckStockByManFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openScanner();
                } else {
                    // After a refusal, if the system no longer suggests a rationale, the refusal
                    // is treated as "never ask again".
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                        target.onPermissionNeverAskAgain();
                    } else {
                        target.onPermissionDenied();
                    }
                }
                break;
        }
    }

    /**
     * Holds the fragment weakly so that a pending dialog does not keep it alive. If the fragment
     * is gone, proceed and cancel do nothing.
     */
    private static final class DoingCheckStockByManFragmentOpenCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<DoingCheckStockByManFragment> fragmentRef;

        private DoingCheckStockByManFragmentOpenCameraPermissionRequest(DoingCheckStockByManFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            DoingCheckStockByManFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(cameraPermissions, 2);
        }

        @Override
        public void cancel() {
            DoingCheckStockByManFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onPermissionDenied();
        }
    }
}
