package com.lanvitor.takephoto.widget.video;

/**
 * Receives what the user does on a video player: the event type, the video url and the screen
 * mode it was set up with.
 */
public interface UserAction {

    /**
     * objects holds any further values for the event, possibly none.
     */
    void onEvent(int type, String url, int screen, Object... objects);
}
