/*
 * Checks the frame library's two dialogs on a plain Activity under the stock Application. MyDialog
 * shows the title and message it was given, runs the yes or no callback once per tap and closes
 * itself afterwards. LoadingDialog keeps showing until it is dismissed. AtomicInteger counters
 * record how often each callback ran.
 */
package com.talverio.android.frame.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.talverio.android.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/** X22: the staff screens' confirm and loading dialogs show and answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FrameDialogsTest {

    @Test
    public void confirmDialogShowsItsTextAndAnswersYesOrNo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger yes = new AtomicInteger();
        AtomicInteger no = new AtomicInteger();
        MyDialog dialog = new MyDialog(activity).setTitleText("提示").setMessageText("确认撤销？")
                .setYesButton("确认", yes::incrementAndGet).setNoButton("取消", no::incrementAndGet);
        dialog.show();
        // Idling the main looper runs the work posted by show before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tvtitle)).getText().toString());
        assertEquals("确认撤销？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.yes).performClick();
        assertEquals(1, yes.get());
        assertFalse(dialog.isShowing());

        // The same dialog is shown again to test the no button; the yes counter must stay at 1.
        dialog.show();
        dialog.findViewById(R.id.no).performClick();
        assertEquals(1, no.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setMessage("加载中");
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
