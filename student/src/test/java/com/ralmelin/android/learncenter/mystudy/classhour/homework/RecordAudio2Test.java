/*
 * Drives the homework recording screen from start to result under Robolectric. A plain caller
 * starts it for a result, the test taps record and lets the paused main looper run past the
 * countdown, then taps next and checks what is handed back. The Microphone shadow stands in for
 * every MediaRecorder in this class, so the file the screen returns has content; without it the
 * path would name an empty or absent file and the last assertion would fail.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.android.audiorec.R;
import com.zalrirex.student.StudentTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The homework's audio answer is recorded after the countdown, "next" stops it and the
 * screen hands the recorded file back to its caller (request 0x100A, path in "str").
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = RecordAudio2Test.Microphone.class)
public class RecordAudio2Test {

    /** Robolectric's MediaRecorder keeps only the output path; this one writes some bytes there, as the encoder would. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Runs the inherited stop first so the recorder's shadow state changes as usual, then
         * writes eight fixed bytes to the output path the app set before recording. An IOException
         * becomes an unchecked failure, so the test breaks at stop() and not later at the length
         * check.
         */
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void recordsAndReturnsTheFile() {
        StudentTestEnv.start();
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The request is only recorded by the caller's shadow, not launched. The recording screen
        // is then built from that recorded intent so it gets the same extras.
        caller.startActivityForResult(new Intent(caller, RecordAudio2Activity.class), 0x100A);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        RecordAudio2Activity record = Robolectric.buildActivity(RecordAudio2Activity.class, started.intent).setup().get();
        // In paused looper mode, work posted during setup runs only when the main looper is idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        record.findViewById(R.id.btRecord).performClick();
        // the 5 s countdown, then recording
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Next must come after the countdown so there is a recording to stop: the 8 s idle leaves
        // about 3 s of recording after the 5 s countdown.
        record.findViewById(R.id.tv_al_next).performClick();

        assertTrue(record.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
        // The path comes back in the "str" extra; if it were missing, new File(null) would throw
        // before the assertion.
        File recorded = new File(shadowOf(record).getResultIntent().getStringExtra("str"));
        assertTrue(recorded.getPath(), recorded.isFile() && recorded.length() > 0);
    }
}
