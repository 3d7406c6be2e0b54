package com.smart.android.workbench.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.widget.refresh.PullRefreshView;

import java.util.ArrayList;
import java.util.List;

import com.cybelio.android.StaffScreens;
import com.google.gson.JsonObject;
import com.talverio.android.user.GlobalInfo;

import org.robolectric.RuntimeEnvironment;

/** The workbench tests' start: the seeded server, a staff user logged in, in organisation 1. */
final class WorkbenchTests {

    private WorkbenchTests() {
    }

    /** 13800000001 is 王老师 (user 1), 13800000002 李主任 (user 2); both work in organisation 1. */
    static void logIn(String account) {
        StaffScreens.server().reset();
        StaffScreens.logIn(RuntimeEnvironment.getApplication(), account, "123456");
        GlobalInfo.getInstance().setOrganizeId(1);
    }

    /** 王老师's clock-in this morning, as the clock page stores it. */
    static void clockInThisMorning() {
        JsonObject in = new JsonObject();
        in.addProperty("personId", 1001);
        in.addProperty("type", 101);
        in.addProperty("signTime", System.currentTimeMillis());
        in.addProperty("location", "示例实验学校");
        in.addProperty("status", 100);
        StaffScreens.server().store().add("wbSignin", in);
    }

    /**
     * Taps the first shown view with the text (or its nearest clickable parent), as a user would:
     * once the lists' refresh headers are back at rest (a refresh asked for while the last one
     * still closes is dropped, as on a device).
     */
    static void click(View root, String text) {
        StaffScreens.waitFor("the lists at rest", () -> atRest(root));
        View v = find(layOut(root), text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + StaffScreens.texts(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        StaffScreens.settle(50);
    }

    /** The texts of the screen laid out tall enough for all its list rows (as scrolled through). */
    static List<String> shown(View root) {
        return StaffScreens.texts(layOut(root));
    }

    private static View layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return root;
    }

    private static boolean atRest(View v) {
        if (v instanceof PullRefreshView && v.isShown()) {
            return ((PullRefreshView) v).getState() == RefreshState.None;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (!atRest(((ViewGroup) v).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static View find(View v, String text) {
        return com.cybelio.android.StaffScreens.withText(v, text);
    }

    /** The titles of the approvals the shown lists hold (all rows, also those scrolled away). */
    static List<String> listed(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            ListView list = (ListView) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof ApprovalModel) {
                    out.add(((ApprovalModel) list.getAdapter().getItem(i)).getTitle());
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(listed(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
