package com.talverio.android.learncenter.player;

/**
 * How the play list goes on after a song ends (stored by ordinal in PlayList's parcel).
 */
public enum PlayMode {
    SINGLE, LOOP, LIST, SHUFFLE
}
