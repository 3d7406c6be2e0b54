/*
 * Runs RemoteLoginSource's login, user info and SMS code calls against a StubServer that is
 * started once for the class on its default port and reset before each test. setUp initializes the
 * host SDK, the Frame, the network client and a logged-out session, then builds a plain activity
 * for the calls to use. Each call reports through into(), which stores the response and data in an
 * AtomicReference, and await() runs the main looper until that reference is set.
 */
package com.talverio.android.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cybelio.server.StubServer;
import com.smart.android.host.HostSdk;
import com.talverio.android.user.GlobalInfoTest;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.BaseHttpClient;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.bean.VCode;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** Login, user info and SMS codes through RemoteLoginSource against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemoteLoginSourceTest {
    /**
     * Shared by every test in the class: created in startServer and stopped in stopServer.
     */
    private static StubServer server;
    private Activity activity;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Clears the server's state, including sent codes, so tests do not depend on each other's
        // order.
        server.reset();
        HostSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), "RELEASE");
        // The Frame is pointed at this test's Application before the network client is configured.
        GlobalInfoTest.initFrame();
        // as the apps' Application does
        XZNetClient.getInstance().configure(new BaseHttpClient.Builder());
        // Logging out first ensures no session from an earlier test is still held when a call is
        // sent.
        GlobalInfo.getInstance().logout();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 seconds in all;
     * idling lets callbacks posted to the main thread run, and the assertion fails when no answer
     * came.
     */
    private <T> Object[] await(AtomicReference<Object[]> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer from the server", result.get());
        return result.get();
    }

    private <T> INetCallBack<T> into(AtomicReference<Object[]> result) {
        // Stores a two-element array: [0] is the ResponseData and [1] is the parsed data.
        return (response, data) -> result.set(new Object[]{response, data});
    }

    @Test
    public void logsInWithThePasswordAndFetchesTheUser() throws Exception {
        AtomicReference<Object[]> wrong = new AtomicReference<>();
        // the student login screen's order: account, no password slot, the password, no SMS code
        RemoteLoginSource.login(activity, "13800000001", null, "654321", null, into(wrong));
        // The same account with a wrong password must come back unsuccessful.
        assertFalse(((ResponseData) await(wrong)[0]).isSuccess());

        AtomicReference<Object[]> right = new AtomicReference<>();
        RemoteLoginSource.login(activity, "13800000001", null, "123456", null, into(right));
        Object[] login = await(right);
        assertTrue(((ResponseData) login[0]).isSuccess());
        User user = (User) login[1];
        assertEquals("王老师", user.getName());

        // the session the apps keep goes out as headers on the next call
        GlobalInfo.getInstance().setUserId(user.getId());
        GlobalInfo.getInstance().setUser(user);
        AtomicReference<Object[]> info = new AtomicReference<>();
        RemoteLoginSource.getUserInfo(activity, into(info));
        Object[] fetched = await(info);
        assertTrue(((ResponseData) fetched[0]).isSuccess());
        // The fetched user has the same id as the one the login returned.
        assertEquals(user.getId(), ((User) fetched[1]).getId());
    }

    @Test
    public void sendsAndChecksACaptcha() throws Exception {
        AtomicReference<Object[]> sent = new AtomicReference<>();
        RemoteLoginSource.sendCaptchaBySms(activity, "13800000002", VCode.VCodeType.LOGIN, into(sent));
        assertTrue(((ResponseData) await(sent)[0]).isSuccess());
        // Reads the code the server generated for this number.
        String code = server.lastCode("13800000002");

        AtomicReference<Object[]> bad = new AtomicReference<>();
        // The wrong code is chosen so it can never match the real one: "111111" when the code is
        // "000000", otherwise "000000".
        RemoteLoginSource.validateCaptcha(activity, "13800000002", "000000".equals(code) ? "111111" : "000000", 101, into(bad));
        assertFalse(((ResponseData) await(bad)[0]).isSuccess());

        AtomicReference<Object[]> good = new AtomicReference<>();
        RemoteLoginSource.validateCaptcha(activity, "13800000002", code, 101, into(good));
        assertTrue(((ResponseData) await(good)[0]).isSuccess());
    }
}
