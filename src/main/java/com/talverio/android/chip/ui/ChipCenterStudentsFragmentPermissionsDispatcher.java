/*
 * Runs the microphone permission flow for ChipCenterStudentsFragment and sends the outcome back to
 * the fragment's handlers. recordAudioWithPermissionCheck does one of three things: it starts the
 * reader at once, asks the fragment to show a rationale, or requests the permission with request
 * code 0. The fragment must forward its permission results to onPermissionResult, which acts only
 * on that same code. On the rationale path the fragment gets a PermissionRequest that later either
 * asks again or reports denial.
 */
package com.talverio.android.chip.ui;

import android.content.Context;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChipCenterStudentsFragmentPermissionsDispatcher {
    /**
     * This single permission is checked and requested everywhere, so every check and request uses
     * the same array.
     */
    private static final String[] audioPermissions = new String[]{
            "android.permission.RECORD_AUDIO"
    };

    static void recordAudioWithPermissionCheck(ChipCenterStudentsFragment source) {
        if (PermissionUtils.hasSelfPermissions((Context) source.getActivity(), audioPermissions)) {
            source.registerReader();
        } else {
            // Once the user has declined before, the fragment gets a chance to explain before the
            // system dialog appears again.
            if (PermissionUtils.shouldShowRequestPermissionRationale(source, audioPermissions)) {
                source.showRationale(new ChipCenterStudentsFragmentNeedPermissionPermissionRequest(source));
            } else {
                source.requestPermissions(audioPermissions, 0);
            }
        }
    }

    static void onPermissionResult(ChipCenterStudentsFragment source, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    source.registerReader();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(source, audioPermissions)) {
                    source.onPermissionNeverAsk();
                } else {
                    source.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class ChipCenterStudentsFragmentNeedPermissionPermissionRequest implements PermissionRequest {
        /**
         * The reference is weak so a pending rationale does not keep a destroyed fragment alive;
         * proceed and cancel do nothing once the fragment is collected.
         */
        private final WeakReference<ChipCenterStudentsFragment> fragmentRef;

        private ChipCenterStudentsFragmentNeedPermissionPermissionRequest(ChipCenterStudentsFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ChipCenterStudentsFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(ChipCenterStudentsFragmentPermissionsDispatcher.audioPermissions, 0);
        }

        @Override
        public void cancel() {
            ChipCenterStudentsFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onPermissionDenied();
        }
    }
}
