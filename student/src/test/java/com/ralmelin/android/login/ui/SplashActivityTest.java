package com.ralmelin.android.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cybelio.server.StubServer;
import com.smart.android.host.HostSdk;
import com.talverio.android.user.Frame;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.BaseHttpClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** T2: the splash screen sends a new user to the intro, a logged-out one to login, a logged-in one to main. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashActivityTest {

    private static StubServer server;
    private Application app;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @Before
    public void setUp() {
        server.reset();
        app = RuntimeEnvironment.getApplication();
        Frame.getInstance().init(app);
        HostSdk.INSTANCE.init(app, "RELEASE");
        // the network set-up of the app's start (sdk/NetworkHelper.kt): AppContext is not in the build yet
        GlobalInfo.getInstance().getAppData().setAppType("101");
        BaseHttpClient.Builder builder = new BaseHttpClient.Builder();
        builder.setLogEnabled(false);
        builder.setUseProxy(false);
        XZNetClient.getInstance().configure(builder);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Intent nextScreen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        long end = System.currentTimeMillis() + 10_000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertNotNull("splash opened no screen", next);
        return next;
    }

    @Test
    public void newUserSeesIntro() {
        assertEquals(app.getPackageName() + ".intro", nextScreen().getAction());
    }

    @Test
    public void loggedOutUserGoesToLoginAndLoggedInUserToMain() throws Exception {
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        GlobalInfo.getInstance().getAppData().setVersionCode(versionCode);
        assertEquals(app.getPackageName() + ".login", nextScreen().getAction());

        // a student of an organization logs in (seed: 13900000001 / 123456)
        AtomicReference<User> loggedIn = new AtomicReference<>();
        RemoteLoginSource.login(app, "13900000001", null, "123456", "", (response, user) -> {
            if (response.isSuccess()) {
                // what LoginActivity keeps of a successful login
                GlobalInfo.getInstance().setUser(user);
                GlobalInfo.getInstance().setUserId(user.getId());
                loggedIn.set(user);
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        while (loggedIn.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertNotNull("login failed", loggedIn.get());
        assertEquals(app.getPackageName() + ".main", nextScreen().getAction());
    }
}
