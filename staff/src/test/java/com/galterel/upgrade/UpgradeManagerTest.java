/*
 * Tests UpgradeManager. hasNewVersion compares version strings part by part, and showUpgradeDialog
 * presents a DownInfo in an AlertDialog. The second test serves fixed bytes from a local
 * HttpServer and shows the dialog twice: once with a skip callback and once without. The form
 * without a callback must hide skip and refuse cancel. Its upgrade button must download into the
 * cache's upgrade directory and start a package-installer view intent. The server is stopped in
 * finally, so a failed assertion does not leave it bound.
 */
package com.galterel.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * X13: a newer version is offered; skipping tells the caller, upgrading downloads the apk and
 * hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeManagerTest {

    @Test
    public void newerVersionsAreFoundNumberByNumber() {
        UpgradeManager manager = UpgradeManager.getInstance();
        // Parts compare as numbers, not text: 10 beats 9, though "10" sorts before "9" as a
        // string.
        assertTrue(manager.hasNewVersion("2.9.0", "2.10.0"));
        // A missing part does not count as newer: 2.9.1 is newer than 2.9, but 2.9 is not newer
        // than 2.9.0.
        assertTrue(manager.hasNewVersion("2.9", "2.9.1"));
        assertFalse(manager.hasNewVersion("2.9.0", "2.9"));
        // The first differing part decides: 3 over 2 makes 2.12.5 older, whatever the later parts
        // are.
        assertFalse(manager.hasNewVersion("3.0.1", "2.12.5"));
    }

    @Test
    public void skipTellsTheCallerAndUpgradeInstallsTheDownloadedApk() throws Exception {
        byte[] apk = "apk-bytes".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // Sends the exact length, then closes the body to finish the exchange.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            DownInfo info = new DownInfo(new DownLoadTask.FileInfo("product_3.0.0.apk", url), "3.0.0: faster lists");
            boolean[] skipped = {false};

            // A non-null listener is the skip callback; the negative button must call it and
            // dismiss the dialog.
            UpgradeManager.getInstance().showUpgradeDialog(activity, info, view -> skipped[0] = true);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("3.0.0: faster lists", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertTrue(skipped[0]);
            assertFalse(dialog.isShowing());

            // a forced upgrade: no skip button
            UpgradeManager.getInstance().showUpgradeDialog(activity, info, null);
            dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent install = null;
            // The download finishes off the main thread. The loop idles the main looper and sleeps
            // for up to 500 rounds of about 10 ms, until the install intent is started.
            for (int i = 0; i < 500 && install == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                install = shadowOf(activity.getApplication()).getNextStartedActivity();
            }
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The apk is saved under the cache's upgrade directory with the file name from
            // FileInfo.
            File saved = new File(activity.getCacheDir(), "upgrade/product_3.0.0.apk");
            assertEquals("apk-bytes", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }
}
