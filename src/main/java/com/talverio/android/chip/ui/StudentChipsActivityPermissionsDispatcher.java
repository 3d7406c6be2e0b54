/*
 * Decides when StudentChipsActivity may register its chip reader by checking the record-audio
 * permission. If it is held the reader registers at once; if a rationale is due the activity gets
 * a request object to proceed or cancel; otherwise the system dialog is opened with request code
 * 2. The result for code 2 registers the reader on grant and otherwise tells apart a plain denial
 * from a never-ask-again choice.
 */
package com.talverio.android.chip.ui;

import android.content.Context;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StudentChipsActivityPermissionsDispatcher {
    /**
     * The single permission checked and requested by every path here.
     */
    private static final String[] permissions = new String[]{"android.permission.RECORD_AUDIO"};

    static void checkRecordAudioWithCheck(StudentChipsActivity target) {
        if(PermissionUtils.hasSelfPermissions((Context) target, permissions)) {
            target.registerReader();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            StudentChipsActivityPermissionsDispatcher.StudentChipsActivityNeedPermissionPermissionRequest permissionRequest = new StudentChipsActivityPermissionsDispatcher.StudentChipsActivityNeedPermissionPermissionRequest(target);
            target.showRationale(permissionRequest);
        } else {
            // Request code 2 must match the case in onRequestPermissionsResult and the code used
            // in proceed.
            ActivityCompat.requestPermissions(target, permissions, 2);
        }

    }

    static void onRequestPermissionsResult(StudentChipsActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
        case 2:
            // Succeeds only when every entry in grantResults is granted.
            if(PermissionUtils.verifyPermissions(grantResults)) {
                target.registerReader();
            } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                target.onPermissionNeverAskAgain();
            } else {
                target.onPermissionDenied();
            }
        default:
        }
    }

    private static final class StudentChipsActivityNeedPermissionPermissionRequest implements PermissionRequest {
        /**
         * A weak reference lets a pending rationale outlive the activity without keeping it alive;
         * both actions do nothing once it is gone.
         */
        private final WeakReference<StudentChipsActivity> weakTarget;

        private StudentChipsActivityNeedPermissionPermissionRequest(StudentChipsActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            StudentChipsActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, StudentChipsActivityPermissionsDispatcher.permissions, 2);
        }

        @Override
        public void cancel() {
            StudentChipsActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }

            target.onPermissionDenied();
        }
    }
}
