package com.renvenix.technician.diagnose.sdk.network.webserver.download;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Queue of download tasks, shared by the download screen and its polling thread; a soft id is
 * queued once until taskIdSet is cleared.
 */
public class DownloadTaskManager {

    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    private final LinkedList<DownloadTask> tasks = new LinkedList<>();
    public Set<String> taskIdSet = new HashSet<>();

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addDownloadTask(DownloadTask task) {
        // add is false for an id already seen, so a task taken off the queue still blocks its id
        // until clearDownloadTask.
        if (taskIdSet.add(task.getFileId())) {
            tasks.addLast(task);
        }
    }

    public synchronized DownloadTask getDownloadTask() {
        // Returns null when empty, so the polling thread never blocks here.
        return tasks.isEmpty() ? null : tasks.removeFirst();
    }

    /**
     * Clearing the ids too lets the same soft ids be queued again.
     */
    public synchronized void clearDownloadTask() {
        tasks.clear();
        taskIdSet.clear();
    }
}
