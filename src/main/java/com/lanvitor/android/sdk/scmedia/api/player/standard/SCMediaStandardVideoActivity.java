/*
 * Creates a black full-screen video view, loads the url passed in the intent and starts it. The
 * view is paused with the activity, and its player is released on destroy.
 */
package com.lanvitor.android.sdk.scmedia.api.player.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

/**
 * Full-screen player of one video, opened by the scmedia_player route ("open" with a url
 * parameter, or "play").
 */
public class SCMediaStandardVideoActivity extends Activity {

    public static final String EXTRA_URL = "url";

    private SCMediaStandardVideoView videoView;

    public static void play(Context context, String url) {
        Intent intent = new Intent(context, SCMediaStandardVideoActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new SCMediaStandardVideoView(this);
        videoView.setBackgroundColor(Color.BLACK);
        setContentView(videoView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without the extra, the view is shown with no player and nothing plays.
        if (url != null) {
            videoView.setVideoPath(url);
            videoView.start();
        }
    }

    public SCMediaStandardVideoView getVideoView() {
        return videoView;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing resumes playback when the activity returns; the user restarts it with the play
        // button.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        videoView.release();
        super.onDestroy();
    }
}
