/*
 * Covers the push path of the student app under Robolectric. Building the main screen starts
 * PushTransactionService, which runTS runs by hand. Once registration is done, a token handed to
 * _FlashPush starts the service again, and the upload must appear in the server store under the
 * logged-in user. A second test feeds NotificationBizForwardActivity URL-encoded payloads built by
 * tap. It expects the splash when no screen is on the stack, the course detail screen when one is,
 * and only finishing for a payload that is not encoded.
 */
package com.pelvatec.android.ralmelin.push.vendor;

import static com.zalrirex.student.StudentTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.pelvatec.android.ralmelin.ui.MainActivity;
import com.ralmelin.android.learncenter.mystudy.coursedetaill.CourseDetailActivity;
import com.ralmelin.android.message.ui.tips.NotificationHelpActivity;
import com.smart.android.fpush._FlashPush;
import com.smart.android.fpush.bean.PushToken;
import com.smart.android.utils.ActivityStackManager;
import com.talverio.android.user.GlobalInfo;
import com.zalrirex.student.StudentTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The main screen's start registers for push and uploads the token; a notification tap opens its link. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushTest {

    /**
     * Set fresh in setUp for each test; the store is read to find the uploaded token.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        // The app is started and user 13900000001 is logged in before each test.
        server = StudentTestEnv.start();
        app = RuntimeEnvironment.getApplication();
        StudentTestEnv.login("13900000001", "123456");
    }

    @After
    public void tearDown() {
        // Settling after each test lets queued work run out before the next start.
        StudentTestEnv.settle();
    }

    /** Runs the next service the app started, as the system would. */
    private void runStartedService() {
        // Takes, and so removes, the next started-service intent; a start of any other service
        // fails the assertion.
        Intent started = waitFor("no service started", () -> shadowOf(app).getNextStartedService());
        assertEquals(PushTransactionService.class.getName(), started.getComponent().getClassName());
        // Creating the service and sending one start command with the app's own intent stands in
        // for the system running it.
        Robolectric.buildService(PushTransactionService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void mainScreenStartUploadsThePushToken() {
        GlobalInfo.getInstance().selectOrganize(2);
        Robolectric.buildActivity(MainActivity.class).setup();
        runStartedService();
        // the push platform hands its token to the library once the start has registered
        waitFor("not registered", () -> {
            // The token is handed over again on every poll, because registration finishes
            // asynchronously and an earlier hand-off may come before it.
            _FlashPush.getInstance().sendPushToken(app, new PushToken("huawei", "token-21"));
            shadowOf(Looper.getMainLooper()).idle();
            // peek leaves the started intent queued, so runStartedService below can take and run
            // it.
            return shadowOf(app).peekNextStartedService();
        });
        runStartedService();
        // The upload is found by its pushtoken value; userId 3 is the account that setUp logged
        // in.
        JsonObject stored = waitFor("token not uploaded", () -> server.store().first("pushtoken", t -> "token-21".equals(t.get("pushtoken").getAsString())));
        assertEquals(3, stored.get("userId").getAsLong());
        assertEquals("huawei", stored.get("deviceinfo").getAsString());
    }

    private static Intent tap(String url) throws Exception {
        // The payload is URL-encoded as UTF-8 into the "xzintent" extra; the third case below
        // sends a payload without this encoding.
        String payload = "{\"type\":101,\"title\":\"课程消息\",\"content\":\"已开课\",\"url\":\"" + url + "\"}";
        return new Intent(RuntimeEnvironment.getApplication(), NotificationBizForwardActivity.class)
                .putExtra("xzintent", URLEncoder.encode(payload, StandardCharsets.UTF_8.name()));
    }

    @Test
    public void notificationTapOpensItsLinkOrTheSplash() throws Exception {
        // no screen open: the splash
        ActivityStackManager screens = ActivityStackManager.getInstance();
        // The stack is emptied so the forwarder finds no running screen and takes the cold path.
        while (screens.currentActivity() != null) {
            screens.removeActivity(screens.currentActivity());
        }
        NotificationBizForwardActivity cold = Robolectric.buildActivity(NotificationBizForwardActivity.class, tap("app://course/info?coursePersonId=301")).setup().get();
        // The cold path starts an intent whose action is the package name plus ".splash", and the
        // forwarder finishes.
        assertEquals(app.getPackageName() + ".splash", shadowOf(cold).getNextStartedActivity().getAction());
        assertTrue(cold.isFinishing());

        // while the app runs: the link
        Robolectric.buildActivity(NotificationHelpActivity.class).setup();
        NotificationBizForwardActivity warm = Robolectric.buildActivity(NotificationBizForwardActivity.class, tap("app://course/info?coursePersonId=301")).setup().get();
        Intent course = shadowOf(warm).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // coursePersonId=301 in the link becomes the long extra "id" with value 301.
        assertEquals(301L, course.getLongExtra("id", -1));

        // a payload sent as it is, with a plain "%": nothing to open, the forwarder closes
        Intent raw = new Intent(app, NotificationBizForwardActivity.class).putExtra("xzintent",
                "{\"type\":101,\"title\":\"优惠\",\"content\":\"满100%减20\",\"url\":\"app://course/info?coursePersonId=301\"}");
        // The raw payload goes in unencoded, unlike those built by tap, and only finishing is
        // asserted.
        NotificationBizForwardActivity percent = Robolectric.buildActivity(NotificationBizForwardActivity.class, raw).setup().get();
        assertTrue(percent.isFinishing());
    }
}
