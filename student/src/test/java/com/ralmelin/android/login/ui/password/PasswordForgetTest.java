/*
 * Checks the three-step password reset. Each step's activity is built from the intent the previous
 * one started. The helper waits for that intent. The SMS code is read from the stub server and
 * typed one digit per box. Step three gets the phone and code as extras, sets a new password and
 * must log in and open the main screen. Logging out and in again with the new password is the
 * final check.
 */
package com.ralmelin.android.login.ui.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;

import com.cybelio.server.StubServer;
import com.ralmelin.android.login.R;
import com.talverio.android.user.GlobalInfo;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Phone → the four-digit SMS code → a new password → the main screen, logged in with it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PasswordForgetTest {

    private static final String PHONE = "13900000002";
    private StubServer server;

    @Before
    public void setUp() {
        server = StudentTestEnv.start();
    }

    /**
     * Waits until the given activity has started another one and returns that intent.
     */
    private static Intent next(Activity activity) {
        return StudentTestEnv.waitFor("no next screen", () -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() {
        Activity one = Robolectric.buildActivity(PasswordForgetStepOneActivity.class).setup().get();
        ((EditText) one.findViewById(R.id.etMobile)).setText(PHONE);
        one.findViewById(R.id.btn_next).performClick();
        Intent toTwo = next(one);
        assertEquals(PasswordForgetStepTwoActivity.class.getName(), toTwo.getComponent().getClassName());

        // The code is read from the stub server's record for the phone, not from the screen.
        String code = server.lastCode(PHONE);
        assertEquals("the student app's code has four digits", 4, code.length());
        Activity two = Robolectric.buildActivity(PasswordForgetStepTwoActivity.class, toTwo).setup().get();
        int[] boxes = {R.id.et_1, R.id.et_2, R.id.et_3, R.id.et_4};
        // One digit per box: for a code such as 1234, box one gets 1 and box four gets 4.
        for (int i = 0; i < 4; i++) {
            ((EditText) two.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        two.findViewById(R.id.btn_next).performClick();
        Intent toThree = next(two);
        // Step three receives the phone as "obj" and the code as "code"; both come from the
        // earlier steps.
        assertEquals(PHONE, toThree.getStringExtra("obj"));
        assertEquals(code, toThree.getStringExtra("code"));

        Activity three = Robolectric.buildActivity(PasswordForgetStepThreeActivity.class, toThree).setup().get();
        EditText password = three.findViewById(R.id.etPassword);
        // one tap on the eye shows the masked password
        three.findViewById(R.id.imageShow).performClick();
        // After the single tap the field's transformation is HideReturnsTransformationMethod,
        // which shows the text unmasked.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        password.setText("abc12345");
        three.findViewById(R.id.btnNext).performClick();
        Intent toMain = next(three);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".main", toMain.getAction());
        assertTrue(three.isFinishing());
        assertTrue(GlobalInfo.getInstance().isLoggedIn());

        GlobalInfo.getInstance().logout();
        // Logging in again with the password set above is the last check that the reset was stored
        // on the server.
        StudentTestEnv.login(PHONE, "abc12345");
    }
}
