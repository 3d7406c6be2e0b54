package com.talverio.android.inventory.ui;

import static com.talverio.android.inventory.ui.InventoryScreens.click;
import static com.talverio.android.inventory.ui.InventoryScreens.tap;
import static com.talverio.android.inventory.ui.InventoryScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.StubServer;
import com.google.gson.JsonElement;
import com.smart.android.widget.refresh.PullRefreshListView;
import com.talverio.android.inventory.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** S88-S90: a direct inbound, and accepting a goods bill into stock. */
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

    private long count(long kind, String place, long id) {
        return server.store().count("goods", g -> g.get("goodsKindId").getAsLong() == kind && g.get(place).getAsLong() == id);
    }

    @Test
    public void inboundAddsGoodsToARoom() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InboundGoodsActivity.class).putExtra("intData", 1);
        InboundGoodsActivity choose = Robolectric.buildActivity(InboundGoodsActivity.class, intent).setup().get();
        StaffScreens.waitFor("the kinds", () -> withText(choose, "家电") != null);
        tap(withText(choose, "家电"));
        StaffScreens.waitFor("the projector", () -> withText(choose, "投影仪") != null);
        View row = (View) withText(choose, "投影仪").getParent();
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
        StaffScreens.waitFor("the result sheet", () -> InventoryScreens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "入库结果") != null);
        assertEquals(3, count(3, "warehouseId", 2));
    }

    @Test
    public void acceptsABillIntoStock() {
        GoodsAcceptListActivity bills = Robolectric.buildActivity(GoodsAcceptListActivity.class).setup().get();
        StaffScreens.waitFor("the bills", () -> withText(bills, "九月采购清单") != null);
        ListView list = ((PullRefreshListView) bills.findViewById(R.id.pull_refresh_view)).getListView();
        list.performItemClick(null, 0, 0);
        Intent open = StaffScreens.nextStarted();
        assertEquals("1", open.getStringExtra("organizeGoodsBillId"));
        GoodsAcceptDetailsActivity bill = StaffScreens.open(open);
        StaffScreens.waitFor("the bill's goods", () -> withText(bill, "投影仪") != null);
        assertTrue(InventoryScreens.texts(bill).contains("待入库:5"));
        click(bill, R.id.cball);
        click(bill, R.id.btncar);
        Intent next = StaffScreens.nextStarted();
        assertTrue(next.getBooleanExtra("bool", false));
        InboundGoodsActivity confirm = StaffScreens.open(next);
        StaffScreens.settle(300);
        click(confirm, R.id.llstart);
        GoodsTest.choose(0);
        click(confirm, R.id.btncar);
        StaffScreens.waitFor("the result sheet", () -> InventoryScreens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "入库结果") != null);
        for (JsonElement line : server.store().get("goodsBill", 1).getAsJsonArray("kinds")) {
            assertEquals(line.getAsJsonObject().get("number"), line.getAsJsonObject().get("inNumber"));
        }
        assertEquals(7, count(2, "roomId", 1));
    }
}
