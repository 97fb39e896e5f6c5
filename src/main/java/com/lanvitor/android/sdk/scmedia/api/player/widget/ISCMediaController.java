/*
 * Contract for a playback control overlay that is bound to a player and an anchor view, and that
 * also shows notices for video info, buffering, completion and errors.
 */
package com.lanvitor.android.sdk.scmedia.api.player.widget;

import android.net.Uri;
import android.view.View;
import android.widget.MediaController;

/**
 * Interface of media controller
 */
public interface ISCMediaController {

    /**
     * The player's state and commands come through Android's standard
     * MediaController.MediaPlayerControl interface.
     */
    void setMediaPlayer(MediaController.MediaPlayerControl mediaPlayerControl);

    void setAnchorView(View anchorView);

    void setEnabled(boolean success);

    void show();

    void show(int i);

    boolean isShowing();

    void hide();

    void showOnce(View view);

    void showVideoInfo(Uri uri);

    void showCompletion();

    void showError(String msg, int what, int extra);

    void showBufferStart();

    void showBufferEnd();
}
