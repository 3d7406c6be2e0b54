/*
 * Checks the first-join screen for an account that belongs to no organization. The test taps the
 * clickable span in the tryout text and waits for the code field to fill with the tryout code. It
 * then joins with that code and waits for the main screen. Afterwards the logged-in user's first
 * organization must be the trial one. The setup records the installed version so that the intro
 * counts as seen.
 */
package com.ralmelin.android.login.ui.joinorganize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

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

/** A student with no organization takes the tryout code, joins by it and goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FirstJoinOrganizeActivityTest {

    @Before
    public void setUp() throws Exception {
        StudentTestEnv.start();
        Application app = RuntimeEnvironment.getApplication();
        // the intro was seen for this version
        GlobalInfo.getInstance().getAppData().setVersionCode(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
    }

    @Test
    public void joinsByTheTryoutCode() {
        // This account differs from the one the other tests use; it starts with no organization,
        // which is why this screen applies.
        StudentTestEnv.login("13900000002", "123456");
        FirstJoinOrganizeActivity activity = Robolectric.buildActivity(FirstJoinOrganizeActivity.class).setup().get();

        TextView tryout = activity.findViewById(R.id.tvTryout);
        Spanned text = (Spanned) tryout.getText();
        // The tryout link is a ClickableSpan inside the text, so its onClick is called directly;
        // the test gives no touch events that a movement method would turn into a click.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tryout);
        EditText code = activity.findViewById(R.id.etCode);
        // The code field is filled asynchronously after the span click, so the poll waits for
        // non-empty text.
        StudentTestEnv.waitFor("no tryout code", () -> code.getText().length() > 0 ? code.getText().toString() : null);
        assertEquals("TRY003", code.getText().toString());

        activity.findViewById(R.id.btnJoin).performClick();
        Intent next = StudentTestEnv.waitFor("no next screen", () -> shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getPackageName() + ".main", next.getAction());
        // The join must also update the cached user, so the first organization in its list is the
        // trial one.
        assertEquals("试用机构", GlobalInfo.getInstance().getUser().getOrganizeList().get(0).getName());
    }
}
