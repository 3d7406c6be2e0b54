/*
 * Logs in and starts the home screen, then checks that no AlertDialog appears while the app's
 * version equals the server's stored one. It then stores a newer version record and posts the
 * version event. Last, it checks that the offer's message is version_info formatted with the
 * stored version and intro.
 */
package com.cybelio.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.cybelio.android.R;
import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.talverio.android.user.event.NewVersionNotifyEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * X13: the staff app is version 2.9.0, where the stand-in's staff record starts, so the main
 * screen offers nothing at its start; once a newer version is stored, a version check offers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class UpgradeOfferTest {

    @Test
    public void mainScreenOffersANewerStoredVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = StaffScreens.server();
        server.reset();
        StaffScreens.logIn(app, "13800000001", "123456");
        // The first check means something only if the app's own version is the one the server's
        // record starts with.
        assertEquals("2.9.0", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        Robolectric.buildActivity(Main2Activity.class).setup();
        // A second of looper turns lets the start-up version check answer before the absence of an
        // offer is asserted.
        StaffScreens.settle(1000);
        // Passes whether the latest dialog is null or some other kind of dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        JsonObject newer = new JsonObject();
        newer.addProperty("clientType", 102);
        newer.addProperty("version", "3.0.0");
        newer.addProperty("downloadUrl", server.baseUrl() + "/files/app-3.0.0.apk");
        newer.addProperty("updateIntro", "盘点更快");
        newer.addProperty("forcedUpdate", false);
        // Stored in the server's "version" collection, which the next version check reads.
        server.store().add("version", newer);
        // the server's "new version" answer (code 40000) or the app's return to the front
        EventBus.getDefault().post(NewVersionNotifyEvent.VERSION);
        // The event makes the home screen check again; the wait ends once the newest dialog is an
        // AlertDialog.
        StaffScreens.waitFor("the upgrade offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        // version_info takes the version first and the intro second, the same order as the
        // record's fields.
        assertEquals(app.getString(R.string.version_info, "3.0.0", "盘点更快"),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
    }
}
