/*
 * Walks the three forgot-password screens against the stub server. Step one asks for an SMS code
 * for the phone, and the test reads that code from the server. Step two is built from a hand-made
 * intent carrying the phone as "obj" and gets the code typed into its four boxes. Step three is
 * built from the intent the app started, and its new password logs the user in and opens home.
 */
package com.cybelio.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.cybelio.android.R;
import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.android.ui.main.Main2Activity;
import com.cybelio.server.StubServer;
import com.talverio.android.user.GlobalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Phone, SMS code, new password, then logged in with it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class ForgotPasswordTest {

    @Test
    public void resetsThePasswordAndLogsIn() {
        StubServer server = StaffScreens.server();
        server.reset();
        GlobalInfo.getInstance().logout();

        PasswordForgetStepOneActivity one = Robolectric.buildActivity(PasswordForgetStepOneActivity.class).setup().get();
        ((EditText) one.findViewById(R.id.et_mobile)).setText("13800000002");
        one.findViewById(R.id.btn_next).performClick();
        // Waits for any started activity and pops it from the queue unchecked, so the step-three
        // wait below sees only the next one.
        StaffScreens.waitFor("step two", () -> StaffScreens.nextStarted() != null || false);
        // Read only after the request has gone out; the server keeps the last code sent to each
        // phone.
        String code = server.lastCode("13800000002");

        Intent toTwo = new Intent(RuntimeEnvironment.getApplication(), PasswordForgetStepTwoActivity.class).putExtra("obj", "13800000002");
        PasswordForgetStepTwoActivity two = Robolectric.buildActivity(PasswordForgetStepTwoActivity.class, toTwo).setup().get();
        int[] boxes = {R.id.et_1, R.id.et_2, R.id.et_3, R.id.et_4};
        // One character per box, so the code needs at least four characters: "1234" puts "1", "2",
        // "3", "4" into et_1 to et_4.
        for (int i = 0; i < 4; i++) {
            ((EditText) two.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        two.findViewById(R.id.btn_next).performClick();
        Intent[] three = new Intent[1];
        // The array lets the lambda keep the intent it pops, since nextStarted removes it from the
        // queue.
        StaffScreens.waitFor("step three", () -> (three[0] = StaffScreens.nextStarted()) != null);
        assertEquals(PasswordForgetStepThreeActivity.class.getName(), three[0].getComponent().getClassName());

        PasswordForgetStepThreeActivity last = Robolectric.buildActivity(PasswordForgetStepThreeActivity.class, three[0]).setup().get();
        ((EditText) last.findViewById(R.id.et_password)).setText("abc12345");
        last.findViewById(R.id.btn_next).performClick();
        // The step-three screen finishes once the login succeeds; the home intent is then popped.
        StaffScreens.waitFor("the home screen", last::isFinishing);
        assertEquals(Main2Activity.class.getName(), StaffScreens.nextStarted().getComponent().getClassName());
        assertTrue(GlobalInfo.getInstance().isLoggedIn());
        assertEquals("13800000002", GlobalInfo.getInstance().getUser().getPhone());
    }
}
