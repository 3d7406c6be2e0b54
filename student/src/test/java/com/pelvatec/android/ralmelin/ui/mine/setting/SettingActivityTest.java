/*
 * Runs the settings screen against the stub server, with a user logged in during setUp for both
 * tests. One test fills the cache directory and clears it through the cache row. It then logs out
 * through the confirm dialog and checks that the login screen is started and the session has
 * ended. The other test sets a local version name of 0.9.0 and expects an upgrade dialog.
 */
package com.pelvatec.android.ralmelin.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.ralmelin.android.login.ui.login.LoginActivity;
import com.smart.android.utils.FileUtils;
import com.talverio.android.user.GlobalInfo;
import com.zalrirex.student.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Settings clear the cache, check the version and log out to the login screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingActivityTest {

    @Before
    public void setUp() {
        StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
    }

    @Test
    public void clearsTheCacheAndLogsOut() throws IOException {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        // A ten-byte file in the cache directory gives the cache row a size to show and something
        // for the clear to delete.
        try (FileWriter out = new FileWriter(new File(app.getCacheDir(), "junk.txt"))) {
            out.write("0123456789");
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cache = activity.findViewById(R.id.tv_cache);
        // The size text is polled rather than read at once; the lambda returns null while it is
        // still empty.
        StudentTestEnv.waitFor("no cache size", () -> cache.getText().length() > 0 ? true : null);
        activity.findViewById(R.id.ll_cache).performClick();
        // The clear counts as done once its completion toast is the latest one, and the idle after
        // it lets the size text update to zero bytes.
        StudentTestEnv.waitFor("cache not cleared", () -> activity.getString(R.string.clear_completed).equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FileUtils.formatFileSize(0), cache.getText().toString());
        assertFalse(new File(app.getCacheDir(), "junk.txt").exists());

        activity.findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog only exists after the click's posted work runs, which is why the
        // looper is idled just above.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.smart.android.dialog.R.id.btn_positive).performClick();
        Intent next = StudentTestEnv.waitFor("no login screen", () -> shadowOf(activity).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(GlobalInfo.getInstance().isLoggedIn());
    }

    @Test
    public void offersTheNewVersion() {
        // The version name is set before the screen is built, and the update row's check is
        // expected to answer with an AlertDialog.
        GlobalInfo.getInstance().getAppData().setVersionName("0.9.0");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.llUpdate).performClick();
        // The latest dialog may be of another kind, so the supplier returns null until it is an
        // AlertDialog.
        AlertDialog offer = StudentTestEnv.waitFor("no upgrade offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertTrue(offer.isShowing());
    }
}
