/*
 * Checks the sign-in scanner's two outcomes without a camera, by calling onScanResult directly. A
 * JSON object code finishes the scanner with RESULT_OK and the exact text in the "uri" extra. Any
 * other text keeps the scanner open and shows a dialog.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AlertDialog;

import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The sign-in scanner hands back a code that is a JSON object and refuses any other text. */
@RunWith(RobolectricTestRunner.class)
public class SignScanActivityTest {

    @Before
    public void setUp() {
        StudentTestEnv.start();
    }

    @Test
    public void returnsAJsonCodeToTheOfflineLesson() {
        SignScanActivity activity = Robolectric.buildActivity(SignScanActivity.class).setup().get();
        String code = "{\"classHourId\":801,\"sign\":\"x1\"}";
        // Stands in for a decoded camera frame. The text is a JSON object naming a class hour and
        // its sign.
        activity.onScanResult(code);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The code is passed back unchanged in the "uri" extra; the scanner does not parse it for
        // the caller.
        assertEquals(code, shadowOf(activity).getResultIntent().getStringExtra("uri"));
    }

    @Test
    public void refusesTextThatIsNoSignInCode() {
        SignScanActivity activity = Robolectric.buildActivity(SignScanActivity.class).setup().get();
        // A link-like string is not a JSON object, so it must be refused.
        activity.onScanResult("http://example.com/other");

        assertFalse(activity.isFinishing());
        // The refusal shows up only as the latest dialog, which must exist and be showing while
        // the scanner stays open.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
