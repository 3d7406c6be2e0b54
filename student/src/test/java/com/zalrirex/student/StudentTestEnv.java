package com.zalrirex.student;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cybelio.server.StubServer;
import com.pelvatec.android.ralmelin.AppContext;
import com.talverio.android.user.Frame;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/** The student tests' start: the stand-in server on the app's port and the network set-up of the app's start. */
public final class StudentTestEnv {

    private StudentTestEnv() {
    }

    /**
     * The server back at its seed, and the app started as in a new process: AppContext's start
     * runs once a process, and each test has a new Application.
     */
    public static StubServer start() {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Frame and GlobalInfo live once a process; each test has a new Application and empty storage
        renew(Frame.class, false);
        renew(GlobalInfo.class, true);
        try {
            Field inited = AppContext.class.getDeclaredField("inited");
            inited.setAccessible(true);
            inited.set(null, false);
            // The event bus too: a new one, without the subscribers of earlier tests.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        app.onCreate();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return server;
    }

    private static void renew(Class<?> singleton, boolean create) {
        try {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            Constructor<?> constructor = singleton.getDeclaredConstructor();
            constructor.setAccessible(true);
            instance.set(null, create ? constructor.newInstance() : null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the app's calls to the server are answered (at most 10 s), so no
     * answer of this test lands in the next one.
     */
    public static void settle() {
        okhttp3.Dispatcher calls = com.talverio.android.user.net.XZNetClient.getInstance().getOkHttpClient().dispatcher();
        waitFor("calls still open", () -> calls.runningCallsCount() == 0 ? true : null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the value is there (at most 10 s). */
    public static <T> T waitFor(String what, Supplier<T> value) {
        T result = value.get();
        long end = System.currentTimeMillis() + 10_000;
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            result = value.get();
        }
        assertNotNull(what, result);
        return result;
    }

    /** The first view of the type in the tree (the root itself included), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        return type.cast(find(view, type::isInstance));
    }

    /** The first view in the tree (the root itself included) that passes the test, depth first, or null. */
    public static View find(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in by password and keeps the user as LoginActivity does. */
    public static User login(String phone, String password) {
        AtomicReference<User> loggedIn = new AtomicReference<>();
        RemoteLoginSource.login(RuntimeEnvironment.getApplication(), phone, null, password, "", (response, user) -> {
            if (response.isSuccess()) {
                GlobalInfo.getInstance().setUser(user);
                GlobalInfo.getInstance().setUserId(user.getId());
                loggedIn.set(user);
            }
        });
        return waitFor("login of " + phone, loggedIn::get);
    }
}
