/*
 * Walks the change-mobile flow for the logged-in user 13900000001 under Robolectric. codeScreen
 * fills NEW_PHONE on ChangeMobileActivity and follows its "obj" intent to
 * ChangeMobileVcodeActivity. It then waits until the server holds an SMS code for that number. One
 * test enters that code, reaches ChangeMobileSuccessActivity, goes on to login and logs in with
 * the new number. The other enters a code that differs from the sent one and expects the server's
 * error toast, with the code screen left open.
 */
package com.pelvatec.android.ralmelin.ui.mine.changemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cybelio.server.StubServer;
import com.ralmelin.android.login.ui.login.LoginActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A new number → the SMS code sent to it → the number bound → log in again with it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChangeMobileTest {

    /**
     * A number the new binding moves to; the code and the later login use it.
     */
    private static final String NEW_PHONE = "13911112222";
    private StubServer server;

    @Before
    public void setUp() {
        server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
    }

    /**
     * Waits until the activity starts another screen and returns that intent.
     */
    private static Intent next(Activity activity) {
        return StudentTestEnv.waitFor("no next screen", () -> shadowOf(activity).getNextStartedActivity());
    }

    /** The code screen for NEW_PHONE, with the code the server sent on entry. */
    private Activity codeScreen() {
        Activity first = Robolectric.buildActivity(ChangeMobileActivity.class).setup().get();
        // The first screen names the current number before a new one is entered.
        assertTrue(((TextView) first.findViewById(R.id.tvcontent)).getText().toString().contains("13900000001"));
        ((EditText) first.findViewById(R.id.et_mobile)).setText(NEW_PHONE);
        first.findViewById(R.id.btn_next).performClick();
        Intent toCode = next(first);
        // The new number travels to the code screen in the "obj" extra.
        assertEquals(NEW_PHONE, toCode.getStringExtra("obj"));
        Activity code = Robolectric.buildActivity(ChangeMobileVcodeActivity.class, toCode).setup().get();
        // The code is sent on entering the screen, so the server is polled until it has one for
        // NEW_PHONE.
        StudentTestEnv.waitFor("no SMS code", () -> server.lastCode(NEW_PHONE));
        return code;
    }

    @Test
    public void bindsTheNewNumberAndLogsInAgain() {
        Activity code = codeScreen();
        ((EditText) code.findViewById(R.id.et_smscode)).setText(server.lastCode(NEW_PHONE));
        // The code typed is the server's last code for NEW_PHONE.
        code.findViewById(R.id.btn_next).performClick();
        Intent toDone = next(code);
        assertEquals(ChangeMobileSuccessActivity.class.getName(), toDone.getComponent().getClassName());
        // After a correct code the code screen finishes as the success screen starts.
        assertTrue(code.isFinishing());

        Activity done = Robolectric.buildActivity(ChangeMobileSuccessActivity.class, toDone).setup().get();
        assertTrue(((TextView) done.findViewById(R.id.tv_new_mobile)).getText().toString().contains(NEW_PHONE));
        // The login button both logs the session out and opens LoginActivity.
        done.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), next(done).getComponent().getClassName());
        assertFalse(GlobalInfo.getInstance().isLoggedIn());

        // Logging in with NEW_PHONE and the old password shows the number is bound.
        StudentTestEnv.login(NEW_PHONE, "123456");
    }

    @Test
    public void aWrongCodeStaysWithTheServersMessage() {
        Activity code = codeScreen();
        String sent = server.lastCode(NEW_PHONE);
        ((EditText) code.findViewById(R.id.et_smscode)).setText(sent.equals("0000") ? "1111" : "0000");
        code.findViewById(R.id.btn_next).performClick();
        StudentTestEnv.waitFor("no answer", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // 500 ms more lets any late navigation happen before checking that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(code).getNextStartedActivity());
        assertFalse(code.isFinishing());
    }
}
