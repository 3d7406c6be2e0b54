package com.ralmelin.android.login.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galterel.upgrade.DownInfo;
import com.galterel.upgrade.DownLoadTask;
import com.galterel.upgrade.UpgradeManager;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.bean.VersionInfo;
import com.talverio.android.user.login.RemoteLoginSource;
import com.ralmelin.android.login.LoginAction;
import com.ralmelin.android.login.R;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * Runs the startup sequence: phone-state permission, then storage permission, then a server
 * version check, then, if logged in, a fresh user fetch, and finally a delayed jump to intro, main
 * or login. Each step starts the next one from its success callback, so the order is fixed, and
 * every path out of the version check that does not show an upgrade dialog, or that skips one,
 * ends in checkLoginState. The final routing runs through a WeakHandler message so a pending delay
 * does not keep a destroyed activity alive, and a refused permission ends in a dialog that
 * finishes the activity.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Replaced each time a delayed route is scheduled; onDestroy cancels the messages of whichever
     * instance is current.
     */
    private WeakHandler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    void onPhoneStateGranted() {
        // The device id is only filled once, from ANDROID_ID, and an already stored value is kept.
        if (TextUtils.isEmpty(GlobalInfo.getInstance().getAppData().getDeviceId())) {
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            GlobalInfo.getInstance().getAppData().setDeviceId(androidId);
        }
        // The storage request only starts after phone state is granted, which is what chains the
        // two permissions.
        SplashActivityPermissionsDispatcher.requestStoragePermission(this);
    }

    void onStorageGranted() {
        // Stays null if the package lookup fails, and that null is stored as the version name.
        String version = null;
        try {
            PackageInfo info = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        GlobalInfo.getInstance().getAppData().setVersionName(version);
        checkVersion();
    }

    void showPhoneStateRationale(PermissionRequest request) {
        String appName = getString(R.string.app_name);
        // The app name is inserted into the permission message string as its format argument.
        showRationaleDialog(this, getString(R.string.permission_read_phone_state, appName), request);
    }

    void showStorageRationale(PermissionRequest request) {
        String appName = getString(R.string.app_name);
        showRationaleDialog(this, getString(R.string.permission_read_phone_storage, appName), request);
    }

    void onPhoneStateDenied() {
        String appName = getString(R.string.app_name);
        // A plain denial and a never-ask-again answer both end in the same settings dialog, whose
        // buttons finish this activity, so startup stops here.
        showPermissionDialog(this, getString(R.string.permission_read_phone_state, appName));
    }

    void onStorageDenied() {
        String appName = getString(R.string.app_name);
        showPermissionDialog(this, getString(R.string.permission_read_phone_storage, appName));
    }

    void onPhoneStateNeverAskAgain() {
        String appName = getString(R.string.app_name);
        showPermissionDialog(this, getString(R.string.permission_read_phone_state, appName));
    }

    void onStorageNeverAskAgain() {
        String appName = getString(R.string.app_name);
        showPermissionDialog(this, getString(R.string.permission_read_phone_storage, appName));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher maps the request code back to the matching granted, denied or never-ask
        // callback.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void initData() {
        super.initData();
        handler = new WeakHandler(this);
        // Starts the permission chain; everything else in startup follows from its callbacks.
        SplashActivityPermissionsDispatcher.requestPhoneStatePermission(this);
    }

    private void checkVersion() {
        RemoteLoginSource.getVersionInfo(this, new INetCallBack<VersionInfo>() {
            @Override
            public void onResponse(ResponseData errorInfo, VersionInfo bean) {
                // A failed request, a missing version string or a response that needs no update
                // all continue to the login check.
                if (!errorInfo.isSuccess()) {
                    checkLoginState();
                    return;
                }
                if (bean == null || TextUtils.isEmpty(bean.getVersion()) || !bean.needUpdate()) {
                    checkLoginState();
                    return;
                }
                // An optional update the user already skipped is not offered again
                if (!bean.isForcedUpdate() && GlobalInfo.getInstance().getAppData().isSkipVersion(bean.getVersion())) {
                    checkLoginState();
                    return;
                }
                // Example: version "1.2/../x" becomes file name "iot_1.2___x.apk". For a forced
                // update no skip listener is passed, so nothing in this class continues to
                // checkLoginState from here.
                UpgradeManager.getInstance()
                        .showUpgradeDialog(SplashActivity.this,
                                new DownInfo(new DownLoadTask.FileInfo(String.format("iot_%s.apk", toFileNamePart(bean.getVersion())), bean.getDownloadUrl()), bean.getUpdateIntro()),
                                bean.isForcedUpdate() ? null : new UpgradeManager.OnUpgradeSkipClickListener() {
                                    @Override
                                    public void onSkipClick(View view) {
                                        // The skipped version is recorded before continuing so it
                                        // can be matched by isSkipVersion on a later launch.
                                        GlobalInfo.getInstance().getAppData().setSkipVersion(bean.getVersion());
                                        checkLoginState();
                                    }
                                });
            }
        });
    }

    private static String toFileNamePart(String value) {
        // Slashes and backslashes are replaced first and then each "..", so "1.2/../x" becomes
        // "1.2_.._x" and then "1.2___x"; a single dot as in "1.2" is kept.
        return value.replace('/', '_').replace('\\', '_').replace("..", "_");
    }

    private void checkLoginState() {
        // A logged-in user is fetched again before routing; otherwise routing starts after a 2000
        // ms delay.
        if (GlobalInfo.getInstance().isLoggedIn()) {
            fetchUser();
        } else {
            handler = new WeakHandler(this);
            handler.sendEmptyMessageDelayed(101, 2000);
        }
    }

    private void fetchUser() {
        RemoteLoginSource.getUserInfo(getActivity(), new INetCallBack<User>() {
            @Override
            public void onResponse(ResponseData errorInfo, User bean) {
                // A failed request, no user or a missing or empty organization list are all
                // treated alike: the session is dropped and login opens.
                if (!errorInfo.isSuccess()
                        || bean == null
                        || bean.getOrganizeList() == null
                        || bean.getOrganizeList().size() <= 0) {
                    goToLogin();
                } else {
                    GlobalInfo.getInstance().setUser(bean);
                    handler = new WeakHandler(SplashActivity.this);
                    // After a successful fetch the wait before routing is shorter, 500 ms.
                    handler.sendEmptyMessageDelayed(101, 500);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
    }

    private void goToLogin() {
        // Logging out first means login starts without the stored session that just failed.
        GlobalInfo.getInstance().logout();
        LoginAction.startLogin(SplashActivity.this);
        finish();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending message, so routing cannot run after the activity
            // is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    /**
     * A static nested class holds no hidden reference to the activity, and the weak reference lets
     * a finished activity be collected while a message is still pending.
     */
    private static class WeakHandler extends Handler {

        WeakReference<SplashActivity> activityRef;

        WeakHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 101 is the only message handled, and it is ignored once the activity has been
            // collected.
            if (msg.what == 101 && activityRef.get() != null) {
                int version = 0;
                try {
                    PackageInfo info = activityRef.get()
                            .getApplicationContext()
                            .getPackageManager()
                            .getPackageInfo(activityRef.get().getPackageName(), 0);
                    version = info.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Order of choice: intro when it is enabled and the version code has changed, then
                // main when logged in, else login; main and login both receive the extras that
                // started this activity.
                if (GlobalInfo.getInstance().getAppData().isIntroEnabled() && GlobalInfo.getInstance().getAppData().isVersionChanged(version)) {
                    LoginAction.startIntro(activityRef.get());
                } else if (GlobalInfo.getInstance().isLoggedIn()) {
                    LoginAction.startMain(activityRef.get(), activityRef.get().getIntent().getExtras());
                } else {
                    Bundle bundle = new Bundle();
                    // The "bool" flag is put first, so an incoming extra with the same key
                    // overwrites it through putAll.
                    bundle.putBoolean("bool", true);
                    Bundle incomingExtras = activityRef.get().getIntent().getExtras();
                    if (incomingExtras != null) {
                        bundle.putAll(incomingExtras);
                    }
                    LoginAction.startLogin(activityRef.get(), bundle);
                }
                activityRef.get().finish();
                // Clearing the reference means any later 101 message to this handler fails the
                // null check and does nothing.
                activityRef.clear();
            }
        }
    }

    /**
     * Non-cancelable dialog whose both buttons finish the activity. The settings button opens this
     * app's details page, and if starting that throws it opens the list of all applications
     * instead.
     */
    public static void showPermissionDialog(final Activity activity, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.permission);
        builder.setMessage(msg);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
            activity.finish();
        });
        builder.setPositiveButton(R.string.permission_to_setting, (dialog, which) -> {
            dialog.dismiss();
            Intent intent;
            try {
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activity.getApplicationInfo().packageName));
                activity.startActivity(intent);
            } catch (Exception e) {
                intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                activity.startActivity(intent);
            }
            activity.finish();
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Deny calls request.cancel, which the dispatcher turns into the denied callback and so into
     * showPermissionDialog; allow calls request.proceed, which asks the system again.
     */
    public static void showRationaleDialog(Context context, String msg, final PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.permission);
        builder.setMessage(msg);
        builder.setNegativeButton(R.string.permission_deny, (dialog, which) -> {
            dialog.dismiss();
            request.cancel();
        });
        builder.setPositiveButton(R.string.permission_allow, (dialog, which) -> request.proceed());
        builder.setCancelable(false);
        builder.create().show();
    }
}
