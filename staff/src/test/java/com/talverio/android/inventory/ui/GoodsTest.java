/*
 * Walks the inventory goods screens against the reset stub server. It covers the list of kinds
 * with a room filter, a kind's detail with its items and rooms, an item with a bound code, and the
 * move screen that transfers unbound goods between places. Moves are checked in the server's goods
 * store by counting records of one goodsKindId at a warehouseId or roomId. The move tests share
 * twoChairsFromTheRoom, which opens the move screen for kind 2 with the first start place and a
 * count of two. They also share choose, which turns a LoopView picker with touch events until the
 * wanted index is selected, then confirms it.
 */
package com.talverio.android.inventory.ui;

import static com.talverio.android.inventory.ui.InventoryScreens.click;
import static com.talverio.android.inventory.ui.InventoryScreens.tap;
import static com.talverio.android.inventory.ui.InventoryScreens.texts;
import static com.talverio.android.inventory.ui.InventoryScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.StubServer;
import com.smart.android.widget.loopview.LoopView;
import com.talverio.android.inventory.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The goods list with its room filter, a kind's detail, moving goods between rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w400dp-h1600dp")
public class GoodsTest {

    private StubServer server;

    @Before
    public void logIn() {
        server = StaffScreens.server();
        server.reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    @Test
    public void goodsListFiltersByRoom() {
        // TYPE_ALL lists every kind; the bound-items test below opens the same screen with
        // TYPE_BIND.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("type", GoodsListActivity.TYPE_ALL);
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        StaffScreens.waitFor("the kinds", () -> withText(list, "生活用品") != null);
        tap(withText(list, "生活用品"));
        // Three chairs show before filtering, so the single chair after choosing the warehouse
        // proves the filter narrowed the list.
        StaffScreens.waitFor("the chairs", () -> withText(list, "库存：3") != null);
        assertTrue(texts(list).contains("儿童椅"));
        click(list, R.id.ivfilter);
        Dialog filter = InventoryScreens.shown(com.talverio.android.inventory.ui.filterdialog.FilterStockDialog.class);
        StaffScreens.waitFor("the rooms", () -> InventoryScreens.withText(filter.getWindow().getDecorView(), "中心库房") != null);
        // The tap goes to the label's parent, the row view, not to the label text itself.
        tap((android.view.View) InventoryScreens.withText(filter.getWindow().getDecorView(), "中心库房").getParent());
        tap(filter.findViewById(R.id.btnfilter));
        StaffScreens.waitFor("the warehouse's chairs", () -> withText(list, "库存：1") != null);
    }

    @Test
    public void kindDetailShowsItemAndRooms() {
        // Before the screen opens, kind 1 is given a constitution of four of kind 2, which the
        // detail must show as the chair with x4.
        server.store().update("goodsKind", 1, k -> k.addProperty("goodsKindConstitutes", "[{\"constituteId\":2,\"number\":4}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsKindDetailsActivity.class).putExtra("longData", 1L);
        GoodsKindDetailsActivity detail = Robolectric.buildActivity(GoodsKindDetailsActivity.class, intent).setup().get();
        StaffScreens.waitFor("the kind", () -> withText(detail, "彩色积木") != null);
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("6901000000011", "WP0001", "儿童椅", "x4")));
        // rb_two switches to the rooms tab, whose rooms and bound codes load separately, so each
        // gets its own wait.
        tap(detail.findViewById(R.id.rb_two));
        StaffScreens.waitFor("the rooms", () -> withText(detail, "一号教室(2)") != null);
        StaffScreens.waitFor("the bound codes", () -> withText(detail, "E20000000001") != null);
        // A room holding none of the kind is still listed, with a count of 0.
        assertTrue(texts(detail).contains("中心库房(0)"));
    }

    @Test
    public void boundItemReadsBound() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("type", GoodsListActivity.TYPE_BIND);
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        StaffScreens.waitFor("the kinds", () -> withText(list, "标准化教具") != null);
        tap(withText(list, "标准化教具"));
        StaffScreens.waitFor("the tagged blocks", () -> withText(list, "E20000000001/C0001") != null);
        tap((android.view.View) withText(list, "E20000000001/C0001").getParent());
        // StaffScreens.open builds the item screen from the intent the row's tap asked to start.
        GoodsDeatilsActivity item = StaffScreens.open(StaffScreens.nextStarted());
        StaffScreens.waitFor("the item", () -> withText(item, "C0001") != null);
        assertTrue(texts(item).toString(), texts(item).contains("已绑定"));
    }

    @Test
    public void movesGoodsToAnotherRoom() {
        AdjustGoodActivity adjust = twoChairsFromTheRoom();
        click(adjust, R.id.llto);
        choose(1);
        // With a start, a count and a destination set, the move button is enabled.
        assertTrue(adjust.findViewById(R.id.btndo).isEnabled());
        click(adjust, R.id.btndo);
        // The warehouse already held one unbound chair, so the two moved make three, and none of
        // kind 2 remain in room 1.
        StaffScreens.waitFor("the move", () -> server.store().count("goods", g -> g.get("goodsKindId").getAsLong() == 2
                && g.get("warehouseId").getAsLong() == 2) == 3);
        assertEquals(0, server.store().count("goods", g -> g.get("goodsKindId").getAsLong() == 2 && g.get("roomId").getAsLong() == 1));
    }

    /** A count chosen for a start with more goods goes back to 0 when the start changes to one with fewer. */
    @Test
    public void aStartWithFewerGoodsResetsTheCount() {
        AdjustGoodActivity adjust = twoChairsFromTheRoom();
        click(adjust, R.id.llstart);
        // Index 1 of the start picker is the warehouse, index 0 the room.
        choose(1); // the warehouse, with one unbound chair
        StaffScreens.waitFor("the warehouse", () -> withText(adjust, "未绑码物品(1)") != null);
        click(adjust, R.id.llto);
        // The destination picker lists the places other than the start, so index 0 is the room
        // here.
        choose(0);
        // the count of two, kept from the room, went out of range here
        StaffScreens.tapWhereDrawn(adjust, adjust.findViewById(R.id.btndo));
        StaffScreens.settle(300);
        click(adjust, R.id.llunm);
        // After choosing a count of 1, the one warehouse chair joins the room's two, giving the
        // three waited for below.
        choose(1);
        click(adjust, R.id.btndo);
        StaffScreens.waitFor("the move", () -> server.store().count("goods", g -> g.get("goodsKindId").getAsLong() == 2
                && g.get("roomId").getAsLong() == 1) == 3);
    }

    /** The move screen of the chairs, from the first room (two unbound) with a count of two. */
    private static AdjustGoodActivity twoChairsFromTheRoom() {
        // longData 2 names the goods kind, the same kind 2 the store counts check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdjustGoodActivity.class).putExtra("longData", 2L);
        AdjustGoodActivity adjust = Robolectric.buildActivity(AdjustGoodActivity.class, intent).setup().get();
        // Lets the screen's first requests answer before the pickers open.
        StaffScreens.settle(300);
        click(adjust, R.id.llstart);
        choose(0);
        StaffScreens.waitFor("the start room", () -> withText(adjust, "未绑码物品(2)") != null);
        click(adjust, R.id.llunm);
        // In these pickers the index equals the count: index 2 gives two chairs, as choose(1)
        // elsewhere gives one.
        choose(2);
        return adjust;
    }

    /** Turns the wheel of the open picker to the item and confirms, as a person does. */
    static void choose(int index) {
        Dialog picker = InventoryScreens.shown(com.talverio.android.inventory.dialog.LoopViewDialog.class);
        LoopView wheel = picker.findViewById(R.id.loopview);
        // All synthetic events share one time for both their down time and event time.
        long t = SystemClock.uptimeMillis();
        // The drag starts in the vertical middle of the wheel.
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Each upward move of 2 pixels scrolls the wheel forward. The loop moves only up, so it
        // expects the wheel to start at or below the wanted index.
        while (wheel.getSelectedIndex() < index) {
            y -= 2;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        // Lets the wheel come to rest on the chosen item before tvNext confirms it.
        StaffScreens.settle(50);
        tap(picker.findViewById(R.id.tvNext));
    }
}
