package com.ralmelin.android.learncenter.common.widget.player;

/**
 * How playback goes on after a song ends. SINGLE: the song stops at its end.
 */
public enum PlayMode {
    SINGLE
}
