/*
 * Callback for a player's begin, single-playback completion and error events; onError returns a
 * boolean.
 */
package com.lanvitor.android.sdk.scmedia.api.player.listener;

import com.lanvitor.android.sdk.scmedia.api.player.SCMediaPlayer;

public interface SCMediaStatusCallback {
    /**
     * 开始回调
     */
    void onBegan(SCMediaPlayer player);


    /**
     * 播放一次完成
     */
    void onCompletion(SCMediaPlayer player);

    /**
     * 视频播放错误回调
     */
    boolean onError(SCMediaPlayer player, int type, int code);
}
