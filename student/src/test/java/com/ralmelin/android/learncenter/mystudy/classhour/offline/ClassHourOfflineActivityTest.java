/*
 * Checks the offline class hour screen: the lesson's details, the address link to a map app, and
 * sign-in by scanning. The scan helper stands in for the camera. It taps the sign button, builds
 * the scanner from the intent the lesson started for a result, feeds it a code and hands the
 * scanner's result back to the lesson. A code naming another class hour must leave the server's
 * record unsigned. The right code brings up a confirmation dialog, and after that the lesson
 * reloads as signed and learned.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cybelio.server.Store;
import com.cybelio.server.StubServer;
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
import org.robolectric.shadows.ShadowLooper;

/**
 * The offline lesson shows its subject, place and teacher and, in its time, a scan button; a
 * code of another lesson signs nothing, this lesson's code signs in and the lesson reads as signed.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClassHourOfflineActivityTest {

    /**
     * The stub server for this test; its store holds class hour 805 and shows whether it was
     * signed or learned.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StudentTestEnv.start();
        StudentTestEnv.login("13900000001", "123456");
        // Camera access is granted so that the sign button can go on to the scanner.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Taps the scan button, "scans" the code in the scanner and hands its answer back to the lesson. */
    private static void scan(ClassHourOfflineActivity lesson, String code) {
        // The tap only records a start-for-result on the lesson's shadow. Idling the looper lets
        // any posted work finish before that request is read.
        lesson.findViewById(R.id.tv_sign).performClick();
        ShadowLooper.idleMainLooper();
        Intent request = shadowOf(lesson).getNextStartedActivityForResult().intent;
        SignScanActivity scanner = Robolectric.buildActivity(SignScanActivity.class, request).setup().get();
        // onScanResult stands in for the camera decoding a code, and the scanner sets its result
        // from it.
        scanner.onScanResult(code);
        // Delivers the scanner's result code and intent to the lesson under the original request.
        // The next idle then runs the lesson's result handling.
        shadowOf(lesson).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signsInWithTheLessonsCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassHourOfflineActivity.class)
                .putExtra("__class_hour_id__", 805L)
                .putExtra("__need_show_next__", true)
                .putExtra("__not_public_class__", true);
        ClassHourOfflineActivity lesson = Robolectric.buildActivity(ClassHourOfflineActivity.class, intent).setup().get();
        TextView subject = lesson.findViewById(R.id.tv_subject);
        StudentTestEnv.waitFor("lesson", () -> subject.getText().length() > 0 ? true : null);
        assertTrue(subject.getText().toString().contains("消防疏散演练"));
        assertTrue(((TextView) lesson.findViewById(R.id.tv_address)).getText().toString().contains("教学楼一层大厅"));
        assertTrue(((TextView) lesson.findViewById(R.id.tv_name)).getText().toString().contains("王老师"));
        // with a map app installed, the address opens it at the lesson's place
        PackageInfo map = new PackageInfo();
        // A package entry with this name counts as an installed map app. Without it, tapping the
        // address would start no such intent.
        map.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
        lesson.findViewById(R.id.tv_address).performClick();
        // The expected data is the geocoder URI with this app's package name and the address,
        // percent-encoded by Uri.encode.
        assertEquals("baidumap://map/geocoder?src=" + lesson.getPackageName() + "&address=" + Uri.encode("教学楼一层大厅"),
                shadowOf(lesson).getNextStartedActivity().getDataString());
        TextView sign = lesson.findViewById(R.id.tv_sign);
        assertEquals("扫码签到", sign.getText().toString());
        assertTrue(sign.isEnabled());
        assertEquals(View.VISIBLE, sign.getVisibility());

        // The code carries this lesson's sign but names class hour 804, so it must not sign 805.
        scan(lesson, "{\"classHourId\":804,\"sign\":\"drill-805\"}");
        // Nothing on screen changes for a refused code. The test waits one second of wall-clock
        // time for the server's reply before checking that nothing was signed.
        long answered = System.currentTimeMillis() + 1000;
        StudentTestEnv.waitFor("the server's answer", () -> System.currentTimeMillis() > answered ? true : null);
        // Still 0 on the server, and the sign button stays usable for another try.
        assertEquals(0, Store.longOf(server.store().get("classHour", 805), "signed"));
        assertTrue(sign.isEnabled());

        scan(lesson, "{\"classHourId\":805,\"sign\":\"drill-805\"}");
        // The dialog is taken only once it is an AlertDialog and is showing, so an older or hidden
        // dialog does not count.
        AlertDialog done = StudentTestEnv.waitFor("signed", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView status = lesson.findViewById(R.id.tv_sign_status);
        // After the dialog is confirmed, the lesson reloads: the button turns disabled and the
        // status reads as signed.
        StudentTestEnv.waitFor("reloaded", () -> !sign.isEnabled() && "签到".contentEquals(status.getText()) ? true : null);
        assertEquals(1, Store.longOf(server.store().get("classHour", 805), "isLearn"));
        // Signing does not close the lesson screen.
        assertFalse(lesson.isFinishing());
    }
}
