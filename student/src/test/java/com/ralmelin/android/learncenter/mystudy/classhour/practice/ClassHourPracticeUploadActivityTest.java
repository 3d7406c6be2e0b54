/*
 * Runs a practice upload from picking a video to handing it in, against the stub server. The tap
 * on the upload image passes a mobile-data prompt and a choice list, and the screen then starts a
 * pick intent for a result. The test answers that intent with a MediaStore entry whose file it
 * writes itself. After submit, it waits for the practice detail screen to be started, then reads
 * the handed-in record from the server store. Finally, it compares the uploaded file's bytes with
 * the bytes written.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.practice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.cybelio.server.Store;
import com.cybelio.server.StubServer;
import com.google.gson.JsonObject;
import com.talverio.android.learncenter.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A practice video picked from the gallery is uploaded and handed in; the practice then opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClassHourPracticeUploadActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
        // Camera access is granted for the choice step, which can offer recording as well as
        // picking.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // External storage reads as mounted, so the screen's media paths are usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void pickedVideoIsUploadedAndHandedIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassHourPracticeUploadActivity.class)
                .putExtra("__class_hour_id__", 809L)
                .putExtra("__need_show_next__", true);
        ClassHourPracticeUploadActivity activity = Robolectric.buildActivity(ClassHourPracticeUploadActivity.class, intent).setup().get();
        Button submit = activity.findViewById(R.id.mButton);
        // The submit button shows its upload label only after the practice has loaded.
        StudentTestEnv.waitFor("practice", () -> "提交视频".contentEquals(submit.getText()) ? true : null);

        activity.findViewById(R.id.imageUpload).performClick();
        ShadowLooper.idleMainLooper();
        // The test device is on mobile data: the app asks before going on.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The second dialog is the choice list. Item 0 picks from the gallery and makes the screen
        // start an ACTION_PICK for a result.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, 0, 0); // pick a video
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The gallery's video: a MediaStore entry and its file.
        ContentValues media = new ContentValues();
        media.put(MediaStore.Video.Media.DISPLAY_NAME, "drill.mp4");
        media.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // The insert creates the gallery entry, and its DATA column gives the file path the app
        // will resolve from the picked Uri.
        Uri picked = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, media);
        File video;
        try (Cursor entry = activity.getContentResolver().query(picked, null, null, null, null)) {
            entry.moveToFirst();
            video = new File(entry.getString(entry.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
        }
        byte[] bytes = "a practice video".getBytes(StandardCharsets.UTF_8);
        // The entry exists only in the content provider, so the file and its folders are created
        // here with known bytes.
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), bytes);
        // The metadata shadow gives the file a 30 000 ms duration, which the screen reads when the
        // video is picked.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        // Returns the picked Uri as if the gallery had answered the pick request. From then on,
        // submit must be enabled.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(submit.isEnabled());

        submit.performClick();
        // Discards the gallery start still queued on the shadow, so the next started activity read
        // is the practice screen.
        shadowOf(activity).getNextStartedActivity(); // the gallery
        // The wait ends once the upload and hand-in have gone through and the detail screen has
        // been started.
        Intent practice = StudentTestEnv.waitFor("practice opened", () -> shadowOf(activity).getNextStartedActivity());
        assertEquals(ClassHourPracticeDetailActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(809L, practice.getLongExtra("__class_hour_id__", 0));
        assertTrue(activity.isFinishing());
        // The handed-in record is found by id 932. A status of 101 is expected after the hand-in.
        JsonObject handedIn = server.store().first("realiaVideo", r -> Store.longOf(r, "realiaVideoId") == 932);
        assertEquals(101, Store.longOf(handedIn, "teacherRealiaStatus"));
        JsonObject mine = handedIn.getAsJsonArray("materialVOS").get(0).getAsJsonObject();
        assertEquals(video.getName(), mine.get("fileName").getAsString());
        String url = mine.get("url").getAsString();
        // The stored URL ends in the file's server name. Its bytes must equal what was written to
        // the picked file.
        assertArrayEquals(bytes, server.file(url.substring(url.lastIndexOf('/') + 1)).bytes());
    }
}
