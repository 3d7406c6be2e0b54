/*
 * Checks that LogServer is declared as a service, and that creating and starting it writes log.txt
 * in the app's external logcat files directory. External storage is set to mounted first. The file
 * must exist as soon as startCommand returns, since the test does not wait.
 */
package com.cybelio.android.vendor.push;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** X18: the declared log service, once started, writes the device log to logcat/log.txt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogServerTest {

    @Test
    public void startWritesTheLogFile() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull("declared", app.getPackageManager().resolveService(new Intent(app, LogServer.class), 0));
        Robolectric.buildService(LogServer.class, new Intent(app, LogServer.class)).create().startCommand(0, 1);

        assertTrue(new File(app.getExternalFilesDir("logcat"), "log.txt").isFile());
    }
}
