/*
 * Player lifecycle notifications from an ISCPlayerManager: requested actions, their completions,
 * buffering edges, errors, info codes and video size; onError and onInfo return whether they
 * handled the code.
 */
package com.lanvitor.android.sdk.scmedia.player.player;

/**
 * Events of one player, as an ISCPlayerManager reports them.
 */
public interface ISCPlayerCallback {

    void onBegan();

    void onPrepare();

    void onPause();

    void onSeek();

    void onStart();

    void onPrepared();

    void onSeekComplete();

    void onCompletion();

    boolean onError(int what, int extra);

    boolean onInfo(int what, int extra);

    void onBufferStart();

    void onBufferEnd();

    void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);
}
