/*
 * Extends the status callback with hooks around prepare, start, pause and seek, each receiving the
 * player that raised it.
 */
package com.lanvitor.android.sdk.scmedia.api.player.listener;

import com.lanvitor.android.sdk.scmedia.api.player.SCMediaPlayer;

public interface SCMediaExtendStatusCallback extends SCMediaStatusCallback {
    /**
     * 准备前回调
     */
    void onPrepare(SCMediaPlayer player);

    /**
     * 开始准备后回调
     */
    void onPrepared(SCMediaPlayer player);


    /**
     * 开始播放回调
     */
    void onStart(SCMediaPlayer player);

    /**
     * 暂停
     */
    void onPause(SCMediaPlayer player);

    /**
     * seek前回调
     */
    void onSeek(SCMediaPlayer player);

    /**
     * seek后回调
     */
    void onSeekComplete(SCMediaPlayer player);
}
