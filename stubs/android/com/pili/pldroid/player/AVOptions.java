// Stand-in for the PLDroid player SDK (com.pili.pldroid.player, a vendor video player, not
// served): the player's options by name ("mediacodec", "timeout", cache durations). The stand-in
// player (PLVideoTextureView) keeps them; Android's MediaPlayer takes none of them.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }
}
