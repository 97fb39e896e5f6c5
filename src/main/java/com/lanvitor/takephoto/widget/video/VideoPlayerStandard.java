package com.lanvitor.takephoto.widget.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * VideoPlayer whose thumbnail starts playback when tapped; a tap on the playing video stops it.
 */
public class VideoPlayerStandard extends VideoPlayer {

    public VideoPlayerStandard(Context context) {
        this(context, null);
    }

    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView.setOnClickListener(v -> startVideo());
        // release shows the thumbnail again, so the next tap on it restarts from seekToInAdvance.
        videoView.setOnClickListener(v -> release());
    }
}
