/*
 * Tests the stock-check flow against a seeded stub server that is reset and logged into before
 * each test. The main screen loads per-room counts and starts the automatic check. That check
 * takes tag reads posted on the default EventBus and, when the room also has untagged goods,
 * passes two id lists on as "str" and "str_2". The manual-check test builds its screen straight
 * from an intent with those same extras ("[1]", "[2]") and a room parsed with Gson, so it starts
 * where the automatic test stops. The history test opens record 1 and switches between its UHF and
 * manual tabs.
 */
package com.talverio.android.inventory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.talverio.android.inventory.ui.InventoryScreens.click;
import static com.talverio.android.inventory.ui.InventoryScreens.confirm;
import static com.talverio.android.inventory.ui.InventoryScreens.texts;
import static com.talverio.android.inventory.ui.InventoryScreens.withText;

import android.content.Intent;
import android.view.View;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.inventory.bean.RoomWarehouseModel;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Starting a stock check, the automatic (UHF) and manual checks, the history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w400dp-h1600dp")
public class StockCheckTest {

    /**
     * The shared stub; each test reads its results back from this store.
     */
    private StubServer server;

    @Before
    public void logIn() {
        server = StaffScreens.server();
        // Reset first, so the inventory ids read below (2 for a new record, 1 in history) are the
        // same on every run.
        server.reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    @Test
    public void startingACheckShowsTheRoomsCounts() {
        CheckStockMainActivity main = Robolectric.buildActivity(CheckStockMainActivity.class).setup().get();
        // The label's texts(main) is built once, before the wait, so a timeout shows the screen as
        // it was when waiting began.
        StaffScreens.waitFor("the counts " + texts(main), () -> texts(main).contains("合计"));
        List<String> t = texts(main);
        assertTrue(t.toString(), t.containsAll(List.of("一号教室", "中心库房", "人工盘库", "自动化", "标准化教具", "生活用品")));
        // 一号教室: two tagged building-block sets, two untagged chairs
        assertEquals(List.of("合计", "2", "2", "4"), t.subList(t.indexOf("合计"), t.indexOf("合计") + 4));
        click(main, R.id.btndo);
        // The started intent is only checked, not launched, so the check screen is never built
        // here.
        Intent next = StaffScreens.nextStarted();
        assertEquals(DoingCheckStockActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void manualCheckSubmitsCounts() {
        // Parsed from JSON, so the room carries id 1 and its name without calling setters; id 1 is
        // 一号教室.
        RoomWarehouseModel room = new Gson().fromJson("{\"id\":1,\"name\":\"一号教室\",\"type\":0,\"hasMan\":true}", RoomWarehouseModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoingCheckStockByManActivity.class)
                .putExtra("obj", room).putExtra("str", "[1]").putExtra("str_2", "[2]");
        // Extras "[1]" and "[2]" match what the automatic check passes on (checked at the end of
        // automaticCheckMovesReadTagsAndSaves).
        DoingCheckStockByManActivity manual = Robolectric.buildActivity(DoingCheckStockByManActivity.class, intent).setup().get();
        StaffScreens.waitFor("the kinds", () -> withText(manual, "生活用品") != null);
        // performClick skips the idle that tap() does first, so the wait below is what lets the
        // list load.
        withText(manual, "生活用品").performClick();
        StaffScreens.waitFor("the chairs", () -> withText(manual, "儿童椅") != null);
        assertTrue(texts(manual).contains("库存：2"));
        // Tapping the count label opens an AlertDialog; settle lets it show, so getLatestDialog
        // returns it.
        withText(manual, "实际数").performClick();
        StaffScreens.settle(50);
        androidx.appcompat.app.AlertDialog count = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The first EditText in the dialog's views is the count field; 1 is entered against a
        // stock of 2.
        InventoryScreens.find(count.getWindow().getDecorView(), android.widget.EditText.class).setText("1");
        count.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StaffScreens.settle(50);
        click(manual, R.id.btndo);
        // Asserts the confirm dialog shows this message, then taps its yes button.
        confirm("确认提交本次盘库吗？");
        StaffScreens.waitFor("the result sheet", () -> InventoryScreens.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "一号教室-盘库结束") != null);
        // The seed already holds record 1 (opened in historyAndDetail), so this test reads the new
        // submission as id 2.
        JsonObject record = server.store().get("inventory", 2);
        assertEquals(1, record.getAsJsonArray("inventoryGoodsList").size());
        JsonObject chairs = record.getAsJsonArray("artificialList").get(0).getAsJsonObject();
        assertEquals("儿童椅", chairs.get("name").getAsString());
        assertEquals(1, chairs.get("inventoryNumber").getAsInt());
        // With 2 in stock (shown above) and 1 counted, the record stores errorNumber 1.
        assertEquals(1, record.get("errorNumber").getAsInt());
    }

    @Test
    public void historyAndDetail() {
        CheckStockHistoryListActivity history = Robolectric.buildActivity(CheckStockHistoryListActivity.class).setup().get();
        StaffScreens.waitFor("the records", () -> withText(history, "一号教室") != null);
        // The items are clicked on the inner ListView; position 0 is expected to be record id 1,
        // as checked just below.
        android.widget.ListView list = ((com.smart.android.widget.refresh.PullRefreshListView) history.findViewById(R.id.pull_refresh_view)).getListView();
        list.performItemClick(null, 0, 0);
        Intent open = StaffScreens.nextStarted();
        assertEquals(1L, open.getLongExtra("id", 0));
        // Builds the detail screen from the recorded intent, so it gets the id extra.
        CheckStockHistoryDetailsActivity detail = StaffScreens.open(open);
        StaffScreens.waitFor("the UHF tab", () -> withText(detail, "E20000000002") != null);
        // " 未识别" keeps its leading space because containsAll matches shown texts exactly.
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of(" 未识别", "(1)", "已识别", "E20000000001")));
        ((android.widget.RadioButton) detail.findViewById(R.id.rb_two)).performClick();
        StaffScreens.waitFor("the manual tab", () -> withText(detail, "生活用品") != null);
        withText(detail, "生活用品").performClick();
        StaffScreens.waitFor("the chairs' count", () -> withText(detail, "实际:1") != null);
    }

    @Test
    public void automaticCheckMovesReadTagsAndSaves() {
        CheckStockMainActivity main = Robolectric.buildActivity(CheckStockMainActivity.class).setup().get();
        StaffScreens.waitFor("the counts " + texts(main), () -> texts(main).contains("合计"));
        click(main, R.id.btndo);
        // Reached through the main screen's button, so the check screen gets the same intent the
        // app builds.
        DoingCheckStockActivity check = StaffScreens.open(StaffScreens.nextStarted());
        StaffScreens.waitFor("the unread goods", () -> texts(check).contains("E20000000002"));
        // a batch of tag reads as the chat socket hands them on (type 422), one unknown tag
        ArrayList<GoodsModel> reads = new ArrayList<>();
        for (String tag : new String[]{"E20000000001", "E2FFFFFFFFFF"}) {
            GoodsModel m = new GoodsModel();
            m.setUhf(tag);
            reads.add(m);
        }
        // Posted on the default EventBus as one list holding one known tag and one unknown tag;
        // settle lets the screen handle it.
        EventBus.getDefault().post(reads);
        StaffScreens.settle(300);
        // Of the room's two tagged sets, one is read and one is not; the unknown tag is counted in
        // neither number.
        assertEquals("1", ((android.widget.TextView) check.findViewById(R.id.tvreadnum)).getText().toString());
        assertEquals("1", ((android.widget.TextView) check.findViewById(R.id.tvunreadnum)).getText().toString());
        // the room has untagged goods too: saving goes on to the manual check with both lists
        click(check, R.id.btndo);
        // The message is about an incomplete read, since one tagged set is still unread.
        confirm("还未全部识别,确定提交吗？");
        Intent manual = StaffScreens.nextStarted();
        assertEquals(DoingCheckStockByManActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals("[1]", manual.getStringExtra("str"));
        assertEquals("[2]", manual.getStringExtra("str_2"));
    }
}
