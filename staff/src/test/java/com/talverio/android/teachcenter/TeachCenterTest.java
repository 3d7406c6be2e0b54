/*
 * Opens the teaching centre home on a reset, logged-in server and checks, in order, the class and
 * lesson texts, the preparation progress, today's tab and switching class through the title. Every
 * step acts on the same activity, and each wait looks for texts that appear only after the
 * preceding click.
 */
package com.talverio.android.teachcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.widget.ListView;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.talverio.android.teachcenter.ui.TeachCenterActivity;
import com.talverio.android.teachcenter.widget.BGAProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The teaching centre home with the teacher's classes, the day's lessons and today's ones. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w360dp-h900dp")
public class TeachCenterTest {

    @Test
    public void showsTheClassesAndTheLessons() {
        StaffScreens.server().reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        TeachCenterActivity home = Robolectric.buildActivity(TeachCenterActivity.class).setup().get();
        // "数学工作" marks the point at which the lessons have loaded; only then are all texts read at
        // once.
        StaffScreens.waitFor("the lessons", () -> StaffScreens.texts(home.getWindow().getDecorView()).contains("数学工作"));
        List<String> texts = StaffScreens.texts(home.getWindow().getDecorView());
        // The whole text list is the failure message, so a failing run shows what was actually on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("大一班", "王老师", "日评", "班级相册", "户外运动", "绘本特色课")));
        assertTrue("tomorrow's lesson", !texts.contains("语言工作"));
        // one of the class's three students is prepared for the works lesson
        BGAProgressBar progress = home.findViewById(R.id.pb_m);
        // The bar reads prepared students over the class's students, one of three here.
        assertEquals("1/3", progress.getText());

        // today's tab: today's lessons and the life and performance entries
        home.findViewById(R.id.tv_today_teach).performClick();
        StaffScreens.waitFor("today's lessons", () -> StaffScreens.texts(home.getWindow().getDecorView())
                .containsAll(List.of("今日生活记录", "今日表现记录", "数学工作")));
        StaffScreens.settle(300);

        // the title picks another class
        home.findViewById(R.id.tv_toolbar_title).performClick();
        // The title click shows a dialog; the most recent dialog is taken as that class picker.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView classes = picker.getListView();
        // Index 1 is the picker's second class; the wait then looks for "中二班工作", a text from that
        // class's lessons.
        classes.performItemClick(classes.getChildAt(1), 1, 1);
        StaffScreens.waitFor("the other class", () -> StaffScreens.texts(home.getWindow().getDecorView()).contains("中二班工作"));
    }
}
