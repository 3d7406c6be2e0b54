package com.talverio.android.teachcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import com.cybelio.android.StaffScreens;
import com.cybelio.server.Store;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** What the teaching centre's tests share: taps, choosers started for a result, rows by text. */
final class TcScreens {

    private TcScreens() {
    }

    /** A tap, a looper turn after the last one (ButterKnife lets one click through per turn). */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Opens the chooser the screen started, lets the user act on it, and hands its result back. */
    static void choose(Activity from, Class<? extends Activity> chooser, Consumer<Activity> act) {
        Intent request = StaffScreens.nextStarted();
        assertEquals(chooser.getName(), request.getComponent().getClassName());
        Activity c = StaffScreens.open(parceled(request));
        act.accept(c);
        assertTrue(c.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(c).getResultCode(), parceled(shadowOf(c).getResultIntent()));
    }

    /** The intent as another activity receives it: its extras copied through a parcel. */
    static Intent parceled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    static List<String> texts(Activity a) {
        return StaffScreens.texts(a.getWindow().getDecorView());
    }

    /** The shown child of the list whose texts hold the text. */
    static View row(ViewGroup list, String text) {
        return StaffScreens.row(list, text);
    }

    /** The shown view whose text is the text. */
    static View text(View root, String text) {
        return StaffScreens.withText(root, text);
    }

    static List<JsonObject> stored(String kind, Predicate<JsonObject> filter) {
        return StaffScreens.server().store().list(kind, filter);
    }

    static Predicate<JsonObject> is(String field, long value) {
        return r -> Store.longOf(r, field) == value;
    }

    /** A pull on a list's refresh view (the refresh layout's animation does not run here). */
    static void pull(View refreshView) {
        try {
            java.lang.reflect.Field f = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
            f.setAccessible(true);
            ((com.scwang.smart.refresh.layout.listener.OnRefreshListener) f.get(refreshView))
                    .onRefresh((com.scwang.smart.refresh.layout.api.RefreshLayout) refreshView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every view of the tree. */
    static List<View> all(View root) {
        List<View> out = new java.util.ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
