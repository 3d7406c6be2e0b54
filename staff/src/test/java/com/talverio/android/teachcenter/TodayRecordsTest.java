/*
 * Tests today's records screen for works, sports, and the life and performance entries, each test
 * starting from a freshly reset and logged-in server. The works and sports tests edit a row and
 * read the stored record back from the server's store. They then add an item through a chooser
 * whose result is fed back to the screen, open a new screen to see both items, and delete one
 * after confirming the dialog. The life and performance test selects entries by tapping them and
 * checks the stored records. lesson() builds the screen from a Params object, while list(),
 * confirm() and itemOf() find rows, accept the dialog and find tappable items.
 */
package com.talverio.android.teachcenter;

import static com.talverio.android.teachcenter.TcScreens.choose;
import static com.talverio.android.teachcenter.TcScreens.click;
import static com.talverio.android.teachcenter.TcScreens.is;
import static com.talverio.android.teachcenter.TcScreens.row;
import static com.talverio.android.teachcenter.TcScreens.stored;
import static com.talverio.android.teachcenter.TcScreens.text;
import static com.talverio.android.teachcenter.TcScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.Store;
import com.google.gson.JsonObject;
import com.smart.android.widget.refresh.PullRefreshListView;
import com.talverio.android.teachcenter.ui.TodayTeachActivity;
import com.talverio.android.teachcenter.ui.prepare.ChooseRealiaActivity;
import com.talverio.android.teachcenter.ui.prepare.ChooseSportActivity;
import com.talverio.android.teachcenter.ui.teach.TeachPrepareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Today's records of a lesson, one tab per student (the first, 小明, is shown). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w360dp-h900dp")
public class TodayRecordsTest {

    /**
     * Runs before every test, so records one test adds or removes do not affect the next.
     */
    @Before
    public void logIn() {
        StaffScreens.server().reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    /** The records screen as today's tab opens it. */
    private static TodayTeachActivity lesson(String name, long subjectId, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodayTeachActivity.class);
        // The Params carry the lesson name, 1L, the subject id, 0L, true and the type given by the
        // caller.
        intent.putExtra("obj", new TeachPrepareActivity.Params(name, 1L, subjectId, 0L, true, type));
        return Robolectric.buildActivity(TodayTeachActivity.class, intent).setup().get();
    }

    /**
     * Rows live in the ListView inside the pull refresh view, not in the refresh view itself.
     */
    private static ListView list(TodayTeachActivity a) {
        return ((PullRefreshListView) a.findViewById(R.id.pull_refresh_view)).getListView();
    }

    /** Confirms the removal dialog. */
    private static void confirm() {
        // Relies on the removal dialog being the latest dialog shown; the positive button accepts
        // it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void recordsWorks() {
        TodayTeachActivity a = lesson("数学工作", 21, 100);
        StaffScreens.waitFor("小明's work", () -> texts(a).containsAll(List.of("小明", "小红", "数棒")));
        // marking "操作" keeps "示范" (the values sent are the row's, for this lesson)
        click(row(list(a), "数棒").findViewById(R.id.tv_operate_2));
        // Waits until the record with workId 61 has operation 1; get(0) takes the first match of
        // the filter.
        StaffScreens.waitFor("the edit", () -> Store.longOf(stored("tcWork", is("workId", 61)).get(0), "operation") == 1);
        JsonObject work = stored("tcWork", is("workId", 61)).get(0);
        // demo stays 1 and subjectId equals the lesson's 21, so the edit sent the row's other
        // values unchanged.
        assertEquals(1, Store.longOf(work, "demo"));
        assertEquals(21, Store.longOf(work, "subjectId"));

        click(a.findViewById(R.id.ll_add_work));
        // choose() checks that the started intent targets ChooseRealiaActivity, runs the steps
        // below on it, asserts that it finishes and hands its result to a.
        choose(a, ChooseRealiaActivity.class, c -> {
            // The teaching aids load after the screen opens, so the wait requires the list to
            // exist and hold at least one group before group 0 is expanded.
            StaffScreens.waitFor("the teaching aids", () -> c.findViewById(R.id.listview) != null
                    && ((ExpandableListView) c.findViewById(R.id.listview)).getExpandableListAdapter().getGroupCount() > 0);
            ExpandableListView matters = c.findViewById(R.id.listview);
            matters.expandGroup(0);
            StaffScreens.waitFor("the matters", () -> texts(c).contains("纺锤棒箱"));
            click(row(matters, "纺锤棒箱").findViewById(R.id.cbcheck));
            click(c.findViewById(R.id.btn_toolbar_next));
        });
        // Student 11 now has two works: the seeded one and 纺锤棒箱.
        StaffScreens.waitFor("the added work", () -> stored("tcWork", is("studentId", 11)).size() == 2);
        // A new screen is built instead of reusing a, so both works are shown as loaded from the
        // store.
        TodayTeachActivity again = lesson("数学工作", 21, 100);
        StaffScreens.waitFor("both works", () -> texts(again).containsAll(List.of("数棒", "纺锤棒箱")));

        click(row(list(again), "数棒").findViewById(R.id.image_delete));
        confirm();
        // Deleting and confirming removes the record with workId 61 from the store.
        StaffScreens.waitFor("the removal", () -> stored("tcWork", is("workId", 61)).isEmpty());
    }

    @Test
    public void recordsSports() {
        TodayTeachActivity a = lesson("户外运动", 22, 101);
        StaffScreens.waitFor("小明's sport", () -> texts(a).contains("跳绳"));
        // intensity "高" (level 102) of the second option
        View sport = row(list(a), "跳绳");
        RecyclerView options = sport.findViewById(R.id.recycler_view);
        // getChildAt(1) is the second option row; "高" is tapped within it.
        click(text(options.getChildAt(1), "高"));
        StaffScreens.waitFor("the edit", () -> Store.longOf(stored("tcDaySport", is("sportId", 71)).get(0), "mastery") == 102);
        // participation stays 101 after only the intensity was changed.
        assertEquals(101, Store.longOf(stored("tcDaySport", is("sportId", 71)).get(0), "participation"));

        click(a.findViewById(R.id.ll_add_sport));
        choose(a, ChooseSportActivity.class, c -> {
            StaffScreens.waitFor("the sports", () -> texts(c).contains("拍球"));
            click(row(c.findViewById(R.id.recycler_view), "拍球").findViewById(R.id.checkbox));
            click(c.findViewById(R.id.btn_toolbar_next));
        });
        // The chosen 拍球 joins 跳绳, giving student 11 two sport records.
        StaffScreens.waitFor("the added sport", () -> stored("tcDaySport", is("studentId", 11)).size() == 2);
        TodayTeachActivity again = lesson("户外运动", 22, 101);
        StaffScreens.waitFor("both sports", () -> texts(again).containsAll(List.of("跳绳", "拍球")));

        click(row(list(again), "跳绳").findViewById(R.id.image_delete));
        confirm();
        StaffScreens.waitFor("the removal", () -> stored("tcDaySport", is("sportId", 71)).isEmpty());
    }

    @Test
    public void recordsLifeAndPerformance() {
        // The life and performance screens are opened with subject id 0 and only the type differs.
        TodayTeachActivity life = lesson("今日生活记录", 0, 200);
        StaffScreens.waitFor("the life habits", () -> texts(life).containsAll(List.of("午睡", "入睡快", "吃光")));
        // The tap goes to the list item holding the text, found by itemOf, rather than to the text
        // view itself.
        click(itemOf(text(life.getWindow().getDecorView(), "入睡快")));
        // Waits for the life record of student 11 under template 81, then reads its options.
        StaffScreens.waitFor("the choice", () -> !stored("tcLife", is("studentId", 11).and(is("templateId", 81))).isEmpty());
        JsonObject chosen = stored("tcLife", is("studentId", 11).and(is("templateId", 81))).get(0);
        // In that record only 入睡快 has isSelected 1, and every other option has 0.
        for (com.google.gson.JsonElement option : chosen.getAsJsonArray("options")) {
            assertEquals("入睡快".equals(Store.text(option.getAsJsonObject(), "name")) ? 1 : 0, Store.longOf(option.getAsJsonObject(), "isSelected"));
        }

        TodayTeachActivity performance = lesson("今日表现记录", 0, 201);
        StaffScreens.waitFor("the tags", () -> texts(performance).contains("积极发言"));
        click(itemOf(text(performance.getWindow().getDecorView(), "积极发言")));
        // The first tap stores one performance record for student 11 whose content is the tag
        // text.
        StaffScreens.waitFor("the tag", () -> !stored("tcPerformance", is("studentId", 11)).isEmpty());
        assertEquals("积极发言", Store.text(stored("tcPerformance", is("studentId", 11)).get(0), "content"));
        TodayTeachActivity again = lesson("今日表现记录", 0, 201);
        StaffScreens.waitFor("the tags again", () -> texts(again).contains("积极发言"));
        // Tapping the same tag again on a fresh screen removes the record, so a tap toggles the
        // tag.
        click(itemOf(text(again.getWindow().getDecorView(), "积极发言")));
        StaffScreens.waitFor("the tag removed", () -> stored("tcPerformance", is("studentId", 11)).isEmpty());
    }

    /** The list item holding the view (the view whose parent is a list). */
    private static View itemOf(View v) {
        // Walks up parents until the parent is a RecyclerView or a FlowLayout; the view has to lie
        // inside one of them, or the walk reaches a parent that is not a View and the cast fails.
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof com.zhy.view.flowlayout.FlowLayout)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
