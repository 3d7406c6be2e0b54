/*
 * Drives the screens behind the home screen's settings icon with Robolectric, against a shared
 * server that is reset before each test. Each test checks both what the screens show and what the
 * server's store holds afterwards. setUp logs in as user 1 and builds the home activity. From
 * there, tap clicks a view and opens the activity that click started, and type fills an edit text.
 * Steps that depend on a server answer or a new screen go through StaffScreens.waitFor before
 * asserting.
 */
package com.cybelio.android.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cybelio.android.R;
import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.android.ui.login.LoginActivity;
import com.cybelio.android.ui.main.Main2Activity;
import com.cybelio.server.Store;
import com.cybelio.server.StubServer;
import com.smart.android.ui.web.WebFragment;
import com.talverio.android.user.GlobalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Settings, about, change phone and change password, from the home screen's drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class MeTest {
    /**
     * Reset in setUp before logging in, because these tests change user 1's phone, password and
     * login state on the server.
     */
    private StubServer server;
    private Main2Activity home;

    @Before
    public void setUp() {
        server = StaffScreens.server();
        server.reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        // Built only after logging in, so the home screen opens in the logged-in state every test
        // starts from.
        home = Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    /** Taps a view and opens the screen the app starts from it. */
    public static <T extends Activity> T tap(Activity from, int id) {
        // The click only queues the start. The wait peeks at the started intent without consuming
        // it, and StaffScreens.nextStarted then consumes it for StaffScreens.open. ProfileTest and
        // MessageNotifyTest reuse this helper.
        from.findViewById(id).performClick();
        StaffScreens.waitFor("the next screen",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return StaffScreens.open(StaffScreens.nextStarted());
    }

    /**
     * Casts, so the id must name an EditText. ProfileTest reuses it to fill its fields.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowAndClearTheCacheAndLogOut() throws Exception {
        // A 3000-byte file in the cache directory makes the shown cache size non-zero, so the
        // later 0B can only come from clearing.
        File cached = new File(home.getCacheDir(), "me-test.bin");
        Files.write(cached.toPath(), new byte[3000]);
        SettingActivity settings = tap(home, R.id.image_setting);
        // The size label may be filled after the screen is created, so the test waits for it to be
        // non-empty before comparing.
        StaffScreens.waitFor("the cache size", () -> !text(settings, R.id.tv_cache).isEmpty());
        assertNotEquals("0B", text(settings, R.id.tv_cache));

        settings.findViewById(R.id.ll_cache).performClick();
        StaffScreens.waitFor("the clearing", () -> ShadowToast.showedToast("清理完成"));
        assertEquals("0B", text(settings, R.id.tv_cache));
        // Clearing must delete the seeded file, not just reset the label.
        assertFalse(cached.exists());

        StaffScreens.settle(20);
        settings.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StaffScreens.waitFor("the login screen", settings::isFinishing);
        // nextStarted consumes the intent the logout started, which must be the login screen, and
        // the global user must be logged out.
        assertEquals(LoginActivity.class.getName(), StaffScreens.nextStarted().getComponent().getClassName());
        assertFalse(GlobalInfo.getInstance().isLoggedIn());
    }

    @Test
    public void aboutHandsItsPageToTheWebView() {
        // Two nested taps: first the settings screen, then its about row. The web fragment is
        // found under the tag the about screen adds it with.
        AboutActivity about = tap(tap(home, R.id.image_setting), R.id.tv_about);
        WebFragment web = (WebFragment) about.getSupportFragmentManager().findFragmentByTag("tag");
        // The loaded page carries the app version and an app type as query parameters.
        assertEquals("http://about.example/admin/static/h5/about.html?version=v2.9.0&apptype=101",
                shadowOf(web.getWebViewGlobal().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void changesThePhoneWithTheRightCodeOnlyAndLogsOut() {
        AccountSafeActivity safe = tap(tap(home, R.id.image_setting), R.id.tv_account_safe);
        ChangeMobileActivity first = tap(safe, R.id.tv_change_mobile);
        type(first, R.id.edtLoginIphone, "13800000009");
        ChangeMobileVcodeActivity step = tap(first, R.id.btn_next);
        // The code is read from the server's record of the last code sent to the new number, so
        // the test first waits for that request to arrive.
        StaffScreens.waitFor("the SMS code", () -> server.lastCode("13800000009") != null);
        String code = server.lastCode("13800000009");

        // Types a code that surely differs from the real one: 1111 if the real code is 0000,
        // otherwise 0000.
        type(step, R.id.et_smscode, code.equals("0000") ? "1111" : "0000");
        step.findViewById(R.id.btn_next).performClick();
        StaffScreens.waitFor("the refusal", () -> ShadowToast.showedToast("验证码错误或已过期"));
        // A refused code must leave user 1's stored phone unchanged.
        assertEquals("13800000001", Store.text(server.store().get("user", 1), "phone"));

        type(step, R.id.et_smscode, code);
        ChangeMobileSuccessActivity done = tap(step, R.id.btn_next);
        // The success screen masks the middle four digits of the new number.
        assertTrue(text(done, R.id.tv_new_mobile).contains("138****0009"));
        assertEquals(LoginActivity.class.getName(), ((Activity) tap(done, R.id.btn_login)).getClass().getName());
        assertFalse(GlobalInfo.getInstance().isLoggedIn());
        // Logging in with the new number and the unchanged password must work and report the new
        // phone.
        assertEquals("13800000009", StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000009", "123456").getPhone());
    }

    @Test
    public void changesThePasswordAfterCheckingTheOldOne() {
        AccountSafeActivity safe = tap(tap(home, R.id.image_setting), R.id.tv_account_safe);
        Activity first = tap(safe, R.id.tv_change_pwd);
        // The first step takes the old password. Only after it is accepted does the second step
        // take the new one twice.
        type(first, R.id.et_password, "123456");
        Activity second = tap(first, R.id.btn_next);
        type(second, R.id.et_password_new, "654321");
        type(second, R.id.et_password_new_again, "654321");
        second.findViewById(R.id.btn_next).performClick();
        StaffScreens.waitFor("the change", () -> ShadowToast.showedToast("修改成功"));
        // Success finishes both steps at once.
        assertTrue(first.isFinishing() && second.isFinishing());
        // The new password must now log user 1's number in, returning id 1.
        assertEquals(1L, StaffScreens.logIn(home, "13800000001", "654321").getId());
    }
}
