package com.lanvitor.takephoto.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * Plays one video file or url in a VideoView, with a thumbnail shown until playback starts. Only
 * one player plays at a time; releaseAllVideos stops it.
 */
public class VideoPlayer extends FrameLayout {

    /**
     * Static, so every player in the process shares this one slot.
     */
    private static VideoPlayer sCurrent;

    public ImageView thumbImageView;
    /** Where playback starts, in milliseconds. */
    public int seekToInAdvance;
    protected final VideoView videoView;
    protected String url;
    protected int screen;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // The thumbnail is added after the video view, so it draws on top until hidden.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the video to play; screen is the display mode (0 in a list item). */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.screen = screen;
    }

    public void startVideo() {
        if (url == null) {
            return;
        }
        // Starting another player stops the current one first, so at most one plays.
        if (sCurrent != null && sCurrent != this) {
            sCurrent.release();
        }
        sCurrent = this;
        videoView.setVideoPath(url);
        // The seek comes before start, so playback begins at seekToInAdvance. With 0 it starts at
        // the beginning.
        videoView.seekTo(seekToInAdvance);
        videoView.start();
        thumbImageView.setVisibility(GONE);
    }

    public boolean isPlaying() {
        // Only the player holding sCurrent counts as playing.
        return sCurrent == this && videoView.isPlaying();
    }

    protected void release() {
        videoView.stopPlayback();
        thumbImageView.setVisibility(VISIBLE);
        // sCurrent is cleared only when this player holds it, so releasing an idle player keeps
        // the one that is playing.
        if (sCurrent == this) {
            sCurrent = null;
        }
    }

    public static void releaseAllVideos() {
        if (sCurrent != null) {
            sCurrent.release();
        }
    }
}
