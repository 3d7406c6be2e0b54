package com.pelvatec.android.ralmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybelio.server.StubServer;
import com.pelvatec.android.ralmelin.crash.ExceptionHandler;
import com.smart.android.host.HostSdk;
import com.talverio.android.user.Frame;
import com.talverio.android.user.GlobalInfo;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;

/** T1: the manifest's AppContext starts the app: crash capture, the server setting, the network client. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppContextTest {

    @Test
    public void startSetsUpCrashCaptureAndTheNetwork() throws Exception {
        // The start runs once a process: make this the first one, as in a new process.
        Field inited = AppContext.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.set(null, false);
        StudentTestEnv.renew(Frame.class, false);
        StudentTestEnv.renew(GlobalInfo.class, true);
        Thread.setDefaultUncaughtExceptionHandler(null);
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        server.reset();

        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        app.onCreate();

        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
        assertEquals(server.baseUrl(), HostSdk.INSTANCE.getHost("base"));
        // The network client the start configured reaches the server and keeps the session.
        StudentTestEnv.login("13900000001", "123456");
        assertTrue(GlobalInfo.getInstance().isLoggedIn());
    }
}
