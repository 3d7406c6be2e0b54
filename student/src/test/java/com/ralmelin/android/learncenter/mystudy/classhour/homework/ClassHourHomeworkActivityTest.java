/*
 * Drives the homework screen for three seeded class hours against the stub server as the logged-in
 * user. open builds the activity with the class-hour id and waits for the homework name, so every
 * test begins with the homework loaded. homework looks up the server's record by homework id so
 * that status changes can be checked after an action. Hand-in is checked through the button's
 * state and through the server's homework status, uploaded file and class-hour record.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.homework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cybelio.server.Store;
import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.talverio.android.learncenter.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Homework by text (refused empty, submitted, shown again as submitted), by audio (the
 * recording is uploaded, then handed in as the answer's file) and a scored one with its remark.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClassHourHomeworkActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
    }

    private static ClassHourHomeworkActivity open(long classHourId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassHourHomeworkActivity.class)
                .putExtra("__class_hour_id__", classHourId)
                .putExtra("__need_show_next__", true);
        ClassHourHomeworkActivity activity = Robolectric.buildActivity(ClassHourHomeworkActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tvname);
        // The name is filled in only from the server reply, so later assertions see the loaded
        // homework.
        StudentTestEnv.waitFor("homework", () -> name.getText().length() > 0 ? true : null);
        return activity;
    }

    private JsonObject homework(long homeworkId) {
        // Returns the first record whose homeworkId matches; it is called again after each action
        // that may change the status.
        return server.store().first("homework", r -> Store.longOf(r, "homeworkId") == homeworkId);
    }

    @After
    public void tearDown() {
        // Runs after every test, whatever its outcome.
        StudentTestEnv.settle();
    }

    @Test
    public void textAnswerIsHandedInAndShownAgain() {
        ClassHourHomeworkActivity activity = open(806);
        assertEquals("写出拨打119时要说清楚的内容。", ((TextView) activity.findViewById(R.id.tvcontent)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llfile).getVisibility());
        Button go = activity.findViewById(R.id.btngo);
        assertEquals("提交", go.getText().toString());
        go.performClick();
        // An empty answer is refused on the client; idling the paused looper lets the toast post.
        ShadowLooper.idleMainLooper();
        assertEquals("请提交作业内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edtup)).setText("着火地点是学校一楼，有人被困");
        go.performClick();
        // After the server accepts, the button reads as resubmit, it is disabled, and reBtn shows.
        StudentTestEnv.waitFor("handed in", () -> "重新提交".contentEquals(go.getText()) ? true : null);
        assertFalse(go.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reBtn).getVisibility());
        // Homework 921 is the record behind hour 806; its status becomes 101.
        assertEquals(101, Store.longOf(homework(921), "status"));

        // Opening the same hour again shows the saved answer, with both the field and the button
        // disabled.
        ClassHourHomeworkActivity again = open(806);
        EditText answer = again.findViewById(R.id.edtup);
        assertEquals("着火地点是学校一楼，有人被困", answer.getText().toString());
        assertFalse(answer.isEnabled());
        assertFalse(((Button) again.findViewById(R.id.btngo)).isEnabled());
    }

    @Test
    public void audioAnswerIsUploadedAndHandedIn() throws Exception {
        // The microphone permission is granted before the screen opens, and the click is expected
        // to start the recorder screen directly.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ClassHourHomeworkActivity activity = open(813);
        // open waits only for the name, so the audio control gets its own wait.
        View record = StudentTestEnv.waitFor("audio answer", () -> activity.findViewById(R.id.tvupname));
        // One more idle runs any pending main-thread work from loading before the click.
        ShadowLooper.idleMainLooper();
        record.performClick();
        // The recorder is started for a result, and the test supplies that result itself.
        Intent recorder = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecordAudio2Activity.class.getName(), recorder.getComponent().getClassName());

        // The answer file is written to the app's files directory, the player shadow is given its
        // length of 600,000 ms, and its path is returned as the str extra with RESULT_OK.
        File recording = new File(activity.getFilesDir(), "answer.aac");
        byte[] sound = "a recorded answer".getBytes(StandardCharsets.UTF_8);
        Files.write(recording.toPath(), sound);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        shadowOf(activity).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("str", recording.getPath()));
        Button go = activity.findViewById(R.id.btngo);
        // A returned recording enables hand-in.
        assertTrue(go.isEnabled());
        go.performClick();

        // The status of homework 924 reaches 101 only after the upload and the hand-in have both
        // gone through.
        StudentTestEnv.waitFor("handed in", () -> Store.longOf(homework(924), "status") == 101 ? true : null);
        String url = homework(924).getAsJsonObject("material").get("url").getAsString();
        // The file key is the last path segment of the answer's URL; the server must hold a file
        // under it with exactly the bytes written.
        String key = url.substring(url.lastIndexOf('/') + 1);
        assertNotNull(server.file(key));
        assertArrayEquals(sound, server.file(key).bytes());
        // Handing in also marks hour 813 learned.
        assertEquals(1, Store.longOf(server.store().get("classHour", 813), "isLearn"));
    }

    @Test
    public void scoredHomeworkShowsItsScoreAndIsClosed() {
        // Hour 807's homework is scored: the score image and the remark show, and hand-in is
        // hidden.
        ClassHourHomeworkActivity activity = open(807);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivsore).getVisibility());
        assertEquals("喷射时离火源太近", ((TextView) activity.findViewById(R.id.tv_score)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btngo).getVisibility());
    }
}
