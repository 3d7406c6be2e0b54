package com.smart.android.uhf;

/**
 * The reader's link state as a screen shows it (see the IvrJackCompatAdapter callbacks).
 */
public enum StatusType {
    DETECTING,
    CONNECTED,
    DISCONNECTED,
    UNRECOGNIZED
}
