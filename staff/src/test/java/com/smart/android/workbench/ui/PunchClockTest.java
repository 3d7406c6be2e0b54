/*
 * Drives PunchClockActivity through an in-range clock-in, a refused clock, an outside clock and a
 * clock-out with its update, all against the test server. The device is placed with
 * ShadowLocationManager fixes built by at. Each test logs in, sets permissions and position,
 * builds the screen, waits for the rule's texts, presses lldoup and then reads the wbSignin
 * records in the store. Answer dialogs are found through ShadowDialog.getLatestDialog, so each
 * wait also checks the dialog's text to tell a new answer from an older dialog. Record counts show
 * whether a press stored a clock at all.
 */
package com.smart.android.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.cybelio.server.Store;
import com.google.gson.JsonObject;
import com.smart.android.workbench.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Clocking in by the device's position: inside the rule's place it succeeds and today's
 * record shows it; outside (the rule allows no outside clocks) the button refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class PunchClockTest {

    /** The screens' last requests answer within this test, not in the next one. */
    @After
    public void letAnswersLand() {
        StaffScreens.settle(300);
    }

    /**
     * Builds a GPS fix with 20 m accuracy, stamped with the current time so it is as recent as a
     * live reading.
     */
    static Location at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(20);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void clocksInInsideThePlaceAndIsRefusedOutside() {
        WorkbenchTests.logIn("13800000001");
        // Both location permissions are granted before the screen is built, so a permission check
        // at start finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and a last known fix is set before the activity exists, so the
        // first position the screen reads is the in-range one.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the device stands at the school gate, some 50 m from the rule's place
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(31.2308, 121.4737));

        // No extras are passed, and setup runs the activity through create, start and resume.
        PunchClockActivity clock = Robolectric.buildActivity(PunchClockActivity.class).setup().get();
        View root = clock.getWindow().getDecorView();
        StaffScreens.waitFor("the rule", () -> WorkbenchTests.shown(root).containsAll(List.of("考勤组：教职工考勤组", "上班打卡", "已进入考勤范围")));

        clock.findViewById(R.id.lldoup).performClick();
        StaffScreens.waitFor("the clock answer", () -> ShadowDialog.getLatestDialog() != null
                && StaffScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("上班打卡成功"));
        // The clock-in is found by personId, then checked by its stored type and the place name
        // recorded with it.
        JsonObject in = StaffScreens.server().store().first("wbSignin", c -> Store.longOf(c, "personId") == 1001);
        assertEquals(101, Store.longOf(in, "type"));
        assertEquals("示例实验学校", Store.text(in, "location"));
        // Today's record is awaited only after the answer dialog has been dismissed.
        WorkbenchTests.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了");
        // today's record, and the button moves on to clocking out
        StaffScreens.waitFor("today's record", () -> WorkbenchTests.shown(root).containsAll(List.of("示例实验学校", "下班打卡")));
        // The clock time line is matched by its prefix alone, because the time itself changes from
        // run to run.
        assertTrue(WorkbenchTests.shown(root).stream().anyMatch(t -> t.startsWith("打卡时间 ")));

        // two kilometres away: out of range, and this rule allows no outside clock
        shadowOf(lm).simulateLocation(at(31.2484, 121.4737));
        // simulateLocation pushes the new fix to the screen's location listeners, and the
        // out-of-range text confirms the screen took it.
        StaffScreens.waitFor("out of range", () -> WorkbenchTests.shown(root).contains("当前不在考勤范围内"));
        clock.findViewById(R.id.lldoup).performClick();
        // Settling gives a refused press time to send anything; a count of one, the earlier
        // clock-in, shows that nothing was stored.
        StaffScreens.settle(300);
        assertEquals(1, StaffScreens.server().store().count("wbSignin", c -> true));
    }

    /** Location denied: the rule loads without a position, and an outside clock (allowed here) still goes through. */
    @Test
    public void clocksOutsideWithLocationDenied() {
        WorkbenchTests.logIn("13800000001");
        // The rule is changed in the store before the screen is built, so the screen loads the
        // rule with outside set to 1.
        StaffScreens.server().store().update("wbSignRule", 1, r -> r.addProperty("outside", 1));
        PunchClockActivity clock = Robolectric.buildActivity(PunchClockActivity.class).setup().get();
        for (String p : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}) {
            // The rationale flag is set for both location permissions before the denial below is
            // delivered.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        // The screen asked for permissions during setup, and its own request code and permission
        // list are answered here with two denials.
        ShadowActivity.PermissionsRequest asked = shadowOf(clock).getLastRequestedPermission();
        clock.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        View root = clock.getWindow().getDecorView();
        // Without a position, the screen still loads the rule and offers 外勤打卡.
        StaffScreens.waitFor("the rule", () -> WorkbenchTests.shown(root).containsAll(List.of("考勤组：教职工考勤组", "外勤打卡")));

        clock.findViewById(R.id.lldoup).performClick();
        // Before the outside clock is sent, a dialog showing 外勤打卡 appears, and 确定 confirms it.
        StaffScreens.waitFor("the outside clock's address", () -> ShadowDialog.getLatestDialog() != null
                && StaffScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("外勤打卡"));
        WorkbenchTests.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Exactly one stored record with status 104 is what the wait takes as the outside clock
        // having been sent.
        StaffScreens.waitFor("the outside clock", () -> StaffScreens.server().store().count("wbSignin", c -> Store.longOf(c, "status") == 104) == 1);
    }

    /** After this morning's clock-in, clocking out, then updating the clock-out after confirming. */
    @Test
    public void clocksOutAndUpdatesTheClockOut() {
        WorkbenchTests.logIn("13800000001");
        // One sign-in record must already be stored at this point, as the count of two after the
        // single clock-out below shows.
        WorkbenchTests.clockInThisMorning();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // This fix is close to the one used for the in-range clock-in of the first test.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(31.2304, 121.4737));

        PunchClockActivity clock = Robolectric.buildActivity(PunchClockActivity.class).setup().get();
        View root = clock.getWindow().getDecorView();
        // With the morning clock-in already stored, the button offers 下班打卡 rather than 上班打卡.
        StaffScreens.waitFor("the clock-out button", () -> WorkbenchTests.shown(root).contains("下班打卡"));
        clock.findViewById(R.id.lldoup).performClick();
        StaffScreens.waitFor("the clock-out answer", () -> ShadowDialog.getLatestDialog() != null
                && StaffScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("下班打卡成功"));
        WorkbenchTests.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了");
        assertEquals(2, StaffScreens.server().store().count("wbSignin", c -> true));

        // both clocks done: the clock-out can be updated, after confirming
        long out = Store.id(StaffScreens.server().store().first("wbSignin", c -> Store.longOf(c, "type") == 102));
        // 更新打卡 shows once both clocks are done, and its confirm dialog is kept so the next answer
        // can be told apart from it.
        WorkbenchTests.click(root, "更新打卡");
        View sure = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(StaffScreens.texts(sure).contains("确认要更新打卡吗？"));
        WorkbenchTests.click(sure, "确定");
        // Because the latest dialog must not be the confirm one, the wait only matches a dialog
        // shown after 确定.
        StaffScreens.waitFor("the update answer", () -> ShadowDialog.getLatestDialog() != null
                && StaffScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("下班打卡成功")
                && ShadowDialog.getLatestDialog().getWindow().getDecorView() != sure);
        // still one clock-in and one clock-out: the new one
        assertEquals(2, StaffScreens.server().store().count("wbSignin", c -> true));
        // A new id while the count stays at two shows that the update replaced the clock-out
        // record rather than adding a third.
        assertTrue(out != Store.id(StaffScreens.server().store().first("wbSignin", c -> Store.longOf(c, "type") == 102)));
    }
}
