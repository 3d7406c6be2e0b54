/*
 * Checks the live class hour screen in three time windows against a stub server started for each
 * test: before the start, while it runs, and after the end. open() stores a class hour whose start
 * and end are offsets from now, launches the screen for it and waits until the go button has text,
 * so every check sees the server's data and not the empty layout. The single test reuses one
 * server store for ids 861 to 863, each opened in its own activity.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.Button;

import com.cybelio.server.Store;
import com.cybelio.server.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talverio.android.learncenter.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

/**
 * A live lesson of my course counts down before its start, joins the live room while it runs
 * (the lesson is then learned on the server) and offers its replay after its end.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClassHourLiveActivityTest {

    /**
     * One hour in milliseconds, used for the offsets passed to open().
     */
    private static final long HOUR = 3_600_000L;
    private StubServer server;

    @Before
    public void setUp() {
        // Each test gets a fresh stub server. Class hours are added to its store, and learning is
        // read back from it.
        server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
        // Camera and microphone are granted before any screen opens, so every check runs with both
        // permissions present.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** A live class hour of course 301 from start to end (ms from now); its button once loaded. */
    private Button open(long id, long start, long end) {
        // Start and end are both offsets from this one clock reading. For example, start = -HOUR
        // and end = HOUR give a lesson that began an hour ago and ends in an hour.
        long now = System.currentTimeMillis();
        JsonObject hour = new JsonObject();
        hour.addProperty("id", id);
        hour.addProperty("classHourId", id);
        hour.addProperty("coursePersonId", 301);
        hour.addProperty("rank", 20);
        hour.addProperty("type", 102);
        hour.addProperty("name", "消防直播课");
        hour.addProperty("isEnableLearn", 1);
        hour.addProperty("isLearn", 0);
        hour.addProperty("startTime", now + start);
        hour.addProperty("endTime", now + end);
        hour.addProperty("studentJoinUrl", "https://live.example/training/site/s/" + id);
        hour.addProperty("studentClientToken", "join-" + id);
        hour.addProperty("reviewUrlToken", "replay-" + id);
        JsonArray replays = new JsonArray();
        replays.add("https://live.example/training/site/v/" + id);
        hour.add("reviewUrls", replays);
        // The record is stored before the activity is built, so the screen's first load finds it
        // by id.
        server.store().add("classHour", hour);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassHourLiveActivity.class)
                .putExtra("__class_hour_id__", id).putExtra("__need_show_next__", true);
        ClassHourLiveActivity live = Robolectric.buildActivity(ClassHourLiveActivity.class, intent).setup().get();
        Button go = live.findViewById(R.id.btngo);
        // Empty button text means the lesson has not loaded yet. The supplier returns null until
        // the text appears.
        StudentTestEnv.waitFor("lesson", () -> go.getText().length() > 0 ? true : null);
        return go;
    }

    @Test
    public void countsDownThenJoinsThenOffersTheReplay() {
        Button before = open(861, 2 * HOUR, 3 * HOUR);
        // Two hours before the start, the text begins with the countdown label and the button
        // stays disabled.
        assertTrue(before.getText().toString(), before.getText().toString().startsWith("倒计时"));
        assertFalse(before.isEnabled());

        Button live = open(862, -HOUR, HOUR);
        assertEquals("进入直播", live.getText().toString());
        live.performClick();
        // Joining is seen only on the server: the test waits until the stored hour 862 has isLearn
        // set to 1.
        StudentTestEnv.waitFor("learned", () -> Store.longOf(server.store().get("classHour", 862), "isLearn") == 1 ? true : null);

        Button after = open(863, -3 * HOUR, -HOUR);
        assertEquals("查看回放", after.getText().toString());
        after.performClick();
        // After the click settles, the replay is checked through the line the live component logs,
        // which names the replay for id 863.
        StudentTestEnv.settle();
        assertTrue(ShadowLog.getLogsForTag("GenseeLive").stream().anyMatch(l -> l.msg.contains("replay live.example/863")));
    }
}
