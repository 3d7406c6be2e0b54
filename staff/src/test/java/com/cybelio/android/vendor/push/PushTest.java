/*
 * Runs the push flow end to end in one test. Each client-id or message delivery through
 * PushManager queues a start of PushIntentService, which the test builds and runs by hand. The
 * client id must reach the server's pushtoken records for user 1. A message with no payload shows
 * nothing, while each JSON payload becomes a shown notification. Replaying a notification's
 * content intent through NotificationReceiver must open the web screen at the URL decoded from the
 * payload.
 */
package com.cybelio.android.vendor.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.Store;
import com.cybelio.server.StubServer;
import com.igexin.sdk.PushManager;
import com.smart.android.ui.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** The client id goes to the server; each pushed message becomes a notification whose tap opens its own route. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class PushTest {

    @Test
    public void uploadsTheClientIdAndEachMessageBecomesANotificationThatOpensItsOwnRoute() {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = StaffScreens.server();
        server.reset();
        StaffScreens.logIn(app, "13800000001", "123456");
        PushManager.getInstance().registerPushIntentService(app, PushIntentService.class);

        PushManager.getInstance().deliverClientId(app, "cid-42");
        // Delivery only queues the service start. The test takes the queued intent, runs it, then
        // waits for the upload in the store.
        Robolectric.buildService(PushIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        StaffScreens.waitFor("the uploaded client id", () -> !server.store().list("pushtoken",
                t -> "cid-42".equals(Store.text(t, "pushtoken")) && Store.longOf(t, "userId") == 1).isEmpty());

        // a message without a payload is dropped
        PushManager.getInstance().deliverMessage(app, "m0", null);
        Robolectric.buildService(PushIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        deliver(app, "m1", "新任务", "%2Fh5%2Fmission%2F1", 2);
        deliver(app, "m2", "新公告", "%2Fh5%2Fnotice%2F1", 3);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // Two notifications from three messages: the one with no payload adds none.
        assertEquals(2, shown.size());
        for (Notification n : shown) {
            new NotificationReceiver().onReceive(app, shadowOf(n.contentIntent).getSavedIntent());
            Intent opened = StaffScreens.nextStarted();
            assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
            // The test does not rely on notification order; the expected route is chosen by each
            // notification's title.
            assertEquals("新任务".equals(shadowOf(n).getContentTitle().toString())
                    ? "http://127.0.0.1:47310/h5/mission/1" : "http://127.0.0.1:47310/h5/notice/1", opened.getStringExtra("uri"));
        }
    }

    /**
     * The payload's url is a route carrying the target percent-encoded. path arrives already
     * encoded, so the receiver must decode it to produce the asserted URL.
     */
    private static void deliver(Application app, String id, String title, String path, int start) {
        String payload = "{\"title\":\"" + title + "\",\"content\":\"请查看\",\"canJump\":true,"
                + "\"url\":\"/android/web/h5?url=http%3A%2F%2F127.0.0.1%3A47310" + path + "\"}";
        PushManager.getInstance().deliverMessage(app, id, payload.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(PushIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, start);
    }
}
