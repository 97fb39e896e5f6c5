package com.lanvitor.android.sdk.alltrack.lib;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The queue of event tasks that TrackTaskManagerThread runs in order.
 */
public class TrackTaskManager {

    private static final TrackTaskManager INSTANCE = new TrackTaskManager();

    /**
     * Unbounded, so adding never blocks; tasks run in the order they were added.
     */
    private final LinkedBlockingQueue<Runnable> mTrackEventTasks = new LinkedBlockingQueue<>();

    private TrackTaskManager() {
    }

    public static TrackTaskManager getInstance() {
        return INSTANCE;
    }

    public void addTrackEventTask(Runnable trackEvenTask) {
        // A null task throws NullPointerException, since the queue rejects nulls.
        mTrackEventTasks.add(trackEvenTask);
    }

    /** Waits for the next task. */
    Runnable takeTrackEventTask() throws InterruptedException {
        return mTrackEventTasks.take();
    }
}
