/*
 * Debounces clicks: returns true when the previous call came less than 500 ms earlier, using one
 * static timestamp shared by all callers.
 */
package com.ralmelin.android.learncenter.mystudy.paper;

class PaperExt {
    private static long lastClickTime;

    static boolean isRepeatClick() {
        long currentTime = System.currentTimeMillis();
        boolean isRepeat = currentTime - lastClickTime < 500;
        lastClickTime = currentTime;
        return isRepeat;
    }
}
