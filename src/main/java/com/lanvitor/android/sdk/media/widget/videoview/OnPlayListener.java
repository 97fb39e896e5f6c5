/*
 * Deprecated callbacks for playback pausing and starting.
 */
package com.lanvitor.android.sdk.media.widget.videoview;

@Deprecated
public interface OnPlayListener {

    void onPause();

    void onPlay();

}
