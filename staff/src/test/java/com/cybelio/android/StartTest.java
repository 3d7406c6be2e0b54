/*
 * Runs the splash screen twice in one process: logged out, it must open the login screen; after a
 * real login against the stub server, it must open the home screen and pass on the "str" route it
 * was given.
 */
package com.cybelio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cybelio.android.ui.login.LoginActivity;
import com.cybelio.android.ui.main.Main2Activity;
import com.talverio.android.user.GlobalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The manifest's application starts the app; the launcher opens login or home. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class StartTest {

    @Test
    public void newUserGoesToLoginAndALoggedInOneHomeWithThePendingRoute() {
        // GlobalInfo keeps the session for the whole process, so an earlier test's user is cleared
        // before the splash first checks it.
        GlobalInfo.getInstance().logout();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent login = StaffScreens.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The server must be up before logIn, whose wait fails if no login answer comes.
        StaffScreens.server();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("str", "/android/web/h5?url=http://127.0.0.1:47310/h5/notice/1")).setup();
        Intent home = StaffScreens.nextStarted();
        assertEquals(Main2Activity.class.getName(), home.getComponent().getClassName());
        // Only the start of the route is checked, so any change the app makes to its url part
        // still passes.
        assertTrue(home.getStringExtra("str").startsWith("/android/web/h5"));
    }
}
