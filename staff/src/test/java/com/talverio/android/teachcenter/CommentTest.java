/*
 * Runs the comment screen three times in one test, once per tab index, against a reset stub
 * server. Each round saves a comment for 小红 and waits for exactly one tcComment row with that
 * round's evaluation type. The three rounds together must therefore leave three rows.
 */
package com.talverio.android.teachcenter;

import static com.talverio.android.teachcenter.TcScreens.click;
import static com.talverio.android.teachcenter.TcScreens.row;
import static com.talverio.android.teachcenter.TcScreens.stored;
import static com.talverio.android.teachcenter.TcScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.Store;
import com.google.gson.JsonObject;
import com.smart.android.widget.refresh.PullRefreshListView;
import com.talverio.android.teachcenter.ui.comment.CommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Comments on the class's students for this day, week and month (the grid's 日评, 周评, 月评). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w360dp-h900dp")
public class CommentTest {

    @Test
    public void commentsForADayAWeekAndAMonth() {
        StaffScreens.server().reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        // Used with evaluationType by index: 0 shows 今天 and stores type 2, 1 shows 本周 and type 0,
        // and 2 shows 本月 and type 1.
        String[] current = {"今天", "本周", "本月"};
        int[] evaluationType = {2, 0, 1};
        for (int index = 0; index < 3; index++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
            intent.putExtra("id", 1L);
            intent.putExtra("index", index);
            CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
            String period = current[index];
            // period is copied out of the loop so the lambda captures an effectively final value.
            StaffScreens.waitFor("the students", () -> texts(screen).containsAll(List.of(period, "小明", "小红", "小刚")));
            View row = row(((PullRefreshListView) screen.findViewById(R.id.pull_refresh_view)).getListView(), "小红");
            // Only in the first round, saving an empty comment is refused with a toast and stores
            // nothing, which the one-row count below relies on.
            if (index == 0) {
                click(row.findViewById(R.id.tv_save));
                assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
            }
            ((EditText) row.findViewById(R.id.tv_comment)).setText(period + "表现很好");
            click(row.findViewById(R.id.tv_save));
            int type = evaluationType[index];
            // Counting only this round's type keeps rows from earlier rounds from satisfying the
            // wait.
            StaffScreens.waitFor("the comment", () -> stored("tcComment", r -> Store.longOf(r, "evaluationType") == type).size() == 1);
            JsonObject comment = stored("tcComment", r -> Store.longOf(r, "evaluationType") == type).get(0);
            // The stored comment must belong to student 12, the student in the clicked 小红 row.
            assertEquals(12, Store.longOf(comment, "studentId"));
            assertEquals(period + "表现很好", Store.text(comment, "content"));
        }
        // One row per round, so no save was stored twice and the refused empty save added nothing.
        assertTrue(stored("tcComment", r -> true).size() == 3);
    }
}
