package com.lanvitor.android.sdk.alltrack.lib;

/**
 * Runs the queued event tasks one after another on the SDK's own thread.
 */
public class TrackTaskManagerThread implements Runnable {

    private final TrackTaskManager mTrackTaskManager = TrackTaskManager.getInstance();

    @Override
    public void run() {
        while (true) {
            Runnable task;
            try {
                task = mTrackTaskManager.takeTrackEventTask();
            } catch (InterruptedException e) {
                // An interrupt ends the thread, and tasks still queued are never run.
                return;
            }
            try {
                task.run();
            } catch (Exception e) {
                SALog.printStackTrace(e);
            }
        }
    }
}
