/*
 * Tests the inbound screens against the reset stub server. The tests cover a direct inbound of
 * chosen kinds into a picked place and a bill accepted in full. They cover the scanner path with a
 * count refused above the pending number or left at zero, the bill's search with select-all, and
 * the bill's scan icon being laid out and tappable. Screens are chained as a user goes through
 * them. Each started intent is taken with StaffScreens.nextStarted and opened, and the scanner's
 * result is handed back with receiveResult. count checks the store, and frame builds an NV21
 * camera frame holding an EAN-13 code for the scanner's onPreviewFrame.
 */
package com.talverio.android.inventory.ui;

import static com.talverio.android.inventory.ui.InventoryScreens.click;
import static com.talverio.android.inventory.ui.InventoryScreens.tap;
import static com.talverio.android.inventory.ui.InventoryScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.StubServer;
import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.smart.android.widget.refresh.PullRefreshListView;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.ui.searchfragment.GoodKindBillSearchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** A direct inbound, and accepting a goods bill into stock. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w400dp-h1600dp")
public class InboundTest {

    private StubServer server;

    @Before
    public void logIn() {
        server = StaffScreens.server();
        server.reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    /**
     * Counts goods of one kind at one place. place names the field matched, warehouseId or roomId,
     * so one helper serves both kinds of place.
     */
    private long count(long kind, String place, long id) {
        return server.store().count("goods", g -> g.get("goodsKindId").getAsLong() == kind && g.get(place).getAsLong() == id);
    }

    @Test
    public void inboundAddsGoodsToARoom() {
        // intData 1 opens the choosing step; the confirm step it leads to carries 2, as asserted
        // below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InboundGoodsActivity.class).putExtra("intData", 1);
        InboundGoodsActivity choose = Robolectric.buildActivity(InboundGoodsActivity.class, intent).setup().get();
        StaffScreens.waitFor("the kinds", () -> withText(choose, "家电") != null);
        tap(withText(choose, "家电"));
        StaffScreens.waitFor("the projector", () -> withText(choose, "投影仪") != null);
        View row = (View) withText(choose, "投影仪").getParent();
        // Two taps on the row's add button put two projectors in the cart.
        tap(row.findViewById(R.id.btn_add));
        tap(row.findViewById(R.id.btn_add));
        click(choose, R.id.btncar);
        Intent next = StaffScreens.nextStarted();
        assertEquals(2, next.getIntExtra("intData", 0));
        InboundGoodsActivity confirm = StaffScreens.open(next);
        StaffScreens.settle(300);
        click(confirm, R.id.llstart);
        GoodsTest.choose(1);
        click(confirm, R.id.btncar);
        // The result sheet appears once the inbound has finished, and only then is the store read.
        StaffScreens.waitFor("the result sheet", () -> InventoryScreens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "入库结果") != null);
        // Three projectors in warehouse 2 after adding two means one was already there.
        assertEquals(3, count(3, "warehouseId", 2));
    }

    @Test
    public void acceptsABillIntoStock() {
        GoodsAcceptListActivity bills = Robolectric.buildActivity(GoodsAcceptListActivity.class).setup().get();
        StaffScreens.waitFor("the bills", () -> withText(bills, "九月采购清单") != null);
        // The item click goes to the ListView inside the pull-refresh view; position 0 is the
        // first bill.
        ListView list = ((PullRefreshListView) bills.findViewById(R.id.pull_refresh_view)).getListView();
        list.performItemClick(null, 0, 0);
        Intent open = StaffScreens.nextStarted();
        // The bill id travels as the String "1", not as a number.
        assertEquals("1", open.getStringExtra("organizeGoodsBillId"));
        GoodsAcceptDetailsActivity bill = StaffScreens.open(open);
        StaffScreens.waitFor("the bill's goods", () -> withText(bill, "投影仪") != null);
        assertTrue(InventoryScreens.texts(bill).contains("待入库:5"));
        // Select-all takes every line of the bill before the cart button continues.
        click(bill, R.id.cball);
        click(bill, R.id.btncar);
        Intent next = StaffScreens.nextStarted();
        // The bool extra marks the confirm step as coming from a bill rather than a direct
        // inbound.
        assertTrue(next.getBooleanExtra("bool", false));
        InboundGoodsActivity confirm = StaffScreens.open(next);
        StaffScreens.settle(300);
        click(confirm, R.id.llstart);
        GoodsTest.choose(0);
        click(confirm, R.id.btncar);
        StaffScreens.waitFor("the result sheet", () -> InventoryScreens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "入库结果") != null);
        // Each line of the bill must have its inNumber equal to its number, so every line was
        // accepted in full.
        for (JsonElement line : server.store().get("goodsBill", 1).getAsJsonArray("kinds")) {
            assertEquals(line.getAsJsonObject().get("number"), line.getAsJsonObject().get("inNumber"));
        }
        assertEquals(7, count(2, "roomId", 1));
    }

    @Test
    public void scannedCountAbovePendingLeavesTheLine() throws Exception {
        // The camera permission is granted before the scanner screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsAcceptDetailsActivity.class)
                .putExtra("organizeGoodsBillId", "1").putExtra("type", "0");
        GoodsAcceptDetailsActivity bill = Robolectric.buildActivity(GoodsAcceptDetailsActivity.class, open).setup().get();
        StaffScreens.waitFor("the bill's goods", () -> withText(bill, "投影仪") != null);
        click(bill, R.id.ivsao);
        Intent scan = StaffScreens.nextStarted();
        SaocannerActivity scanner = StaffScreens.open(scan);
        // The surface callback is called by hand with the holder of the scanner's SurfaceView
        // before any frame is fed.
        scanner.surfaceCreated(InventoryScreens.find(scanner.getWindow().getDecorView(), SurfaceView.class).getHolder());
        // the projector's EAN-13 code, held level before the upright phone
        scanner.onPreviewFrame(frame("6901000000035", 640, 480), null);
        // The scanner finishes once it has read a code, which makes its result intent available.
        StaffScreens.waitFor("the read code", scanner::isFinishing);
        // Hands the scanner's result back to the bill as the answer to the scan intent it started.
        shadowOf(bill).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        StaffScreens.settle(50);
        AlertDialog count = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StaffScreens.texts(count.getWindow().getDecorView()).contains("投影仪"));
        InventoryScreens.find(count.getWindow().getDecorView(), EditText.class).setText("3");
        tap(count.getButton(AlertDialog.BUTTON_POSITIVE));
        // The count of 3 is refused with this toast and the dialog's value is not applied.
        assertEquals("入库数量不能大于待入库数", ShadowToast.getTextOfLatestToast());
        // the refused 3 is not on the projector's line: one chair makes a cart of 1
        tap(((View) withText(bill, "儿童椅").getParent()).findViewById(R.id.btn_add));
        // One chair gives a cart of 1; had the refused 3 been kept, the cart would read 4.
        assertEquals("1", ((TextView) bill.findViewById(R.id.tvcarnum)).getText().toString());
    }

    /**
     * Select-all in a bill's search shows in the search's cart: its count is no longer 0 and 下一步
     * is on. One found kind chosen in full, with another at none, leaves select-all off.
     */
    @Test
    public void billSearchSelectAllFillsTheCart() {
        // Renaming kind 3 to include the search word makes the search find two kinds, the chair
        // and the projector.
        server.store().update("goodsKind", 3, k -> k.addProperty("name", "儿童投影仪"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsAcceptDetailsActivity.class)
                .putExtra("organizeGoodsBillId", "1").putExtra("type", "0");
        GoodsAcceptDetailsActivity bill = Robolectric.buildActivity(GoodsAcceptDetailsActivity.class, open).setup().get();
        StaffScreens.waitFor("the bill's goods", () -> withText(bill, "儿童投影仪") != null);
        // the bill's select-all ticked and cleared: the selection the search gets is empty
        click(bill, R.id.cball);
        click(bill, R.id.cball);
        click(bill, R.id.ivsearch);
        // The search dialog fragment is found by the tag of its class name.
        DialogFragment search = (DialogFragment) bill.getSupportFragmentManager().findFragmentByTag(GoodKindBillSearchFragment.class.getName());
        View root = search.getDialog().getWindow().getDecorView();
        EditText keyword = root.findViewById(R.id.edtsearch);
        keyword.setText("儿童");
        // An ENTER key down in the field starts the search.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = root.findViewById(R.id.rvSearch);
        StaffScreens.waitFor("the found chair and projector", () -> found.getAdapter().getItemCount() == 2);
        // both pending projectors, no chair
        View projector = StaffScreens.row(found, "儿童投影仪");
        tap(projector.findViewById(R.id.btn_add));
        tap(projector.findViewById(R.id.btn_add));
        // Two projectors make a cart of 2, yet select-all stays off because the chair is still at
        // none.
        assertEquals("2", ((TextView) root.findViewById(R.id.tvcarnum)).getText().toString());
        assertFalse(((CheckBox) root.findViewById(R.id.cball)).isChecked());
        tap(root.findViewById(R.id.cball));
        // Tapping select-all in the search moves the cart count off 0 and enables 下一步.
        assertNotEquals("0", ((TextView) root.findViewById(R.id.tvcarnum)).getText().toString());
        assertTrue(root.findViewById(R.id.btncar).isEnabled());
    }

    /** A scanned count of 0, with nothing else chosen, leaves 下一步 off. */
    @Test
    public void scannedZeroLeavesNextOff() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InboundGoodsActivity.class).putExtra("intData", 1);
        InboundGoodsActivity choose = Robolectric.buildActivity(InboundGoodsActivity.class, intent).setup().get();
        StaffScreens.waitFor("the kinds", () -> withText(choose, "家电") != null);
        click(choose, R.id.ivsao);
        Intent scan = StaffScreens.nextStarted();
        SaocannerActivity scanner = StaffScreens.open(scan);
        scanner.surfaceCreated(InventoryScreens.find(scanner.getWindow().getDecorView(), SurfaceView.class).getHolder());
        scanner.onPreviewFrame(frame("6901000000035", 640, 480), null);
        StaffScreens.waitFor("the read code", scanner::isFinishing);
        shadowOf(choose).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        // The count dialog appears after the result is handled, so the test waits for it.
        StaffScreens.waitFor("the count dialog", () -> InventoryScreens.shown(AlertDialog.class) != null);
        AlertDialog count = InventoryScreens.shown(AlertDialog.class);
        assertTrue(StaffScreens.texts(count.getWindow().getDecorView()).contains("投影仪"));
        InventoryScreens.find(count.getWindow().getDecorView(), EditText.class).setText("0");
        tap(count.getButton(AlertDialog.BUTTON_POSITIVE));
        // A count of 0 with nothing else chosen leaves the cart button disabled.
        assertFalse(choose.findViewById(R.id.btncar).isEnabled());
    }

    /** A bill's search and scan show with a size, and a tap where the scan is drawn opens the scanner. */
    @Test
    public void billsScanIsSeenAndTapped() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsAcceptDetailsActivity.class)
                .putExtra("organizeGoodsBillId", "1").putExtra("type", "0");
        GoodsAcceptDetailsActivity bill = Robolectric.buildActivity(GoodsAcceptDetailsActivity.class, open).setup().get();
        StaffScreens.waitFor("the bill's goods", () -> withText(bill, "投影仪") != null);
        View scan = bill.findViewById(R.id.ivsao);
        // Both icons have a size above 0, so they were laid out on the tall qualifier screen, not
        // just inflated.
        assertTrue(scan.getWidth() > 0 && scan.getHeight() > 0);
        assertTrue(bill.findViewById(R.id.ivsearch).getHeight() > 0);
        StaffScreens.tapWhereDrawn(bill, scan);
        StaffScreens.settle(50);
        // The tap where the scan icon is drawn started the scanner screen.
        assertEquals(SaocannerActivity.class.getName(), StaffScreens.nextStarted().getComponent().getClassName());
    }

    /** A preview frame (NV21) of the code as the camera sees it: the preview is shown turned by 90 degrees. */
    private static byte[] frame(String ean, int width, int height) throws Exception {
        // The encoder's width argument is the frame height, 480, and its height is 100. The matrix
        // is therefore 480 columns by 100 rows, and getHeight gives 100.
        BitMatrix code = new EAN13Writer().encode(ean, BarcodeFormat.EAN_13, height, 100);
        // NV21 puts a width by height luma plane first and the chroma after it, half that size.
        // 640 by 480 gives 460800 bytes, and the chroma bytes stay 0 from array creation.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Centres a 100-pixel band across the frame's width: (640 - 100) / 2 = 270, so the
                // code fills columns 270 to 369.
                int bar = x - (width - code.getHeight()) / 2;
                // code.get(y, bar) reads matrix column y and row bar, so the code's length runs
                // down the frame's rows and stands upright once the preview is turned 90 degrees.
                // Dark modules become 0 and light ones 255.
                frame[y * width + x] = bar >= 0 && bar < code.getHeight() && code.get(y, bar) ? 0 : (byte) 255;
            }
        }
        return frame;
    }
}
