/*
 * Adds CAMERA runtime permission handling to BaseTakePhotoActivity. requestCameraPermission goes
 * through the dispatcher, and any grant, whether already held or from the system dialog, ends in
 * markCameraPermissionGranted. That sets the flag which unlocks takePhoto and pickImages.
 * Permission results reach the dispatcher through onRequestPermissionsResult.
 */
package com.smart.android.leaguer.ui;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionRequest;

public abstract class BaseTakePhotoPermissonActivity extends BaseTakePhotoActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaseTakePhotoPermissonActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    protected void markCameraPermissionGranted() {
        cameraPermissionGranted = true;
    }

    protected void requestCameraPermission() {
        BaseTakePhotoPermissonActivityPermissionsDispatcher.requestCameraWithCheck(this);
    }

    void onCameraPermissionGranted() {
        markCameraPermissionGranted();
    }

    /**
     * 权限解释用户拒绝一次后再次弹出系统允许框前的操作
     * 如使用snackBar解释后弹出系统对话框
     */
    void showRationale(final PermissionRequest request) {
        // Goes straight on to the system dialog without showing an explanation first.
        request.proceed();
    }

    /**
     * 用户选择了拒绝并不在提示,如提示用户引导到应用设置中允许权限
     */
    void onCameraPermissionDenied() {
        showToast("未允许摄像头权限");
    }

    void onCameraPermissionNeverAsk() {
    }
}
