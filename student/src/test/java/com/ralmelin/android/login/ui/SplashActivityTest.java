/*
 * Checks where the splash screen sends the user, in three app states. A helper builds a new splash
 * screen each time and waits for the intent it starts. Recording the installed version code marks
 * the intro seen. Logging in then changes the target again, so the order of steps in the second
 * test matters.
 */
package com.ralmelin.android.login.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.talverio.android.user.GlobalInfo;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The splash screen sends a new user to the intro, a logged-out one to login, a logged-in one to main. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashActivityTest {

    private Application app;

    @Before
    public void setUp() {
        StudentTestEnv.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * A new controller per call means each splash run is read from its own shadow, so two calls in
     * one test do not see each other's intents.
     */
    private Intent nextScreen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return StudentTestEnv.waitFor("splash opened no screen", () -> shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void newUserSeesIntro() {
        // Nothing records the installed version here, unlike the next test, and the splash picks
        // the intro.
        assertEquals(app.getPackageName() + ".intro", nextScreen().getAction());
    }

    @Test
    public void loggedOutUserGoesToLoginAndLoggedInUserToMain() throws Exception {
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // Without this, the stored version would not match the installed one and the splash would
        // choose the intro instead of login.
        GlobalInfo.getInstance().getAppData().setVersionCode(versionCode);
        assertEquals(app.getPackageName() + ".login", nextScreen().getAction());

        // a student of an organization logs in (seed: 13900000001 / 123456)
        StudentTestEnv.login("13900000001", "123456");
        assertEquals(app.getPackageName() + ".main", nextScreen().getAction());
    }
}
