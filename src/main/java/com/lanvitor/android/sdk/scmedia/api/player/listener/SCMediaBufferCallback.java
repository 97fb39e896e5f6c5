/*
 * Callback for a player's buffering start and end, plus progress updates given as an int.
 */
package com.lanvitor.android.sdk.scmedia.api.player.listener;

import com.lanvitor.android.sdk.scmedia.api.player.SCMediaPlayer;

public interface SCMediaBufferCallback {

    /**
     * 缓冲结束
     */
    void onBufferEnd(SCMediaPlayer player);

    /**
     * 缓冲开始
     */
    void onBufferStart(SCMediaPlayer player);

    /**
     * 加载缓存更新
     */
    void onBufferingUpdate(SCMediaPlayer player, int progress);
}
