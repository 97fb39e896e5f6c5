package com.lanvitor.android.sdk.scmedia.player.player;

import android.view.Surface;

/**
 * Playback control of one video, behind the SCMediaPlayer facade.
 */
public interface ISCPlayerManager {

    long getCurrentPosition();

    long getDuration();

    String getPlayUrl();

    int getVideoHeight();

    int getVideoSarDen();

    int getVideoSarNum();

    int getVideoWidth();

    boolean isInPlaybackState();

    boolean isPlaying();

    void pause();

    void prepareAsync();

    void release();

    void reset();

    /**
     * Declared to throw IllegalStateException, as IPlayer.seekTo is.
     */
    void seekTo(long msec) throws IllegalStateException;

    void setPlayerCallback(ISCPlayerCallback playerCallback);

    /**
     * Set before prepareAsync for it to take effect on that preparation.
     */
    void setStartAfterPrepared(boolean startAfterPrepared);

    void setSurface(Surface surface);

    void setUsingMediaCodec(boolean usingMediaCodec);

    void setUsingOpenSLES(boolean usingOpenSLES);

    void setVolume(float leftVolume, float rightVolume);

    /**
     * @param playUrl  the url the caller asked for
     * @param proxyUrl the url actually played (the cache proxy's, or playUrl itself)
     */
    void setup(String playUrl, String proxyUrl);

    void start();

    void stop();
}
