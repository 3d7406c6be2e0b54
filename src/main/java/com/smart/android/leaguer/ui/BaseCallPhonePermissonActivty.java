/*
 * Base activity that receives the CALL_PHONE permission result and forwards it to the dispatcher.
 * On a grant, the dispatcher calls doCallPhone, which runs the onCallPhoneGranted hook. A refusal
 * instead leads to one of the two denial hooks. Subclasses override onCallPhoneGranted to place
 * the call.
 */
package com.smart.android.leaguer.ui;

import androidx.annotation.NonNull;

import com.smart.android.ui.BaseActivity;

public abstract class BaseCallPhonePermissonActivty extends BaseActivity {

    void doCallPhone() {
        //权限获取成功
        onCallPhoneGranted();
    }

    /**
     * 权限解释用户拒绝一次后再次弹出系统允许框前的操作
     * 如使用snackBar解释后弹出系统对话框
     */
    void onCallPhoneShowRationale() {
    }

    /**
     * 用户选择了拒绝并不在提示,如提示用户引导到应用设置中允许权限
     */
    void onCallPhoneDenied() {

    }

    //授权后的操作由子类实现
    protected void onCallPhoneGranted() {

    }

    /**
     * super runs first, then the dispatcher handles only the request code it owns.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaseCallPhonePermissonActivtyPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
