package com.pelvatec.android.ralmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybelio.server.StubServer;
import com.pelvatec.android.ralmelin.crash.ExceptionHandler;
import com.smart.android.host.HostSdk;
import com.talverio.android.user.GlobalInfo;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The manifest's AppContext starts the app: crash capture, the server setting, the network client. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppContextTest {

    @Test
    public void startSetsUpCrashCaptureAndTheNetwork() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        // The app's start as in a new process (StudentTestEnv runs AppContext's start again).
        StubServer server = StudentTestEnv.start();

        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
        assertEquals(server.baseUrl(), HostSdk.INSTANCE.getHost("base"));
        // The network client the start configured reaches the server and keeps the session.
        StudentTestEnv.login("13900000001", "123456");
        assertTrue(GlobalInfo.getInstance().isLoggedIn());
    }
}
