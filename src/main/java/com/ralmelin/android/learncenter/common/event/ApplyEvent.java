/*
 * Cannot be created from outside, because its only constructor is private and ignores its
 * argument.
 */
package com.ralmelin.android.learncenter.common.event;

public class ApplyEvent {
    static {
        new ApplyEvent(1);
        new ApplyEvent(0);
    }

    private ApplyEvent(int value) {

    }
}
