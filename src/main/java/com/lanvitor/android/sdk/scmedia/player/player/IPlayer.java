/*
 * Common contract for a playback engine: setup of source, surface and volume, an asynchronous
 * prepare, start, pause, stop and seek controls, position, duration and video size queries, and
 * six listener types through which the engine reports back. AndroidPlayer implements it over
 * MediaPlayer and hands itself to every listener.
 */
package com.lanvitor.android.sdk.scmedia.player.player;

import android.view.Surface;

import java.io.IOException;

/**
 * One player engine, driven by SCPlayerManager.
 */
public interface IPlayer {

    void setDataSource(String path) throws IOException;

    void setAudioStreamType(int streamType);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setSurface(Surface surface);

    /**
     * Returns at once; readiness arrives later through OnPreparedListener, and start belongs after
     * that callback.
     */
    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void reset();

    void release();

    void seekTo(long msec) throws IllegalStateException;

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    /**
     * Sample aspect ratio as numerator and denominator; 1 and 1 mean square pixels.
     */
    int getVideoSarNum();

    int getVideoSarDen();

    boolean isPlaying();

    void setVolume(float leftVolume, float rightVolume);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    interface OnPreparedListener {
        void onPrepared(IPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IPlayer mp);
    }

    interface OnErrorListener {
        /**
         * The boolean goes back to the engine as whether the error was handled.
         */
        boolean onError(IPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IPlayer mp, int what, int extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IPlayer mp, int width, int height, int sarNum, int sarDen);
    }
}
