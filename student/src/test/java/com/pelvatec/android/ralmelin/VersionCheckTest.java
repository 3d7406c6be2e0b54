/*
 * Runs the student app under Robolectric through its upgrade offer. After start, login and
 * choosing organisation 2, a first splash shows no AlertDialog, and the app's stored version name
 * is 1.8.5. A 1.9.0 version record is then added to the server store. The splash, the settings
 * screen's update row and a NewVersionNotifyEvent on the main screen must each then show an
 * AlertDialog carrying the record's update intro. offered waits for that dialog, dismisses it and
 * returns its message text.
 */
package com.pelvatec.android.ralmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.pelvatec.android.ralmelin.ui.MainActivity;
import com.pelvatec.android.ralmelin.ui.mine.setting.SettingActivity;
import com.ralmelin.android.login.ui.SplashActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.event.NewVersionNotifyEvent;
import com.zalrirex.student.R;
import com.zalrirex.student.StudentTestEnv;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * X13: the app is version 1.8.5, where the stand-in's records start, so its start offers nothing;
 * once a newer version is stored, the splash, settings and main screen each offer it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VersionCheckTest {

    /**
     * before is the latest dialog seen before the triggering action, so an older offer that
     * ShadowDialog still reports is not taken for the new one; null accepts any AlertDialog that
     * is showing.
     */
    private static String offered(Dialog before) {
        AlertDialog offer = StudentTestEnv.waitFor("no upgrade offer", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest instanceof AlertDialog && latest != before && latest.isShowing() ? (AlertDialog) latest : null;
        });
        // The offer is dismissed first so it no longer shows while the next screen is tested; only
        // its message view is read after that.
        offer.dismiss();
        return ((TextView) offer.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void newerStoredVersionIsOfferedBySplashSettingsAndMain() {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
        GlobalInfo.getInstance().selectOrganize(2);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Waiting until the splash starts its next screen means its start-up work has run, so the
        // no-dialog check below is not made too early.
        StudentTestEnv.waitFor("splash opened no screen", () -> shadowOf(splash.get()).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("1.8.5", GlobalInfo.getInstance().getAppData().getVersionName());

        // The record's version 1.9.0 is above the app's 1.8.5 asserted above, and forcedUpdate is
        // false.
        JsonObject newer = new JsonObject();
        newer.addProperty("clientType", 102);
        newer.addProperty("appType", "101");
        newer.addProperty("version", "1.9.0");
        newer.addProperty("downloadUrl", server.baseUrl() + "/files/studyapp-1.9.0.apk");
        newer.addProperty("updateIntro", "课程列表更快");
        newer.addProperty("forcedUpdate", false);
        server.store().add("version", newer);

        // A second splash start now finds the newer record; null is passed because no AlertDialog
        // was shown before (asserted above).
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("课程列表更快", offered(null));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The splash's offer is already dismissed but is still the latest dialog, so it is
        // remembered and skipped.
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.llUpdate).performClick();
        assertEquals("课程列表更快", offered(before));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        before = ShadowDialog.getLatestDialog();
        // Unlike the splash and settings, the main screen's message is R.string.version_info
        // formatted with the version and the intro, not the intro alone.
        EventBus.getDefault().post(NewVersionNotifyEvent.VERSION);
        String text = offered(before);
        assertEquals(app.getString(R.string.version_info, "1.9.0", "课程列表更快"), text);
        // Pending work is settled before the main screen is torn down.
        StudentTestEnv.settle();
        main.pause().stop().destroy();
    }
}
