package com.lanvitor.android.maze;

/**
 * ScreenShotListenManager calls this on the main thread, once per new path; the same path twice in
 * a row is reported once.
 */
public interface OnScreenShotListener {
    /** @param path the new screenshot's file path */
    void onShot(String path);
}
