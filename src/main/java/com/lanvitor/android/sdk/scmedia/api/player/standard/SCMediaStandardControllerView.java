/*
 * Lays three children over the video: a full-size cover image, a centered play/pause button and a
 * status line at the bottom. The player is reached only through the MediaPlayerControl given to
 * setMediaPlayer. The host calls the show... methods as playback events arrive, and the button
 * label is refreshed from the player's isPlaying. "Showing" the controls means only that the play
 * button is visible. A posted hideRunnable hides the button again after a timeout, but only while
 * playing, so paused, completed or failed playback keeps the controls up.
 */
package com.lanvitor.android.sdk.scmedia.api.player.standard;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import com.lanvitor.android.sdk.scmedia.api.R;
import com.lanvitor.android.sdk.scmedia.api.player.widget.ISCMediaController;

/**
 * Controls over a standard video view: a cover picture shown until playback begins (when auto
 * cover is on), a play/pause button and a status line for buffering, completion and errors. A tap
 * on the view shows the controls, or (with touch adjusting on) toggles them.
 */
public class SCMediaStandardControllerView extends FrameLayout implements ISCMediaController {

    /**
     * Used by show(): 3000 ms before the play button hides again, while the player is playing.
     */
    private static final int DEFAULT_TIMEOUT = 3000;

    private final ImageView coverView;
    private final TextView playButton;
    private final TextView statusView;
    private MediaController.MediaPlayerControl player;
    private boolean autoCoverEnable;
    /**
     * On by default: a tap hides shown controls. When off, taps can only show them.
     */
    private boolean touchAdjustUIEnable = true;
    private boolean showing;
    /**
     * Kept as one instance so removeCallbacks finds the runnable posted earlier. A fresh method
     * reference each time would not match, and an old hide would still fire.
     */
    private final Runnable hideRunnable = this::hide;

    public SCMediaStandardControllerView(Context context) {
        this(context, null);
    }

    public SCMediaStandardControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        coverView.setVisibility(GONE);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        playButton = new TextView(context);
        playButton.setId(R.id.scmedia_controller_play);
        playButton.setTextColor(0xFFFFFFFF);
        playButton.setBackgroundColor(0x99000000);
        playButton.setPadding(40, 20, 40, 20);
        playButton.setText(R.string.scmedia_play);
        playButton.setOnClickListener(v -> togglePlay());
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        statusView = new TextView(context);
        statusView.setId(R.id.scmedia_controller_status);
        statusView.setTextColor(0xFFFFFFFF);
        statusView.setBackgroundColor(0x99000000);
        statusView.setVisibility(GONE);
        addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public void setAutoCoverEnable(boolean autoCoverEnable) {
        this.autoCoverEnable = autoCoverEnable;
        // Takes effect at once: enabling shows the cover even before playback starts, until
        // showBegan hides it.
        coverView.setVisibility(autoCoverEnable ? VISIBLE : GONE);
    }

    public void setTouchAdjustUIEnable(boolean touchAdjustUIEnable) {
        this.touchAdjustUIEnable = touchAdjustUIEnable;
    }

    /**
     * Playback began: the cover gives way to the video.
     */
    public void showBegan() {
        coverView.setVisibility(GONE);
        statusView.setVisibility(GONE);
        updatePlayButton();
    }

    /**
     * Does nothing until a player is set. After a pause, show() posts no hide, so the controls
     * stay up; after a start, they hide 3000 ms later.
     */
    private void togglePlay() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePlayButton();
        show();
    }

    private void updatePlayButton() {
        playButton.setText(player != null && player.isPlaying() ? R.string.scmedia_pause : R.string.scmedia_play);
    }

    private void showStatus(int text) {
        statusView.setText(text);
        statusView.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts on ACTION_UP only. Returning true for every event, ACTION_DOWN included, is what
        // lets the view receive the later UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (touchAdjustUIEnable && showing) {
                hide();
            } else {
                show();
            }
        }
        return true;
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl mediaPlayerControl) {
        this.player = mediaPlayerControl;
        updatePlayButton();
    }

    @Override
    public void setAnchorView(View anchorView) {
        // the controls lie over their own video view
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        playButton.setEnabled(enabled);
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * @param timeout ms until the controls hide again; 0 keeps them shown
     */
    @Override
    public void show(int timeout) {
        showing = true;
        updatePlayButton();
        playButton.setVisibility(VISIBLE);
        // Clears any pending hide first, so each call restarts the countdown. For example, two
        // shows 2000 ms apart hide 3000 ms after the second.
        removeCallbacks(hideRunnable);
        // No hide is posted while paused or with no player, whatever the timeout.
        if (timeout > 0 && player != null && player.isPlaying()) {
            postDelayed(hideRunnable, timeout);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void hide() {
        showing = false;
        removeCallbacks(hideRunnable);
        playButton.setVisibility(GONE);
    }

    @Override
    public void showOnce(View view) {
        // The given view is made visible and left so; only the play button follows the usual
        // timeout.
        view.setVisibility(VISIBLE);
        show();
    }

    @Override
    public void showVideoInfo(Uri uri) {
        // Only sets the text; the status line stays hidden unless something else shows it. A null
        // uri gives an empty line.
        statusView.setText(uri == null ? "" : uri.getLastPathSegment());
    }

    @Override
    public void showCompletion() {
        if (autoCoverEnable) {
            coverView.setVisibility(VISIBLE);
        }
        // show(0) keeps the controls up with no timeout, ready to play again.
        showStatus(R.string.scmedia_completed);
        show(0);
    }

    @Override
    public void showError(String msg, int what, int extra) {
        // msg is not used; the text comes from the string resource, with what and extra as its
        // format arguments.
        statusView.setText(getResources().getString(R.string.scmedia_error, what, extra));
        statusView.setVisibility(VISIBLE);
        show(0);
    }

    @Override
    public void showBufferStart() {
        showStatus(R.string.scmedia_buffering);
    }

    @Override
    public void showBufferEnd() {
        statusView.setVisibility(GONE);
    }
}
