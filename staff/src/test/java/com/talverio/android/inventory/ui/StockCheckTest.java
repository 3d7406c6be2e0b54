package com.talverio.android.inventory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsModel;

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

/** S77-S83: starting a stock check, the automatic (UHF) and manual checks, the history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w400dp-h1600dp")
public class StockCheckTest {

    private StubServer server;

    @Before
    public void logIn() {
        server = StaffScreens.server();
        server.reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    /** A tap, then a looper turn (ButterKnife lets the next tap through only after it). */
    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        StaffScreens.settle(50);
    }

    /** Taps yes on the confirm dialog showing the message. */
    static void confirm(String message) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(StaffScreens.texts(d.getWindow().getDecorView()).contains(message));
        d.findViewById(R.id.yes).performClick();
        StaffScreens.settle(50);
    }

    static List<String> texts(android.app.Activity a) {
        return StaffScreens.texts(a.getWindow().getDecorView());
    }

    @Test
    public void startingACheckShowsTheRoomsCounts() {
        CheckStockMainActivity main = Robolectric.buildActivity(CheckStockMainActivity.class).setup().get();
        StaffScreens.waitFor("the counts " + texts(main), () -> texts(main).contains("合计"));
        List<String> t = texts(main);
        assertTrue(t.toString(), t.containsAll(List.of("一号教室", "中心库房", "人工盘库", "自动化", "标准化教具", "生活用品")));
        // 一号教室: two tagged building-block sets, two untagged chairs
        assertEquals(List.of("合计", "2", "2", "4"), t.subList(t.indexOf("合计"), t.indexOf("合计") + 4));
        click(main, R.id.btndo);
        Intent next = StaffScreens.nextStarted();
        assertEquals(DoingCheckStockActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void automaticCheckMovesReadTagsAndSaves() {
        CheckStockMainActivity main = Robolectric.buildActivity(CheckStockMainActivity.class).setup().get();
        StaffScreens.waitFor("the counts " + texts(main), () -> texts(main).contains("合计"));
        click(main, R.id.btndo);
        DoingCheckStockActivity check = StaffScreens.open(StaffScreens.nextStarted());
        StaffScreens.waitFor("the unread goods", () -> texts(check).contains("E20000000002"));
        // a batch of tag reads as the chat socket hands them on (type 422), one unknown tag
        ArrayList<GoodsModel> reads = new ArrayList<>();
        for (String tag : new String[]{"E20000000001", "E2FFFFFFFFFF"}) {
            GoodsModel m = new GoodsModel();
            m.setUhf(tag);
            reads.add(m);
        }
        EventBus.getDefault().post(reads);
        StaffScreens.settle(300);
        assertEquals("1", ((android.widget.TextView) check.findViewById(R.id.tvreadnum)).getText().toString());
        assertEquals("1", ((android.widget.TextView) check.findViewById(R.id.tvunreadnum)).getText().toString());
        // the room has untagged goods too: saving goes on to the manual check with both lists
        click(check, R.id.btndo);
        confirm("还未全部识别,确定提交吗？");
        Intent manual = StaffScreens.nextStarted();
        assertEquals(DoingCheckStockByManActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals("[1]", manual.getStringExtra("str"));
        assertEquals("[2]", manual.getStringExtra("str_2"));
    }
}
