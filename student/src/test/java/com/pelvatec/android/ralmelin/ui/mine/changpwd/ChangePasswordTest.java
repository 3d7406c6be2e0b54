/*
 * Walks the three-step password change for a logged-in user under Robolectric. The tests use
 * StudentTestEnv and the activities' own views. The first screen checks the current password, the
 * second takes the new one twice, and the third is only reached, not built. After the change a
 * fresh login with the new password must succeed. A wrong current password must bring up an
 * androidx AlertDialog with R.string.password_error_guide_tips and start no next screen.
 */
package com.pelvatec.android.ralmelin.ui.mine.changpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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

import java.time.Duration;

/** The current password checked → a new one twice → done; the next login takes the new one. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChangePasswordTest {

    /**
     * This account's password is 123456 at the start, as setUp's login shows.
     */
    private static final String PHONE = "13900000002";

    @Before
    public void setUp() {
        StudentTestEnv.start();
        StudentTestEnv.login(PHONE, "123456");
    }

    private static Intent next(Activity activity) {
        return StudentTestEnv.waitFor("no next screen", () -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void changesThePassword() {
        // The current password typed matches the one used in setUp.
        Activity first = Robolectric.buildActivity(ChangePasswordFirstActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.mPassword)).setText("123456");
        first.findViewById(R.id.btnNext).performClick();
        Intent toSecond = next(first);
        assertEquals(ChangePasswordSecondActivity.class.getName(), toSecond.getComponent().getClassName());

        Activity second = Robolectric.buildActivity(ChangePasswordSecondActivity.class, toSecond).setup().get();
        ((EditText) second.findViewById(R.id.passwordNew)).setText("abc12345");
        ((EditText) second.findViewById(R.id.passwordNewAgain)).setText("abc12345");
        // Both fields hold the same new password; the click leads to the third screen.
        second.findViewById(R.id.btnNext).performClick();
        Intent toThird = next(second);
        assertEquals(ChangePasswordThirdActivity.class.getName(), toThird.getComponent().getClassName());
        // Reaching the third screen finishes both earlier steps, so the first screen is not left
        // on the stack.
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());

        // The session is logged out first so the next login runs against the changed password.
        GlobalInfo.getInstance().logout();
        StudentTestEnv.login(PHONE, "abc12345");
    }

    @Test
    public void aWrongCurrentPasswordShowsTheGuide() {
        Activity first = Robolectric.buildActivity(ChangePasswordFirstActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.mPassword)).setText("wrong-one");
        first.findViewById(R.id.btnNext).performClick();
        // Only an androidx AlertDialog counts; null keeps waitFor polling.
        AlertDialog dialog = StudentTestEnv.waitFor("no dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals(first.getString(R.string.password_error_guide_tips),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // 500 ms more lets any late navigation run before checking that the first screen started
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(first).getNextStartedActivity());
    }
}
