/*
 * Callback receiving a player's new video width and height plus sarNum and sarDen.
 */
package com.lanvitor.android.sdk.scmedia.api.player.listener;

import com.lanvitor.android.sdk.scmedia.api.player.SCMediaPlayer;

public interface SCMediaVideoSizeChangedCallback {
    void onVideoSizeChanged(SCMediaPlayer player, final int width, final int height, final int sarNum, final int sarDen);
}
