/*
 * Adapts the platform MediaPlayer to IPlayer so callers can drive it like any other engine.
 * Control and query calls go straight to the one MediaPlayer the object owns, so the platform's
 * state rules (prepare before start, nothing after release) apply unchanged. Listener setters wrap
 * each IPlayer listener in a platform listener that passes this adapter instead of the
 * MediaPlayer. The sample aspect ratio is fixed at 1:1, both in the getters and in size-change
 * events.
 */
package com.lanvitor.android.sdk.scmedia.player.player;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/**
 * IPlayer on the system MediaPlayer.
 */
public class AndroidPlayer implements IPlayer {

    /**
     * Created with the adapter and never replaced; once released, it cannot play again, so further
     * playback needs a new AndroidPlayer.
     */
    protected final MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    public void setDataSource(String path) throws IOException {
        mediaPlayer.setDataSource(path);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        mediaPlayer.setAudioStreamType(streamType);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        mediaPlayer.start();
    }

    @Override
    public void pause() throws IllegalStateException {
        mediaPlayer.pause();
    }

    @Override
    public void stop() throws IllegalStateException {
        mediaPlayer.stop();
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        // The long position is narrowed to int because the platform seek takes int milliseconds.
        mediaPlayer.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    /**
     * The system player reports no sample aspect ratio: pixels are square.
     */
    @Override
    public int getVideoSarNum() {
        return 1;
    }

    /**
     * Denominator of the fixed 1:1 ratio, matching getVideoSarNum.
     */
    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        // A null listener clears the platform listener instead of wrapping null; otherwise the
        // callback receives this adapter rather than the MediaPlayer.
        mediaPlayer.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        // The what and extra codes pass through unchanged, and the listener's boolean goes back to
        // MediaPlayer as its handled flag.
        mediaPlayer.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mediaPlayer.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mediaPlayer.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        // MediaPlayer reports no aspect ratio, so 1 and 1 are sent as sarNum and sarDen; for
        // example, a 1280x720 change arrives as (1280, 720, 1, 1).
        mediaPlayer.setOnVideoSizeChangedListener(listener == null ? null
                : (mp, width, height) -> listener.onVideoSizeChanged(this, width, height, 1, 1));
    }
}
