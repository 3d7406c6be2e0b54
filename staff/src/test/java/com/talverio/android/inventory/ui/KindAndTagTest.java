/*
 * Runs two screen tests against a stub server that is reset and logged into before each test. The
 * first fills the add-goods form on a small phone screen, picks both types through the picker,
 * checks that the submit button can be scrolled fully into the window, submits, and reads the new
 * kind back from the stub's store. The second grants audio permission and plugs in the jack reader
 * before building the binding screen. It then picks a place, a type, a kind and a chair, reads a
 * handed tag and binds it. Only the second test keeps its controller, so only that screen is torn
 * down in close().
 */
package com.talverio.android.inventory.ui;

import static com.talverio.android.inventory.ui.InventoryScreens.click;
import static com.talverio.android.inventory.ui.InventoryScreens.tap;
import static com.talverio.android.inventory.ui.InventoryScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.ivrjack.IvrJack;
import com.talverio.android.inventory.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Creating a goods kind; binding a tag read by the audio-jack reader to an item. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w400dp-h1600dp")
public class KindAndTagTest {

    /**
     * The shared stub from StaffScreens.server(), emptied back to its seed in logIn; the counts
     * asserted below (four kinds after one is added, six goods) depend on that seed.
     */
    private StubServer server;
    /**
     * Kept as a field so that close() can take the binding screen through pause, stop and destroy;
     * JUnit makes a new instance per test, so it stays null in createsAGoodsKind.
     */
    private ActivityController<CodeBindingActivity> controller;

    @Before
    public void logIn() {
        server = StaffScreens.server();
        // Reset comes before log-in, so the log-in and everything after it run against the fresh
        // seed.
        server.reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    /** On a phone, with every row shown, the form scrolls as one to 提交 and the photo list keeps its height. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void createsAGoodsKind() {
        AddNewGoodsActivity add = Robolectric.buildActivity(AddNewGoodsActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edtname)).setText("磁力片");
        ((EditText) add.findViewById(R.id.edtunit)).setText("盒");
        // The type field opens the picker; choosing index 6 fills it, and the line below checks
        // the shown name rather than the index.
        click(add, R.id.tvtype1);
        GoodsTest.choose(6);
        assertEquals("标准化教具", ((TextView) add.findViewById(R.id.tvtype1)).getText().toString());
        click(add, R.id.tvtype2);
        GoodsTest.choose(8);
        // Selects the "is" option in all three radio groups, so the form is checked with every row
        // shown.
        click(add, R.id.rb_brand_is);
        click(add, R.id.rb_date_is);
        click(add, R.id.rb_channel_is);
        View submit = add.findViewById(R.id.btndo);
        // Asks the scrolling parent to bring the button's own bounds fully into view at once
        // (immediate is true), without an animation; the settle that follows lets layout run.
        submit.requestRectangleOnScreen(new Rect(0, 0, submit.getWidth(), submit.getHeight()), true);
        StaffScreens.settle(100);
        // A height of zero would mean the photo list collapsed when the form scrolled.
        assertTrue(add.findViewById(R.id.piclistview).getHeight() > 0);
        int[] at = new int[2];
        submit.getLocationInWindow(at);
        // at[1] is the button's top in window coordinates, so its bottom is at[1] plus its height;
        // this must not pass the decor view's height.
        assertTrue("提交 is scrolled into the window", at[1] + submit.getHeight() <= add.getWindow().getDecorView().getHeight());
        StaffScreens.tapWhereDrawn(add, submit);
        // One new kind brings the count to four, and the next line reads the new record as id 4.
        StaffScreens.waitFor("the new kind", () -> server.store().count("goodsKind", k -> true) == 4);
        JsonObject kind = server.store().get("goodsKind", 4);
        assertEquals("磁力片", kind.get("name").getAsString());
        assertEquals(106, kind.get("goodsKindType").getAsInt());
        // the realia type chosen (衍生教具), not a goods type at the picker's index
        assertEquals(108, kind.get("realiaType").getAsInt());
        // The screen finishing shows the save succeeded and the form closed itself.
        StaffScreens.waitFor("the screen closed", add::isFinishing);
    }

    @Test
    public void bindsAReadTagToAnItem() {
        // Granted before the activity is built, so the screen sees the permission when it is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        IvrJack.plugIn("RU01");
        controller = Robolectric.buildActivity(CodeBindingActivity.class).setup();
        CodeBindingActivity binding = controller.get();
        // The start button is only checked once it is enabled, which the label ties to the reader
        // being ready.
        StaffScreens.waitFor("the reader", () -> binding.findViewById(R.id.btnstart).isEnabled());
        assertEquals("点击识别-盘库码", ((TextView) binding.findViewById(R.id.btnstart)).getText().toString());
        click(binding, R.id.lladdr);
        GoodsTest.choose(0);
        click(binding, R.id.lltype);
        GoodsTest.choose(2);
        StaffScreens.waitFor("the kinds", () -> withText(binding, "儿童椅") != null);
        tap(withText(binding, "儿童椅"));
        StaffScreens.waitFor("the chairs", () -> withText(binding, "未绑定盘库码") != null);
        // The tap goes to the row that holds the label, not to the label itself.
        tap((View) withText(binding, "未绑定盘库码").getParent());
        // The tag is handed to the reader before start is pressed; the wait below expects it shown
        // as E20000000009.
        IvrJack.handTag(new byte[]{(byte) 0xE2, 0x00, 0x00, 0x00, 0x00, 0x09});
        click(binding, R.id.btnstart);
        StaffScreens.waitFor("the read tag", () -> "E20000000009".contentEquals(((TextView) binding.findViewById(R.id.tvcode)).getText()));
        click(binding, R.id.btnbind);
        // the tag goes to the chair ticked in the list (goods 3)
        StaffScreens.waitFor("the binding", () -> "E20000000009".equals(server.store().get("goods", 3).get("uhf").getAsString()));
        // Binding writes the tag onto an existing chair; six goods means no new item was added.
        assertEquals(6, server.store().count("goods", g -> true));
    }

    /** The reader (a process-wide singleton) is left as the screen leaves it when closed. */
    @After
    public void close() {
        // Null when the test built its screen without a controller, as createsAGoodsKind does.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }
}
