/*
 * Works out the device's vendor ROM once and caches it for the rest of the process. detect checks
 * the EMUI and MIUI version properties, then the build display string for Flyme, and otherwise
 * falls back to stock Android with its release version.
 */
package com.smart.android.fpush.utils;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Which vendor ROM the device runs: "emui" (Huawei), "miui" (Xiaomi), "flyme" (Meizu), else
 * "android"; read from the ROM's version system property.
 */
public final class RomUtils {

    private static RomInfo romInfo;

    private RomUtils() {
    }

    /**
     * Synchronized so that concurrent first calls run detect only once; later calls return the
     * cached RomInfo.
     */
    public static synchronized RomInfo getRomInfo() {
        if (romInfo == null) {
            romInfo = detect();
        }
        return romInfo;
    }

    /**
     * The first match wins, so a device that reports an EMUI property is called emui whatever else
     * it reports.
     */
    private static RomInfo detect() {
        String emui = systemProperty("ro.build.version.emui");
        if (!isEmpty(emui)) {
            return new RomInfo("emui", emui);
        }
        String miui = systemProperty("ro.miui.ui.version.name");
        if (!isEmpty(miui)) {
            return new RomInfo("miui", miui);
        }
        String display = Build.DISPLAY;
        if (display != null && display.toLowerCase().contains("flyme")) {
            return new RomInfo("flyme", display);
        }
        return new RomInfo("android", Build.VERSION.RELEASE);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * SystemProperties is not in the public SDK, so it is reached by reflection; any failure
     * yields null, which detect treats as absent.
     */
    private static String systemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    public static final class RomInfo {
        private final String name;
        private final String version;

        RomInfo(String name, String version) {
            this.name = name;
            this.version = version;
        }

        public String getName() {
            return name;
        }
    }
}
