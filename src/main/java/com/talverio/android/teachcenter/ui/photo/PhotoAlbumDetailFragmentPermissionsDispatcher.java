/*
 * Routes camera requests for PhotoAlbumDetailFragment through Android's runtime permission flow,
 * using request code 0. openCameraWithPermissionCheck opens the camera at once when the permission
 * is held, shows the rationale when the platform asks for one, and otherwise requests the
 * permission. The fragment forwards the answer to handleCameraPermissionResult, which chooses
 * between granted, never-ask and denied. The rationale's request object keeps only a weak
 * reference, so an open dialog does not keep a destroyed fragment alive.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.content.Context;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class PhotoAlbumDetailFragmentPermissionsDispatcher {
    private static final String[] cameraPermissions = new String[]{"android.permission.CAMERA"};

    static void openCameraWithPermissionCheck(PhotoAlbumDetailFragment target) {
        if (PermissionUtils.hasSelfPermissions((Context) target.getActivity(), cameraPermissions)) {
            target.onCameraPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
            target.showCameraRationale(new PhotoAlbumDetailFragmentOpenCameraPermissionRequest(target));
        } else {
            target.requestPermissions(cameraPermissions, 0);
        }

    }

    static void handleCameraPermissionResult(PhotoAlbumDetailFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                    target.onCameraPermissionNeverAsk();
                } else {
                    target.onCameraPermissionDenied();
                }
            default:
                break;
        }
    }

    private static final class PhotoAlbumDetailFragmentOpenCameraPermissionRequest implements PermissionRequest {

        private final WeakReference<PhotoAlbumDetailFragment> weakTarget;

        private PhotoAlbumDetailFragmentOpenCameraPermissionRequest(PhotoAlbumDetailFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        /**
         * Repeats the same system request with code 0, if the fragment still exists.
         */
        @Override
        public void proceed() {
            PhotoAlbumDetailFragment target = this.weakTarget.get();
            if (target != null) {
                target.requestPermissions(PhotoAlbumDetailFragmentPermissionsDispatcher.cameraPermissions, 0);
            }
        }

        @Override
        public void cancel() {
            PhotoAlbumDetailFragment target = this.weakTarget.get();
            if (target != null) {
                target.onCameraPermissionDenied();
            }
        }
    }
}
