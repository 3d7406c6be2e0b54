/*
 * Logs in and opens the profile screen, checks the name row against the session user, then picks a
 * sex from the list in the bottom sheet. The first pick, item 0, must end with the session sex at
 * 101 and the male label shown. After the stub server is stopped, a second pick, item 1, must
 * change neither the session value nor the label, and the screen must stay open.
 */
package com.pelvatec.android.ralmelin.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cybelio.server.StubServer;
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

/** The profile shows the user, and a sex picked in the sheet is saved and shown. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserProfileActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        // The server is kept in a field so the test can stop it halfway through.
        server = StudentTestEnv.start();
    }

    @Test
    public void savesThePickedSex() {
        StudentTestEnv.login("13900000002", "123456");
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String name = GlobalInfo.getInstance().getUser().getName();
        assertEquals(name, ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        activity.findViewById(R.id.ll_sex).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's items are a ListView found under the dialog's decor view; item 0 is clicked
        // with its own child view and position.
        ListView items = findList(sheet.getWindow().getDecorView());
        items.performItemClick(items.getChildAt(0), 0, 0);

        // The saved sex shows up in the session first, and the idle after it lets the label
        // refresh.
        StudentTestEnv.waitFor("sex not saved", () -> GlobalInfo.getInstance().getUser().getSex() == 101 ? Boolean.TRUE : null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.user_profile_change_sex_item_male),
                ((TextView) activity.findViewById(R.id.sex)).getText().toString());

        // with the server down another pick is not saved: the screen stays with the old sex
        server.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.ll_sex).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        items.performItemClick(items.getChildAt(1), 1, 1);
        // With the server down there is no success to wait for, so this waits one second of
        // wall-clock time for the failed call to return before checking that nothing changed.
        long answered = System.currentTimeMillis() + 1000;
        StudentTestEnv.waitFor("the failed call", () -> System.currentTimeMillis() > answered ? true : null);
        assertFalse(activity.isFinishing());
        assertEquals(101, (int) GlobalInfo.getInstance().getUser().getSex());
        assertEquals(activity.getString(R.string.user_profile_change_sex_item_male),
                ((TextView) activity.findViewById(R.id.sex)).getText().toString());
    }

    private static ListView findList(android.view.View view) {
        return com.zalrirex.student.StudentTestEnv.find(view, ListView.class);
    }
}
