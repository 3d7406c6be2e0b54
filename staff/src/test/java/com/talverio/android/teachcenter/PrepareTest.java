/*
 * Drives the lesson-preparation screens against a stub server reset and logged into before each
 * test. lesson() and featureCourse() open screens with a TeachPrepareActivity.Params built from a
 * name, class 1, a subject id and a type. Choosing goes through TcScreens.choose, which runs a
 * callback on the chooser the screen has just started. Prepared work is checked as tcFetch rows
 * per student and subject, and the feature course as a tcFeature row. The remaining tests check
 * when the done button is enabled and how the select-all and teacher dialogs behave.
 */
package com.talverio.android.teachcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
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
import com.talverio.android.teachcenter.ui.prepare.FeatureCourseActivity;
import com.talverio.android.teachcenter.widget.CountEditText;
import com.talverio.android.teachcenter.ui.teach.TeachPrepareActivity;
import com.talverio.android.teachcenter.ui.teach.TeachPrepareForClassActivity;

import static com.talverio.android.teachcenter.TcScreens.choose;
import static com.talverio.android.teachcenter.TcScreens.click;
import static com.talverio.android.teachcenter.TcScreens.row;
import static com.talverio.android.teachcenter.TcScreens.texts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Preparing a lesson for one student and for a batch of chosen students; a feature course. */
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




    @Test
    public void preparesWorksForOneStudent() {
        TeachPrepareActivity lesson = lesson("数学工作", 21, 100);
        StaffScreens.waitFor("the students", () -> texts(lesson).containsAll(List.of("小明", "小红", "小刚", "数棒")));
        View xiaohong = studentRow(lesson, "小红");
        // The row's add button starts the teaching-aids chooser that chooseTheSpindleBox drives.
        click(xiaohong.findViewById(R.id.tv_add));
        chooseTheSpindleBox(lesson);
        // Student 12 is 小红, and 21 is the subject this lesson was opened with.
        StaffScreens.waitFor("the prepared work", () -> !fetched(12, 21).isEmpty());
        assertEquals("纺锤棒箱", Store.text(fetched(12, 21).get(0), "realiaMatterName"));
        // the saved pick shows in the student's row
        StaffScreens.waitFor("the row's work", () -> StaffScreens.texts(studentRow(lesson, "小红")).contains("纺锤棒箱"));
    }

    @Test
    public void preparesSportsForChosenStudents() {
        TeachPrepareActivity lesson = lesson("户外运动", 22, 101);
        StaffScreens.waitFor("the students", () -> texts(lesson).contains("小刚"));
        TeachPrepareForClassActivity batch = batch(lesson);
        assertTrue(texts(batch).contains("批量备课"));
        // the add cell after the (no) chosen students
        chooseStudents(batch, "小刚", c -> click(c.findViewById(R.id.checkbox)));
        click(batch.findViewById(R.id.image_add_sport));
        choose(batch, ChooseSportActivity.class, c -> {
            StaffScreens.waitFor("the sports", () -> texts(c).contains("跳绳"));
            RecyclerView sports = c.findViewById(R.id.recycler_view);
            // Ticks the first sport row, which the wait below expects to be 跳绳.
            click(sports.getChildAt(0).findViewById(R.id.checkbox));
            click(c.findViewById(R.id.btn_toolbar_next));
        });
        // The chooser's R.id.checkbox is its select-all box, so all three students end up in the
        // batch, not only 小刚.
        StaffScreens.waitFor("the batch", () -> texts(batch).containsAll(List.of("小明", "小红", "小刚", "跳绳")));
        click(batch.findViewById(R.id.btn_toolbar_next));
        StaffScreens.waitFor("the batch saved", batch::isFinishing);
        // Students 11, 12 and 13 are the three students ticked through select-all, and each must
        // have 跳绳 stored for subject 22.
        for (long student : new long[]{11, 12, 13}) {
            assertEquals("跳绳", Store.text(fetched(student, 22).get(0), "realiaMatterName"));
        }
    }


    @Test
    public void savesAFeatureCourse() {
        FeatureCourseActivity form = featureCourse();
        // The toolbar button stays disabled until a teacher has been chosen.
        assertTrue("saving waits for a teacher", !form.findViewById(R.id.btn_toolbar_next).isEnabled());
        chooseTheTeacher(form);
        click(form.findViewById(R.id.btn_toolbar_next));
        StaffScreens.waitFor("the saved course", form::isFinishing);
        // The first tcFeature row for subject 23, the subject featureCourse passes in.
        JsonObject saved = StaffScreens.server().store().first("tcFeature", r -> Store.longOf(r, "subjectId") == 23);
        assertEquals("绘本：好饿的毛毛虫", Store.text(saved, "name"));
        assertEquals("认识一周七天", Store.text(saved, "aims"));
        // staffIds is serialised as a JSON array; 2 is the staff id of the teacher picked at
        // dialog position 1.
        assertEquals("[2]", saved.get("staffIds").toString());
    }

    @Test
    public void deletingTheOnlyWorkOfABatchDisablesDone() {
        TeachPrepareActivity lesson = lesson("数学工作", 21, 100);
        StaffScreens.waitFor("the students", () -> texts(lesson).contains("小红"));
        TeachPrepareForClassActivity batch = batch(lesson);
        // Ticks only 小红's own checkbox_student, unlike the select-all box used in the sports test.
        chooseStudents(batch, "小红", c -> click(row(c.findViewById(R.id.recycler_view), "小红").findViewById(R.id.checkbox_student)));
        click(batch.findViewById(R.id.image_add_work));
        chooseTheSpindleBox(batch);
        StaffScreens.waitFor("the batch", () -> texts(batch).containsAll(List.of("小红", "纺锤棒箱")));
        assertTrue(batch.findViewById(R.id.btn_toolbar_next).isEnabled());
        // Deleting the batch's only work must switch done back off.
        click(row(batch.findViewById(R.id.recycler_view_work), "纺锤棒箱").findViewById(R.id.image_delete));
        StaffScreens.waitFor("the work removed", () -> !texts(batch).contains("纺锤棒箱"));
        assertFalse("done waits for a work", batch.findViewById(R.id.btn_toolbar_next).isEnabled());
    }

    @Test
    public void selectAllForARefusedClassStaysOff() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseStudentActivity.class);
        intent.putExtra("id", 99L);
        intent.putExtra("obj", new ChooseStudentActivity.Choose(new java.util.ArrayList<>()));
        ChooseStudentActivity c = Robolectric.buildActivity(ChooseStudentActivity.class, intent).setup().get();
        // Class 99 is refused with a toast; String.valueOf keeps the comparison working while no
        // toast has been shown yet and the text is null.
        StaffScreens.waitFor("the refusal", () -> "班级不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        CheckBox all = c.findViewById(R.id.checkbox);
        click(all);
        // With no students loaded, clicking select-all must leave the box unticked.
        assertFalse(all.isChecked());
    }

    @Test
    public void cancellingTheTeachersKeepsTheShownOnes() {
        FeatureCourseActivity form = featureCourse();
        chooseTheTeacher(form);
        // another teacher ticked, then 取消
        click(form.findViewById(R.id.tv_teachers));
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks position 0 and then cancels, so neither the label nor the saved staffIds may
        // change.
        again.getListView().performItemClick(again.getListView().getChildAt(0), 0, 0);
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The teacher label keeps a trailing space after the name, so the match must include it.
        assertTrue(texts(form).contains("李主任 "));
        click(form.findViewById(R.id.btn_toolbar_next));
        StaffScreens.waitFor("the saved course", form::isFinishing);
        JsonObject saved = StaffScreens.server().store().first("tcFeature", r -> Store.longOf(r, "subjectId") == 23);
        assertEquals("[2]", saved.get("staffIds").toString());
    }

    /** 纺锤棒箱 ticked in the teaching aids chooser the screen has just started. */
    private static void chooseTheSpindleBox(Activity screen) {
        choose(screen, ChooseRealiaActivity.class, c -> {
            // The list view may not exist yet, and its groups arrive later, so both are checked.
            StaffScreens.waitFor("the teaching aids", () -> c.findViewById(R.id.listview) != null
                    && ((ExpandableListView) c.findViewById(R.id.listview)).getExpandableListAdapter().getGroupCount() > 0);
            ExpandableListView list = c.findViewById(R.id.listview);
            // Expanding group 0 lays out its child rows so row() can find 纺锤棒箱.
            list.expandGroup(0);
            StaffScreens.waitFor("the matters", () -> texts(c).contains("纺锤棒箱"));
            click(row(list, "纺锤棒箱").findViewById(R.id.cbcheck));
            click(c.findViewById(R.id.btn_toolbar_next));
        });
    }

    /** The lesson's batch preparation, as its toolbar button opens it. */
    private static TeachPrepareForClassActivity batch(TeachPrepareActivity lesson) {
        click(lesson.findViewById(R.id.btn_toolbar_next));
        return StaffScreens.open(StaffScreens.nextStarted());
    }

    /** The batch's add cell, then in the student chooser, once the class shows the student, the ticks. */
    private static void chooseStudents(TeachPrepareForClassActivity batch, String student, java.util.function.Consumer<Activity> tick) {
        RecyclerView grid = batch.findViewById(R.id.recycler_view_student);
        // With no students chosen, the grid's only child is the add cell.
        StaffScreens.waitFor("the add cell", () -> grid.getChildCount() == 1);
        click(grid.getChildAt(0));
        choose(batch, ChooseStudentActivity.class, c -> {
            StaffScreens.waitFor("the class", () -> texts(c).contains(student));
            tick.accept(c);
            click(c.findViewById(R.id.btn_toolbar_next));
        });
    }

    /** The feature course's form for the lesson 绘本特色课, its name, field and aims filled in. */
    private static FeatureCourseActivity featureCourse() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeatureCourseActivity.class);
        intent.putExtra("obj", new TeachPrepareActivity.Params("绘本特色课", 1L, 23, System.currentTimeMillis(), true, 102));
        FeatureCourseActivity form = Robolectric.buildActivity(FeatureCourseActivity.class, intent).setup().get();
        StaffScreens.waitFor("the form", () -> texts(form).contains("绘本特色课"));
        ((EditText) form.findViewById(R.id.et_name)).setText("绘本：好饿的毛毛虫");
        ((EditText) form.findViewById(R.id.et_field)).setText("语言");
        ((CountEditText) form.findViewById(R.id.et_aims)).getEditText().setText("认识一周七天");
        return form;
    }

    /** 李主任 chosen in the form's teachers dialog. */
    private static void chooseTheTeacher(FeatureCourseActivity form) {
        StaffScreens.settle(300);
        click(form.findViewById(R.id.tv_teachers));
        StaffScreens.waitFor("the teachers", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog teachers = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is 李主任, the teacher the later checks expect.
        teachers.getListView().performItemClick(teachers.getListView().getChildAt(1), 1, 1);
        teachers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StaffScreens.waitFor("the teacher", () -> texts(form).contains("李主任 "));
    }

    private static List<JsonObject> fetched(long student, long subject) {
        return StaffScreens.server().store().list("tcFetch",
                r -> Store.longOf(r, "studentId") == student && Store.longOf(r, "subjectId") == subject);
    }

    /** The shown row of the list whose texts hold the name. */
    private static View studentRow(Activity a, String name) {
        // row() searches only the rows that are laid out, so the student must be on screen.
        return row(((com.smart.android.widget.refresh.PullRefreshListView) a.findViewById(R.id.pull_refresh_view)).getListView(), name);
    }

}
