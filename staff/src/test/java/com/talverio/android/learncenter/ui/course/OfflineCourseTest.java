/*
 * Drives an offline lesson screen against the stub server. Setup logs in, grants the camera, opens
 * training 701 and taps its offline lesson, and each test then feeds a scan result back through
 * the scanner screen. SIGN-7003 is accepted and stored on lesson record 3, while SIGN-9999 is
 * refused with a toast.
 */
package com.talverio.android.learncenter.ui.course;

import static com.talverio.android.learncenter.LearnScreens.shows;
import static com.talverio.android.learncenter.LearnScreens.started;
import static com.talverio.android.learncenter.LearnScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.StubServer;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.ui.v2.SignScanActivity;
import com.talverio.android.learncenter.ui.v2.TrainDetailTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** An offline lesson of a training, signed in by its QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class, qualifiers = "w400dp-h1600dp")
public class OfflineCourseTest {

    private StubServer server;
    private OfflineCourseActivity lesson;

    @Before
    public void openTheLesson() {
        server = StaffScreens.server();
        // Resetting the shared stub server keeps each test's stored records, such as signStatus,
        // independent of the other tests.
        server.reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        // Signing in goes through the scanner screen, so the camera permission is granted up
        // front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TrainDetailTest.tapLesson(TrainDetailTest.open(701), "1.消防演练");
        Intent open = started(OfflineCourseActivity.class);
        // The lesson row must start the offline lesson screen with id 7003 in its extras.
        assertEquals(7003L, open.getLongExtra("id", 0));
        lesson = StaffScreens.open(open);
        shows(lesson, "主题  消防演练");
    }

    /** Scans a code: the scanner screen opens and hands back what it read. */
    private void scan(String qr) {
        lesson.findViewById(R.id.tv_sign).performClick();
        Intent scanner = started(SignScanActivity.class);
        // The scanner is not run: its result goes straight to the lesson screen as RESULT_OK, with
        // the scanned text, a JSON object with a code field, under the uri extra.
        shadowOf(lesson).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("uri", qr));
    }

    @Test
    public void showsTheLessonAndSignsIn() {
        List<String> t = texts(lesson);
        assertTrue(t.toString(), t.containsAll(List.of("扫码签到", "时间  周五 09:00-11:00", "地址  一号教室", "老师  王老师", "演练流程.pdf", "未签到")));
        scan("{\"code\":\"SIGN-7003\"}");
        // Signing in goes over the network, so the test polls until an AlertDialog is the latest
        // dialog.
        StaffScreens.waitFor("the sign-in", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StaffScreens.texts(done.getWindow().getDecorView()).contains("签到成功"));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StaffScreens.settle(50);
        assertTrue(texts(lesson).contains("已签到"));
        // After a good code the stored lesson reads signStatus 3 and isLearn 1.
        assertEquals(3, server.store().get("educationLesson", 3).get("signStatus").getAsInt());
        assertEquals(1, server.store().get("educationLesson", 3).get("isLearn").getAsInt());
        // with a map app installed, the address opens it at the lesson's place
        PackageInfo map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        // Installing the map app's package makes the address tap start the map URI, which carries
        // this app's package name and the URL-encoded address.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
        lesson.findViewById(R.id.tv_address).performClick();
        assertEquals("androidamap://poi?sourceApplication=" + lesson.getPackageName() + "&keywords=" + Uri.encode("一号教室") + "&dev=0",
                StaffScreens.nextStarted().getDataString());
    }

    @Test
    public void anotherLessonsCodeIsRefused() {
        scan("{\"code\":\"SIGN-9999\"}");
        StaffScreens.waitFor("the refusal", () -> "签到码无效".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the record at signStatus 1 and the screen still shows the unsigned
        // label.
        assertEquals(1, server.store().get("educationLesson", 3).get("signStatus").getAsInt());
        assertTrue(texts(lesson).contains("未签到"));
    }
}
