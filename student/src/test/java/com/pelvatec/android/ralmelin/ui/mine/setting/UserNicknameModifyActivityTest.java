/*
 * Logs in and opens the nickname screen, then checks three things: it starts with the session
 * user's name, typing a new name enables save, and saving finishes the screen with RESULT_OK. The
 * saved name is then checked in two places: in GlobalInfo's session user, and on the stub server
 * through a fresh user-info request.
 */
package com.pelvatec.android.ralmelin.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.pelvatec.android.ralmelin.ui.mine.setting.modifynickname.UserNicknameModifyActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.login.RemoteLoginSource;
import com.zalrirex.student.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.atomic.AtomicReference;

/** The name typed on the data-bound screen is saved on the server and in the session, and the screen returns RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserNicknameModifyActivityTest {

    @Before
    public void setUp() {
        StudentTestEnv.start();
    }

    @Test
    public void savesTheTypedName() {
        StudentTestEnv.login("13900000002", "123456");
        UserNicknameModifyActivity activity = Robolectric.buildActivity(UserNicknameModifyActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        EditText edit = activity.findViewById(R.id.nicknameEdit);
        assertEquals(GlobalInfo.getInstance().getUser().getName(), edit.getText().toString());
        edit.setText("新名字");
        // Idling lets the text change reach the screen's bound state before the enabled flag of
        // the save button is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.nicknameSaveButton).isEnabled());
        activity.findViewById(R.id.nicknameSaveButton).performClick();

        // Saving is asynchronous, so the screen finishing is what marks the save as done.
        StudentTestEnv.waitFor("screen still open", () -> activity.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("新名字", GlobalInfo.getInstance().getUser().getName());
        AtomicReference<String> serverName = new AtomicReference<>();
        // A null user maps to "", which is not null, so waitFor stops on it and the assertion
        // below fails with a mismatch instead of a timeout.
        RemoteLoginSource.getUserInfo(org.robolectric.RuntimeEnvironment.getApplication(), (response, user) -> serverName.set(user == null ? "" : user.getName()));
        assertEquals("新名字", StudentTestEnv.waitFor("no user info", serverName::get));
    }
}
