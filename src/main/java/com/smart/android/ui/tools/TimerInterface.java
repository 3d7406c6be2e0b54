/*
 * Callbacks for a countdown: a tick with the seconds left, then a finish call.
 */
package com.smart.android.ui.tools;

public interface TimerInterface {
    void onTick(int remainingSecond);
    void onTimerFinish();
}
