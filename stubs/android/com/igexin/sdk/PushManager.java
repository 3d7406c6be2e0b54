// Stand-in for the Getui push SDK (com.getui:gtsdk, not served here). It keeps the app's push
// service and intent service classes; with no Getui server here no client id or message arrives
// by itself: a caller (a test) hands them to the registered intent service with deliverClientId /
// deliverMessage, which start it with the intent GTIntentService reads.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends Service> pushService;
    private Class<? extends GTIntentService> intentService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> userPushService) {
        this.pushService = userPushService;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        this.intentService = userIntentService;
    }

    public Class<? extends GTIntentService> getIntentService() {
        return intentService;
    }

    /** Hands a client id to the registered intent service; false if none is registered. */
    public boolean deliverClientId(Context context, String clientId) {
        return deliver(context, new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }

    /** Hands a pass-through message to the registered intent service; false if none is registered. */
    public boolean deliverMessage(Context context, String messageId, byte[] payload) {
        return deliver(context, new Intent()
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
    }

    private boolean deliver(Context context, Intent intent) {
        if (intentService == null) {
            return false;
        }
        intent.setClass(context, intentService);
        context.startService(intent);
        return true;
    }
}
