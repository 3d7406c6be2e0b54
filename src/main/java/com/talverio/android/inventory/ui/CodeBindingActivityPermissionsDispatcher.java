/*
 * Decides whether to connect the reader at once, go through the rationale, or ask the system for
 * RECORD_AUDIO under request code 1, and routes the answer back to CodeBindingActivity. A grant on
 * any path ends in connectReader. A refusal goes to onPermissionNeverAskAgain when the system no
 * longer offers a rationale, and to onPermissionDenied otherwise.
 */
package com.talverio.android.inventory.ui;

import android.content.Context;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CodeBindingActivityPermissionsDispatcher {
    private static final String[] PERMISSIONS = new String[]{"android.permission.RECORD_AUDIO"};

    /**
     * Already granted connects at once; if a rationale is due, the activity decides through a
     * PermissionRequest; otherwise the system request is made.
     */
    static void requestPermissionsWithCheck(CodeBindingActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context)target, PERMISSIONS)) {
            target.connectReader();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showRationale(new CodeBindingActivityNeedPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, 1);
        }

    }

    static void onRequestPermissionsResult(CodeBindingActivity target, int requestCode, int[] grantResults) {
        // Only request code 1, the one this class sends, is handled.
        switch(requestCode) {
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.connectReader();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onPermissionNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending request does not keep it alive; proceed and cancel do
     * nothing once it is gone.
     */
    private static final class CodeBindingActivityNeedPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<CodeBindingActivity> weakTarget;

        private CodeBindingActivityNeedPermissionPermissionRequest(CodeBindingActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CodeBindingActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, CodeBindingActivityPermissionsDispatcher.PERMISSIONS, 1);
            }
        }

        @Override
        public void cancel() {
            CodeBindingActivity target = this.weakTarget.get();
            if (target != null) {
                target.onPermissionDenied();
            }
        }
    }
}
