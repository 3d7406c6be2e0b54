/*
 * Exercises the chip screens with a stub reader. They list a class's students with their chip
 * counts, bind and unbind a chip for one student, and identify a read tag, whether bound or
 * unbound. The @Before resets the stub server, logs in, grants the audio permission and plugs in
 * the reader. Each test keeps the controllers it builds in screen or result, so @After can pause,
 * stop and destroy them and release the process-wide reader before the next test. Tags are handed
 * to IvrJack before the read button is tapped. Results are checked on screen and in the server's
 * studentUhf store.
 */
package com.talverio.android.chip.ui;

import static com.talverio.android.inventory.ui.InventoryScreens.click;
import static com.talverio.android.inventory.ui.InventoryScreens.tap;
import static com.talverio.android.inventory.ui.InventoryScreens.texts;
import static com.talverio.android.inventory.ui.InventoryScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.StubServer;
import com.ivrjack.IvrJack;
import com.talverio.android.chip.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A class's students and chips, binding and unbinding a chip, identifying a tag. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w400dp-h1600dp")
public class ChipCenterTest {

    private StubServer server;
    private ActivityController<?> screen;
    /**
     * The controller of the identify result screen, kept apart from screen because one test opens
     * both.
     */
    private ActivityController<?> result;

    @Before
    public void logIn() {
        server = StaffScreens.server();
        server.reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        // The permission is granted before any screen starts, so the screens' check finds it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The reader is attached before any screen opens, so the bind and identify dialogs find it
        // when they start.
        IvrJack.plugIn("RU01");
    }

    /** The screens leave the reader (a process-wide singleton) as they do when closed. */
    @After
    public void close() {
        // Both controllers sit in one array so a single loop closes each of them that was set.
        for (ActivityController<?> c : new ActivityController<?>[]{screen, result}) {
            if (c != null) {
                c.pause().stop().destroy();
            }
        }
        // Lets the work posted while the screens were being destroyed run before the next test
        // resets the server.
        StaffScreens.settle(50);
    }

    @Test
    public void classStudentsWithChipCounts() {
        // The assignment inside the expression records the controller in screen for @After while
        // the activity is taken from it.
        ChipCenterActivity center = (ChipCenterActivity) (screen = Robolectric.buildActivity(ChipCenterActivity.class).setup()).get();
        StaffScreens.waitFor("the students", () -> withText(center, "王小明") != null);
        assertTrue(texts(center).toString(), texts(center).containsAll(java.util.List.of("小一班", "已绑定1个芯片", "李小红", "未绑定芯片")));
        // A width above 0 shows the name was actually laid out with a size, not merely present in
        // the view tree.
        assertTrue("the name shows", withText(center, "王小明").getWidth() > 0);
        tap(withText(center, "小一班"));
        AlertDialog classes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second entry of the class chooser. The wait that follows turns to the
        // other class's student.
        classes.getListView().performItemClick(null, 1, 1);
        StaffScreens.settle(50);
        StaffScreens.waitFor("the other class", () -> withText(center, "赵小刚") != null);
        // The first class's student is gone, so the list was replaced rather than appended to.
        assertNull(withText(center, "王小明"));
    }

    @Test
    public void bindsAndUnbindsAChip() {
        // The student id 2 travels with the name; the stored chip is later checked against
        // studentId 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentChipsActivity.class).putExtra("id", 2L).putExtra("str", "李小红");
        StudentChipsActivity chips = (StudentChipsActivity) (screen = Robolectric.buildActivity(StudentChipsActivity.class, intent).setup()).get();
        StaffScreens.settle(200);
        click(chips, R.id.image_toolbar_next);
        Dialog bind = ShadowDialog.getLatestDialog();
        // The read button is tapped only once it turns enabled.
        StaffScreens.waitFor("the reader", () -> bind.findViewById(R.id.tv_start).isEnabled());
        // The tag is handed over before the tap, so the read finds it waiting.
        IvrJack.handTag(new byte[]{(byte) 0xE2, 0x00, 0x11, 0x22});
        tap(bind.findViewById(R.id.tv_start));
        // contentEquals compares against the CharSequence from getText without turning it into a
        // String.
        StaffScreens.waitFor("the read tag", () -> "E2001122".contentEquals(((TextView) bind.findViewById(R.id.et_code)).getText()));
        tap(bind.findViewById(R.id.tv_next));
        StaffScreens.waitFor("the bound chip", () -> withText(chips, "E2001122") != null);
        // first looks up the record holding the read code and checks it links to student 2.
        assertEquals(2, server.store().first("studentUhf", c -> "E2001122".equals(c.get("studentUhf").getAsString())).get("studentId").getAsInt());

        tap(withText(chips, "解绑"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StaffScreens.waitFor("the chip gone", () -> withText(chips, "E2001122") == null);
        // first gives null once no record holds the code, which proves the server dropped the
        // binding.
        assertNull(server.store().first("studentUhf", c -> "E2001122".equals(c.get("studentUhf").getAsString())));
    }

    @Test
    public void identifiesAReadTag() {
        ChipCenterActivity center = (ChipCenterActivity) (screen = Robolectric.buildActivity(ChipCenterActivity.class).setup()).get();
        StaffScreens.waitFor("the students", () -> withText(center, "王小明") != null);
        tap(withText(center, "识别芯片"));
        Dialog discern = ShadowDialog.getLatestDialog();
        // In the identify dialog, tv_next is the button that reads.
        StaffScreens.waitFor("the reader", () -> discern.findViewById(R.id.tv_next).isEnabled());
        IvrJack.handTag(new byte[]{(byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4});
        tap(discern.findViewById(R.id.tv_next));
        // The read answers asynchronously, so the test peeks until an activity start is recorded
        // before nextStarted takes it.
        StaffScreens.waitFor("the result screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent result = StaffScreens.nextStarted();
        // The read code travels to the result screen as the obj extra.
        assertEquals("A1B2C3D4", result.getStringExtra("obj"));
        ChipDiscernResultActivity whose = (ChipDiscernResultActivity) (this.result = Robolectric.buildActivity(ChipDiscernResultActivity.class, result).setup()).get();
        StaffScreens.waitFor("whose chip", () -> withText(whose, "小一班-王小明") != null);
        click(whose, R.id.tv_unbind);
        // The unbind finishes the result screen, and afterwards no studentUhf record remains at
        // all.
        StaffScreens.waitFor("the unbinding", () -> whose.isFinishing());
        assertEquals(0, server.store().count("studentUhf", c -> true));
    }

    @Test
    public void identifiesAnUnboundTag() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChipDiscernResultActivity.class).putExtra("obj", "FFEE0001");
        // Opened directly with a code the store doesn't bind, so no identify dialog or reader is
        // involved.
        ChipDiscernResultActivity whose = (ChipDiscernResultActivity) (result = Robolectric.buildActivity(ChipDiscernResultActivity.class, intent).setup()).get();
        StaffScreens.waitFor("the answer", () -> withText(whose, "未绑定") != null);
        assertTrue(texts(whose).contains("FFEE0001"));
        // For an unbound code the unbind button is GONE, not merely disabled.
        assertEquals(android.view.View.GONE, whose.findViewById(R.id.tv_unbind).getVisibility());
    }
}
