package com.talverio.android.inventory.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cybelio.android.StaffScreens;
import com.talverio.android.inventory.R;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** What the inventory, chip and spot-check tests share: taps, dialogs, finding shown views. */
public final class InventoryScreens {

    private InventoryScreens() {
    }

    /** A tap, then a looper turn (ButterKnife lets the next tap through only after it). */
    public static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** A tap as a person makes it: the screen has settled first (refresh animations ended). */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        v.performClick();
        StaffScreens.settle(50);
    }

    /** The last dialog of the type that was shown (a loading dialog may have come after it). */
    public static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
        }
        return null;
    }

    /** Taps yes on the app's confirm dialog (MyDialog) showing the message. */
    public static void confirm(String message) {
        Dialog d = shown(com.talverio.android.frame.dialog.MyDialog.class);
        assertTrue(StaffScreens.texts(d.getWindow().getDecorView()).contains(message));
        tap(d.findViewById(R.id.yes));
    }

    public static List<String> texts(Activity a) {
        return StaffScreens.texts(a.getWindow().getDecorView());
    }

    /** The shown view whose text is exactly this, or null. */
    public static View withText(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text);
    }

    public static View withText(View v, String text) {
        return com.cybelio.android.StaffScreens.withText(v, text);
    }

    /** The first shown view of the type, or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
