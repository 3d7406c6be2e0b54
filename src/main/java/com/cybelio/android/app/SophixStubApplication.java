/*
 * Entry application that installs MultiDex and configures the hotfix patch manager in
 * attachBaseContext, before the real application named by the nested stub's SophixEntry annotation
 * is created. Patch load results are logged. A patch that needs a restart is announced by posting
 * a HotfixPathEvent on the default EventBus.
 */
package com.cybelio.android.app;

import android.content.Context;
import androidx.annotation.Keep;
import androidx.multidex.MultiDex;
import android.util.Log;

import com.cybelio.android.model.event.HotfixPathEvent;
import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 热修复需要用到的入口
 */
public class SophixStubApplication extends SophixApplication {

    private final String tag = "SophixStubApplication";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed before initSophix, so classes in secondary dex files can load during patch
        // setup.
        MultiDex.install(this);
        initSophix();
    }

    private void initSophix() {
        // Fallback kept only if the package lookup throws; otherwise the installed versionName
        // replaces it.
        String appVersion = "2.1.5";
        try {
            appVersion = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }

        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData(
                        "YOUR_APP_ID",
                        "YOUR_APP_SECRET",
                        "YOUR_RSA_PRIVATE_KEY")
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        //补丁加载回调通知
                        if (code == 1) {
                            //表明补丁加载成功
                            Log.i(tag, "sophix load patch success!" + handlePatchVersion);
                        } else if (code == 12) {
                            // 表明新补丁生效需要重启
                            EventBus.getDefault().post(new HotfixPathEvent());
                            Log.i(tag, "sophix preload patch success. restart app to make effect." + handlePatchVersion);
                        }
                    }
                }).initialize();
    }


    /**
     * Points the hotfix framework at AppContext as the application to run behind this stub. The
     * empty class only carries the annotation, and Keep stops shrinking from removing or renaming
     * it.
     */
    @SophixEntry(AppContext.class)
    @Keep
    static class RealApplicationStub {

    }
}
