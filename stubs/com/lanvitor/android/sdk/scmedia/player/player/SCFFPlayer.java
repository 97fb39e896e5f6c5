package com.lanvitor.android.sdk.scmedia.player.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SDK's own FFmpeg-based player, whose native library (a renderer and decoder)
 * is not part of this source: it keeps the options it is given and plays through the system
 * MediaPlayer.
 */
public class SCFFPlayer extends AndroidPlayer {

    private final Map<String, Object> options = new HashMap<>();
    private int logLevel;

    /**
     * @param category the option's category (1 format, 2 codec, 4 player)
     */
    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
