/*
 * Process-wide push facade. init stores the context and creates the token store. It also installs
 * a default dispatcher if none was set, then builds and initializes the platform initializer from
 * the given PushSupport. connect delegates to that platform initializer, and saveToken delegates
 * to the store, so both need init to run first. Push tokens are handed to the dispatcher under a
 * fixed action string, the one AbstractPushReceiver listens for.
 */
package com.smart.android.fpush;

import android.content.Context;

import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.dispatcher.DefaultPushDispatcherImpl;
import com.smart.android.fpush.dispatcher.IPushDispatcher;
import com.smart.android.fpush.platform.PushSupport;
import com.smart.android.fpush.store.Initializer;
import com.smart.android.fpush.store.SpStore;
import com.smart.android.fpush.store.Store;

public final class _FlashPush extends Initializer implements Store {
    private IPushDispatcher dispatcher;

    private Initializer platformInitializer;

    private Store store;

    /**
     * Created lazily by getInstance with a locked second null check.
     */
    private static _FlashPush instance;

    private _FlashPush() {
    }

    public static _FlashPush getInstance() {
        if (instance == null) {
            synchronized (_FlashPush.class) {
                if (instance == null) {
                    instance = new _FlashPush();
                }
            }
        }

        return instance;
    }

    @Override
    public void initialize(Context appContext) {
        super.initialize(appContext);
        store = new SpStore();
    }

    @Override
    public void connect() {
        // platformInitializer is only assigned in init; calling this earlier throws
        // NullPointerException.
        platformInitializer.connect();
    }

    public void init(Context appContext, PushSupport platform) {
        initialize(appContext);

        // Keeps a dispatcher installed earlier through setDispatcher.
        if (dispatcher == null) {
            dispatcher = new DefaultPushDispatcherImpl();
        }

        platformInitializer = platform.createInitializer(appContext);
        platformInitializer.initialize(appContext);
    }

    @Override
    public void saveToken(Context context, String token) {
        // store is created in initialize, so this needs init first.
        store.saveToken(context, token);
    }

    public void setDispatcher(IPushDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void sendPushToken(Context context, PushToken pushToken) {
        dispatchPushToken(context, "com.smart.android.fpush.action.RECEIVE_PUSH_TOKEN", pushToken);
    }

    private void dispatchPushToken(Context context, String action, PushToken pushToken) {
        // A local copy keeps the null check and the call on the same object even if setDispatcher
        // runs in between.
        IPushDispatcher temp = dispatcher;
        if (temp != null) {
            temp.dispatch(context, action, pushToken);
        }
    }
}
