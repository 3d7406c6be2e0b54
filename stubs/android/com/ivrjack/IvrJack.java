// Stand-in (not the vendor's code): the audio-jack socket of the IvrJack reader SDK, which can't be
// had. No device is here: a reader is "plugged in" and a tag "held to it" only when a test or the
// user hands them over through this class; the ru01/rh06 services read what it holds.
package com.ivrjack;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class IvrJack {

    /** The reader in the jack: "RU01", "RH06" or null. */
    private static String plugged;
    private static final ArrayDeque<byte[]> TAGS = new ArrayDeque<>();
    private static final List<Runnable> OPEN = new ArrayList<>();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private IvrJack() {
    }

    /** Plugs a reader of that model into the jack (null: none); open services see it. */
    public static void plugIn(String model) {
        List<Runnable> open;
        synchronized (IvrJack.class) {
            plugged = model;
            open = new ArrayList<>(OPEN);
        }
        for (Runnable r : open) {
            MAIN.post(r);
        }
    }

    /** Holds a tag to the reader: the next read returns it. */
    public static synchronized void handTag(byte[] tag) {
        TAGS.add(tag);
    }

    public static synchronized String plugged() {
        return plugged;
    }

    public static synchronized byte[] takeTag() {
        return TAGS.poll();
    }

    /** An open service's check of the jack, run now and whenever a reader is plugged in. */
    public static void watch(Runnable check) {
        synchronized (IvrJack.class) {
            OPEN.add(check);
        }
        MAIN.post(check);
    }

    public static synchronized void unwatch(Runnable check) {
        OPEN.remove(check);
    }
}
