/*
 * Carries one int value, fixed when the object is built.
 */
package com.ralmelin.android.learncenter.common.event;

public class TestEvent {

    public final int value;

    public TestEvent(int value) {
        this.value = value;
    }
}
