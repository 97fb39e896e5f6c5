/*
 * Maps each name to a manager that owns its own single-thread executor, created on first request
 * and kept in the map from then on.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.tool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One pool a name, so the tasks of one logic class run one after another.
 */
public class ThreadPoolManager {

    private static final Map<String, ThreadPoolManager> managers = new HashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Synchronized because the map is a plain HashMap shared by all callers.
     */
    public static synchronized ThreadPoolManager getInstance(String name) {
        ThreadPoolManager manager = managers.get(name);
        if (manager == null) {
            manager = new ThreadPoolManager();
            managers.put(name, manager);
        }
        return manager;
    }

    public void startTaskThread(Runnable task) {
        // Tasks for one name queue in the order they are submitted.
        executor.execute(task);
    }
}
