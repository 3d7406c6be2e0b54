package com.talverio.android.teachcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.Store;
import com.google.gson.JsonObject;
import com.talverio.android.teachcenter.ui.prepare.ChooseRealiaActivity;
import com.talverio.android.teachcenter.ui.prepare.ChooseSportActivity;
import com.talverio.android.teachcenter.ui.prepare.ChooseStudentActivity;
import com.talverio.android.teachcenter.ui.teach.TeachPrepareActivity;
import com.talverio.android.teachcenter.ui.teach.TeachPrepareForClassActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** S57-S59: preparing a lesson for one student and for a batch of chosen students. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w360dp-h900dp")
public class PrepareTest {

    @Before
    public void logIn() {
        StaffScreens.server().reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    /** The lesson screen as the preparation tab opens it. */
    private static TeachPrepareActivity lesson(String name, long subjectId, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeachPrepareActivity.class);
        intent.putExtra("obj", new TeachPrepareActivity.Params(name, 1L, subjectId, System.currentTimeMillis(), true, type));
        return Robolectric.buildActivity(TeachPrepareActivity.class, intent).setup().get();
    }

    /** Opens the chooser the screen started, lets the user act on it, and hands its result back. */
    private static void choose(Activity from, Class<? extends Activity> chooser, java.util.function.Consumer<Activity> act) {
        Intent request = StaffScreens.nextStarted();
        assertEquals(chooser.getName(), request.getComponent().getClassName());
        Activity c = StaffScreens.open(parceled(request));
        act.accept(c);
        assertTrue(c.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(c).getResultCode(), parceled(shadowOf(c).getResultIntent()));
    }

    /** The intent as another activity receives it: its extras copied through a parcel. */
    static Intent parceled(Intent intent) {
        android.os.Parcel p = android.os.Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    private static List<String> texts(Activity a) {
        return StaffScreens.texts(a.getWindow().getDecorView());
    }

    @Test
    public void preparesWorksForOneStudent() {
        TeachPrepareActivity lesson = lesson("数学工作", 21, 100);
        StaffScreens.waitFor("the students", () -> texts(lesson).containsAll(List.of("小明", "小红", "小刚", "数棒")));
        View xiaohong = row(lesson, "小红");
        click(xiaohong.findViewById(R.id.tv_add));
        choose(lesson, ChooseRealiaActivity.class, c -> {
            StaffScreens.waitFor("the teaching aids", () -> c.findViewById(R.id.listview) != null
                    && ((ExpandableListView) c.findViewById(R.id.listview)).getExpandableListAdapter().getGroupCount() > 0);
            ExpandableListView list = c.findViewById(R.id.listview);
            list.expandGroup(0);
            StaffScreens.waitFor("the matters", () -> texts(c).contains("纺锤棒箱"));
            click(row(list, "纺锤棒箱").findViewById(R.id.cbcheck));
            click(c.findViewById(R.id.btn_toolbar_next));
        });
        StaffScreens.waitFor("the prepared work", () -> !fetched(12, 21).isEmpty());
        assertEquals("纺锤棒箱", Store.text(fetched(12, 21).get(0), "realiaMatterName"));
    }

    @Test
    public void preparesSportsForChosenStudents() {
        TeachPrepareActivity lesson = lesson("户外运动", 22, 101);
        StaffScreens.waitFor("the students", () -> texts(lesson).contains("小刚"));
        click(lesson.findViewById(R.id.btn_toolbar_next));
        TeachPrepareForClassActivity batch = StaffScreens.open(StaffScreens.nextStarted());
        assertTrue(texts(batch).contains("批量备课"));
        // the add cell after the (no) chosen students
        RecyclerView grid = batch.findViewById(R.id.recycler_view_student);
        StaffScreens.waitFor("the add cell", () -> grid.getChildCount() == 1);
        click(grid.getChildAt(0));
        choose(batch, ChooseStudentActivity.class, c -> {
            StaffScreens.waitFor("the class", () -> texts(c).contains("小刚"));
            click(c.findViewById(R.id.checkbox));
            click(c.findViewById(R.id.btn_toolbar_next));
        });
        click(batch.findViewById(R.id.image_add_sport));
        choose(batch, ChooseSportActivity.class, c -> {
            StaffScreens.waitFor("the sports", () -> texts(c).contains("跳绳"));
            RecyclerView sports = c.findViewById(R.id.recycler_view);
            click(sports.getChildAt(0).findViewById(R.id.checkbox));
            click(c.findViewById(R.id.btn_toolbar_next));
        });
        StaffScreens.waitFor("the batch", () -> texts(batch).containsAll(List.of("小明", "小红", "小刚", "跳绳")));
        click(batch.findViewById(R.id.btn_toolbar_next));
        StaffScreens.waitFor("the batch saved", batch::isFinishing);
        for (long student : new long[]{11, 12, 13}) {
            assertEquals("跳绳", Store.text(fetched(student, 22).get(0), "realiaMatterName"));
        }
    }

    /** A tap, a looper turn after the last one (ButterKnife lets one click through per turn). */
    static void click(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static List<JsonObject> fetched(long student, long subject) {
        return StaffScreens.server().store().list("tcFetch",
                r -> Store.longOf(r, "studentId") == student && Store.longOf(r, "subjectId") == subject);
    }

    /** The shown row of the list whose texts hold the name. */
    private static View row(Activity a, String name) {
        return row(((com.smart.android.widget.refresh.PullRefreshListView) a.findViewById(R.id.pull_refresh_view)).getListView(), name);
    }

    private static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (StaffScreens.texts(row).contains(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
