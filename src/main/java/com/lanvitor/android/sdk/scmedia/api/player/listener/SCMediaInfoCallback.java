/*
 * Callback for player info events with a tag and extra value.
 */
package com.lanvitor.android.sdk.scmedia.api.player.listener;

import com.lanvitor.android.sdk.scmedia.api.player.SCMediaPlayer;

public interface SCMediaInfoCallback {
    /**
     * 播放器信息回调
     */
    boolean onInfo(SCMediaPlayer player, int tag, int extra);
}
