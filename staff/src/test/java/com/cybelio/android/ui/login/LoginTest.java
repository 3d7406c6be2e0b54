/*
 * Each test gets a reset stub server, a logged-out GlobalInfo and a fresh LoginActivity. The tests
 * choose a login tab, fill its fields by id and press login. They then turn the main looper until
 * the activity finishes and check that home was started. The SMS test first types a wrong code and
 * checks that the screen stays and nothing starts, then types the right code.
 */
package com.cybelio.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.cybelio.android.R;
import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.android.ui.main.Main2Activity;
import com.cybelio.server.StubServer;
import com.talverio.android.user.GlobalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Log in by account and password, or by SMS code; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class LoginTest {
    /**
     * Both are set anew in setUp for each test; server() returns the server already started.
     */
    private StubServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = StaffScreens.server();
        server.reset();
        GlobalInfo.getInstance().logout();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void logsInWithThePassword() {
        login.findViewById(R.id.btn_tab_2).performClick();
        StaffScreens.settle(20); // ButterKnife takes one click a main-looper turn
        type(R.id.et_account, "13800000001");
        type(R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();

        // The screen finishes after starting home, so nextStarted then pops the home intent.
        StaffScreens.waitFor("the home screen", () -> login.isFinishing());
        Intent home = StaffScreens.nextStarted();
        assertEquals(Main2Activity.class.getName(), home.getComponent().getClassName());
        assertTrue(GlobalInfo.getInstance().isLoggedIn());
        assertEquals("13800000001", GlobalInfo.getInstance().getLoginSettings().getAccount());
        // Fails if any toast with exactly this text was shown during the test.
        assertFalse("an ordinary success shows no toast", ShadowToast.showedToast("成功"));
    }

    @Test
    public void logsInWithTheSmsCodeAndRefusesAWrongOne() {
        login.findViewById(R.id.btn_tab_1).performClick();
        StaffScreens.settle(20);
        type(R.id.et_mobile, "13800000002");
        login.findViewById(R.id.btn_retry).performClick();
        // As after the tab tap, a short settle lets the debounced clicks work again before the
        // login tap.
        StaffScreens.settle(20);
        StaffScreens.waitFor("the SMS code", () -> server.lastCode("13800000002") != null);
        String code = server.lastCode("13800000002");

        // Picks a code sure to differ from the real one: "0000", unless the server sent "0000",
        // then "1111".
        type(R.id.et_smscode, code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.btn_login).performClick();
        // String.valueOf turns a missing toast into "null", so the check stays false until the
        // refusal text appears.
        StaffScreens.waitFor("the refusal", () -> "验证码错误或已过期".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!login.isFinishing());
        // A refused code starts nothing, so the queue of started activities is still empty.
        assertNull(StaffScreens.nextStarted());

        type(R.id.et_smscode, code);
        login.findViewById(R.id.btn_login).performClick();
        StaffScreens.waitFor("the home screen", () -> login.isFinishing());
        assertEquals(Main2Activity.class.getName(), StaffScreens.nextStarted().getComponent().getClassName());
    }
}
