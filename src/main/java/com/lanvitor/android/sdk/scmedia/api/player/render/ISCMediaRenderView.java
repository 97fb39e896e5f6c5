package com.lanvitor.android.sdk.scmedia.api.player.render;

import android.view.View;

import com.lanvitor.android.sdk.scmedia.api.player.SCMediaPlayer;

/**
 * A view that shows a player's video, sized by the video's size, sample aspect ratio, rotation and
 * the chosen aspect ratio mode (MeasureHelper's AR_ constants).
 */
public interface ISCMediaRenderView {

    View getView();

    void setVideoSize(int videoWidth, int videoHeight);

    /**
     * Sample aspect ratio as the fraction num/den, the width of one pixel over its height.
     */
    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    void addRenderCallback(Renderer callback);

    void removeRenderCallback(Renderer callback);

    /**
     * The view's drawing surface.
     */
    interface SurfaceHolder {

        /**
         * Has the player draw into this surface.
         */
        void bindToMediaPlayer(SCMediaPlayer mediaPlayer);

        ISCMediaRenderView getRenderView();
    }

    /**
     * Told when the view's surface is created, resized and destroyed.
     */
    interface Renderer {

        /**
         * The width and height are the surface's size in pixels.
         */
        void onSurfaceCreated(SurfaceHolder holder, int width, int height);

        void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(SurfaceHolder holder);
    }
}
