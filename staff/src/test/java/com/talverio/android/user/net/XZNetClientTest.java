/*
 * Drives XZNetClient against StubServer, which is started once for the class on its default port
 * and reset before each test. Each test then starts logged out, with a new activity and an
 * EventBus subscription that records LoginStateChangeEvent.State values. Answers arrive on the
 * Robolectric main looper, so the await helpers keep idling it until the callback has filled its
 * AtomicReference. fetchUser is called once without a session and once after login, and checks
 * that the loading dialog is shown during the request and dismissed after it.
 */
package com.talverio.android.user.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.cybelio.server.StubServer;
import com.google.gson.Gson;
import com.smart.android.dialog.LoadingDialog;
import com.smart.android.host.HostSdk;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.GlobalInfoTest;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.event.LoginStateChangeEvent;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.IParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** X19 and X21: calls through XZNetClient to the stand-in server, with and without a session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XZNetClientTest {
    private static StubServer server;
    private Activity activity;
    /**
     * JUnit builds a new test instance for each test, so this list starts empty in every test;
     * onEvent fills it.
     */
    private final List<Object> events = new ArrayList<>();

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
        server.reset();
        HostSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), "RELEASE");
        GlobalInfoTest.initFrame();
        XZNetClient.getInstance().configure(new BaseHttpClient.Builder());
        // Each test must begin without a session, because the first fetchUser expects the server's
        // logged-out reply.
        GlobalInfo.getInstance().logout();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering after logout keeps out of events any state that the logout itself posts, so
        // events holds only what the requests cause.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is a process-wide singleton and would otherwise keep this instance, and
        // its list, registered across tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(LoginStateChangeEvent.State state) {
        events.add(state);
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, which gives about 5 s. Each round idles the main
     * looper so that callbacks posted there run. The test fails with a message if nothing arrives.
     */
    private static Object[] await(AtomicReference<Object[]> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer from the server", result.get());
        return result.get();
    }

    /**
     * This is the same 5 s poll for any reference type, with the caller's failure message. The
     * upload test uses it for a String key.
     */
    private static <T> T await(AtomicReference<T> result, String what) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(what, result.get());
        return result.get();
    }

    private void login() throws InterruptedException {
        AtomicReference<Object[]> login = new AtomicReference<>();
        RemoteLoginSource.login(activity, "13800000001", null, "123456", null, (r, u) -> login.set(new Object[]{r, u}));
        // The callback array holds the reply at index 0 and the User at index 1.
        User user = (User) await(login)[1];
        GlobalInfo.getInstance().setUserId(user.getId());
        GlobalInfo.getInstance().setUser(user);
    }

    /** The user info call, which the server answers only within a session; loading dialog on. */
    private Object[] fetchUser() throws InterruptedException {
        AtomicReference<Object[]> result = new AtomicReference<>();
        XZNetClient.getInstance().request(activity, true, "/person/info", NetParams.create(),
                new IParser<User>() {
                    @Override
                    public User parse(Gson gson, int code, okhttp3.Headers headers, String response) {
                        return gson.fromJson(response, UserBody.class).data;
                    }
                }, (r, u) -> result.set(new Object[]{r, u}));
        // This is checked right after request returns and before waiting, so passing true must
        // show the LoadingDialog at once.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertTrue(loading.isShowing());
        Object[] answer = await(result);
        // One more idle runs whatever the answer left queued on the main looper. The dismissal has
        // to be among that work for the next assertion to pass.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        return answer;
    }

    /**
     * Gson target for the reply envelope: data receives the user, and the code and message come
     * from ResponseData.
     */
    static class UserBody extends ResponseData {
        User data;
    }

    @Test
    public void sessionHeadersLoadingDialogAndLoggedOutReply() throws Exception {
        Object[] without = fetchUser();
        // Without a session the server answers with code 40001. Exactly one LOGOUT state must be
        // posted for it.
        assertEquals(40001, ((ResponseData) without[0]).getCode());
        assertEquals(Collections.singletonList(LoginStateChangeEvent.LOGOUT), events);

        // Cleared so the second half can check that a call made within a session posts no
        // login-state event.
        events.clear();
        login();
        Object[] within = fetchUser();
        assertTrue(((ResponseData) within[0]).isSuccess());
        assertEquals(GlobalInfo.getInstance().getUserId(), ((User) within[1]).getId());
        assertTrue(events.isEmpty());
    }

    @Test
    public void uploadsAFileWithTheSessionsTokenAndServesItBack() throws Exception {
        login();
        File file = File.createTempFile("avatar", ".jpg");
        // Known bytes let the served file be compared byte for byte at the end.
        byte[] bytes = "a picture's bytes".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);

        AtomicReference<String> key = new AtomicReference<>();
        XZNetClient.getInstance().uploadFiles(activity, Collections.singletonList(file.getPath()), key::set);
        // The upload callback receives the key under which the server stores the file. Without a
        // key within about 5 s, the test fails here.
        await(key, "no upload key");

        // A plain OkHttpClient sends none of XZNetClient's session headers, so this checks that
        // the stored file is served by key alone.
        try (Response served = new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:47310/files/" + key.get()).build()).execute()) {
            assertEquals(200, served.code());
            assertArrayEquals(bytes, served.body().bytes());
        }
    }
}
