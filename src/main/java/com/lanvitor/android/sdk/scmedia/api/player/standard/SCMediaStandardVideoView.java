/*
 * Stacks a centered texture render view and a full-size controller, and serves as the controller's
 * MediaPlayerControl itself. setVideoPath replaces any old player with a new cached SCMediaPlayer.
 * Its status and buffer events go to the controller, and its size reports go to the render view;
 * start() then starts and prepares it. The surface and the player can appear in either order:
 * whichever comes second binds the player to the surface holder. Each control method checks for a
 * player first, so calls before setVideoPath or after release do nothing or return 0 or false.
 */
package com.lanvitor.android.sdk.scmedia.api.player.standard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;

import androidx.annotation.NonNull;

import com.lanvitor.android.sdk.scmedia.api.player.SCMediaPlayer;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaBufferCallback;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaStatusCallback;
import com.lanvitor.android.sdk.scmedia.api.player.render.ISCMediaRenderView;
import com.lanvitor.android.sdk.scmedia.api.player.render.SCMediaTextureRenderView;

/**
 * A video view with its controls: plays a path or url (through the cache proxy when the cache is
 * installed) with the system player into a texture view, sized by the aspect ratio mode.
 */
public class SCMediaStandardVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    private final SCMediaTextureRenderView renderView;
    private final SCMediaStandardControllerView controllerView;
    private SCMediaPlayer mediaPlayer;
    /**
     * Set while the render view's surface exists and null otherwise; setVideoPath binds to it when
     * present.
     */
    private ISCMediaRenderView.SurfaceHolder surfaceHolder;
    private String videoPath;

    public SCMediaStandardVideoView(Context context) {
        this(context, null);
    }

    public SCMediaStandardVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderView = new SCMediaTextureRenderView(context);
        addView(renderView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        controllerView = new SCMediaStandardControllerView(context);
        addView(controllerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controllerView.setMediaPlayer(this);
        // Registered once in the constructor, so it outlives each player that setVideoPath
        // replaces.
        renderView.addRenderCallback(new ISCMediaRenderView.Renderer() {
            @Override
            public void onSurfaceCreated(ISCMediaRenderView.SurfaceHolder holder, int width, int height) {
                surfaceHolder = holder;
                // A surface created before setVideoPath finds no player here; setVideoPath binds
                // it later.
                if (mediaPlayer != null) {
                    holder.bindToMediaPlayer(mediaPlayer);
                }
            }

            @Override
            public void onSurfaceChanged(ISCMediaRenderView.SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void onSurfaceDestroyed(ISCMediaRenderView.SurfaceHolder holder) {
                surfaceHolder = null;
            }
        });
    }

    public SCMediaStandardControllerView getControllerView() {
        return controllerView;
    }

    /**
     * @param aspectRatio one of MeasureHelper's AR_ modes
     */
    public void changeAspectRatio(int aspectRatio) {
        renderView.setAspectRatio(aspectRatio);
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Sets up a new player for the path; it is prepared and starts on start().
     */
    public void setVideoPath(String path) {
        // Releases the previous player first, so this view holds one player at a time.
        release();
        videoPath = path;
        mediaPlayer = new SCMediaPlayer();
        mediaPlayer.setNeedCache(true);
        mediaPlayer.setStatusCallback(new SCMediaStatusCallback() {
            @Override
            public void onBegan(SCMediaPlayer player) {
                controllerView.showBegan();
            }

            @Override
            public void onCompletion(SCMediaPlayer player) {
                controllerView.showCompletion();
            }

            @Override
            public boolean onError(SCMediaPlayer player, int type, int code) {
                controllerView.showError(null, type, code);
                // Always returns true once the error is shown.
                return true;
            }
        });
        mediaPlayer.setBufferCallback(new SCMediaBufferCallback() {
            @Override
            public void onBufferEnd(SCMediaPlayer player) {
                controllerView.showBufferEnd();
            }

            @Override
            public void onBufferStart(SCMediaPlayer player) {
                controllerView.showBufferStart();
            }

            @Override
            public void onBufferingUpdate(SCMediaPlayer player, int progress) {
            }
        });
        // Forwards width, height and sample aspect ratio to the render view, which sizes itself
        // from them.
        mediaPlayer.setVideoSizeChangedCallback((player, width, height, sarNum, sarDen) -> {
            renderView.setVideoSize(width, height);
            renderView.setVideoSampleAspectRatio(sarNum, sarDen);
        });
        mediaPlayer.setDataSource(path);
        if (surfaceHolder != null) {
            surfaceHolder.bindToMediaPlayer(mediaPlayer);
        }
        // The new player is not yet playing, so the controls get no hide timeout and stay up until
        // playback starts.
        controllerView.show();
    }

    /**
     * Non-null only between setVideoPath and release; callers must keep to that window.
     */
    @NonNull
    public SCMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void start() {
        // Preparation happens here, not in setVideoPath, so a path set without start() never
        // loads.
        if (mediaPlayer != null) {
            mediaPlayer.start();
            mediaPlayer.prepareAsync();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Cleared so the control methods fall back to their no-player results until the next
            // setVideoPath.
            mediaPlayer = null;
        }
    }

    @Override
    public int getDuration() {
        // Reports 0 until the player is in a playback state. The long duration in ms is narrowed
        // to int.
        return mediaPlayer != null && mediaPlayer.isInPlaybackState() ? (int) mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null && mediaPlayer.isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        // Checks the playback state before asking isPlaying, so a player still preparing counts as
        // not playing.
        return mediaPlayer != null && mediaPlayer.isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
