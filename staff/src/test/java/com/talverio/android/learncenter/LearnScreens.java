package com.talverio.android.learncenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cybelio.android.StaffScreens;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The learning centre tests' reading of screens: texts, the view showing a text, the next screen. */
public final class LearnScreens {

    private LearnScreens() {
    }

    public static List<String> texts(Activity a) {
        return StaffScreens.texts(a.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text. */
    public static void shows(Activity a, String text) {
        StaffScreens.waitFor(text + " in " + texts(a), () -> texts(a).contains(text));
    }

    /** The shown view whose text is exactly this, or null. */
    public static View withText(View v, String text) {
        return com.cybelio.android.StaffScreens.withText(v, text);
    }

    public static View withText(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text);
    }

    /** Waits for the next screen the app starts and checks which it is. */
    public static Intent started(Class<?> screen) {
        AtomicReference<Intent> next = new AtomicReference<>();
        StaffScreens.waitFor(screen.getSimpleName(), () -> {
            if (next.get() == null) {
                next.set(StaffScreens.nextStarted());
            }
            return next.get() != null;
        });
        if (!screen.getName().equals(next.get().getComponent().getClassName())) {
            throw new AssertionError("started " + next.get().getComponent().getClassName() + ", not " + screen.getName());
        }
        return next.get();
    }
}
