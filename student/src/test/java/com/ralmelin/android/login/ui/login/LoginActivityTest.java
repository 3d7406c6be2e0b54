/*
 * Checks password login, SMS-code login and the saved-account dropdown. Each test fills the fields
 * and then uses one shared helper. The helper taps login and waits for the main screen. It then
 * checks that the screen finishes, that the user is logged in and that no success toast appears.
 * The first test reuses the saved account on a second login screen, picks it from the dropdown,
 * then deletes it. The SMS test reads the code the stub server recorded for the number.
 */
package com.ralmelin.android.login.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.cybelio.server.StubServer;
import com.ralmelin.android.login.R;
import com.ralmelin.android.login.ui.login.widget.ZHAutoCompleteTextView;
import com.talverio.android.user.GlobalInfo;
import com.zalrirex.student.StudentTestEnv;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** Log in by password or by SMS code, then the main screen; the saved account at the next login. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginActivityTest {

    /**
     * The stub server from the test environment, kept so the SMS test can read the code it sent.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StudentTestEnv.start();
        app = RuntimeEnvironment.getApplication();
        // Marks the intro as seen for the installed version before any login screen is built.
        GlobalInfo.getInstance().getAppData().setVersionCode(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        // the saved accounts' preferences are held once a process; each test has a new application
        Field prefs = Util.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        // Clearing the static field means Util keeps no preferences object from an earlier test's
        // application.
        prefs.set(null, null);
    }

    /**
     * Shared end of both logins: callers must fill the credentials first, and this taps login and
     * waits for the started intent.
     */
    private void loginGoesToMain(LoginActivity activity) {
        activity.findViewById(R.id.btnLogin).performClick();
        Intent next = StudentTestEnv.waitFor("no next screen", () -> shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getPackageName() + ".main", next.getAction());
        assertTrue(activity.isFinishing());
        assertTrue(GlobalInfo.getInstance().isLoggedIn());
        assertFalse("an ordinary success shows no toast", ShadowToast.showedToast("成功"));
    }

    @Test
    public void passwordLoginKeepsTheAccountToPickOrDelete() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etAccount)).setText("13900000001");
        // a wrong password shows the server's message and stays
        ((EditText) activity.findViewById(R.id.et_password)).setText("654321");
        activity.findViewById(R.id.btnLogin).performClick();
        // The refusal comes back asynchronously; the poll waits until the latest toast carries the
        // server's message.
        StudentTestEnv.waitFor("no refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // A refused login must leave the screen open so the password can be corrected on the same
        // activity.
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        loginGoesToMain(activity);

        // The next login screen offers the saved account, filled in
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ZHAutoCompleteTextView account = again.findViewById(R.id.etAccount);
        EditText password = again.findViewById(R.id.et_password);
        // A new login screen fills both fields from the account saved by the successful login
        // above.
        assertEquals("13900000001", account.getText().toString());
        assertEquals("123456", password.getText().toString());
        // Emptying both fields makes the later check show that the dropdown pick, not the prefill,
        // put the values back.
        account.setText("");
        password.setText("");
        ListAdapter adapter = account.getAdapter();
        // Exactly one saved account is offered in the dropdown.
        assertEquals(1, adapter.getCount());
        // The dropdown is never shown, so the row is inflated by calling getView directly.
        View row = adapter.getView(0, null, new FrameLayout(again));
        row.findViewById(R.id.rl_item).performClick();
        assertEquals("13900000001", account.getText().toString());
        assertEquals("123456", password.getText().toString());

        // Deleting must empty both the adapter and the stored list that Util.loadAccounts reads.
        row.findViewById(R.id.tv_delete).performClick();
        assertEquals(0, adapter.getCount());
        assertEquals(0, Util.loadAccounts().size());
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.tabCaptcha).performClick();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13900000002");
        // Requests the SMS code; the stub server records the code it sends for the number.
        activity.findViewById(R.id.btn_retry).performClick();
        // The code is read back from the server once it has one for this number, then typed in as
        // a user would.
        String code = StudentTestEnv.waitFor("no SMS code", () -> server.lastCode("13900000002"));
        ((EditText) activity.findViewById(R.id.et_smscode)).setText(code);
        loginGoesToMain(activity);
    }
}
