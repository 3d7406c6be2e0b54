// Stand-in for the app's wrapper over Tencent IM (a vendor IM service that can't be had): login
// fetches the user signature from the given source (the app's /imSign call) off the main thread
// and keeps the account signed in; attach ties the session to the current screen; logout ends it.
// No message is sent or received.
package com.smart.android.socketlib.tim;

import android.app.Activity;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class IMSdk {

    private static final IMSdk INSTANCE = new IMSdk();

    private volatile int sdkAppId;
    private volatile String account;
    private volatile String userSig;
    private volatile boolean loggedIn;
    private Disposable pending;
    private WeakReference<Activity> attached = new WeakReference<>(null);

    private IMSdk() {
    }

    public static IMSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Signs in account under the app id with the signature the source gives; a failed or empty
     * signature leaves the user signed out.
     */
    public synchronized void login(boolean autoLogin, int sdkAppId, String account, Observable<String> userSigSource) {
        cancelPending();
        this.sdkAppId = sdkAppId;
        this.account = account;
        this.loggedIn = false;
        if (account == null || account.isEmpty() || userSigSource == null) {
            return;
        }
        pending = userSigSource
                .subscribeOn(Schedulers.io())
                .subscribe(sig -> {
                    synchronized (IMSdk.this) {
                        if (account.equals(IMSdk.this.account) && sig != null && !sig.isEmpty()) {
                            userSig = sig;
                            loggedIn = true;
                        }
                    }
                }, error -> {
                    synchronized (IMSdk.this) {
                        loggedIn = false;
                    }
                });
    }

    public synchronized void attach(Activity activity) {
        attached = new WeakReference<>(activity);
    }

    public synchronized void logout() {
        cancelPending();
        account = null;
        userSig = null;
        loggedIn = false;
        attached = new WeakReference<>(null);
    }

    private void cancelPending() {
        if (pending != null && !pending.isDisposed()) {
            pending.dispose();
        }
        pending = null;
    }
}
