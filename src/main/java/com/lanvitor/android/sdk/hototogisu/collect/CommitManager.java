/*
 * A single daemon thread runs queued writes in submission order. Every path, queued or direct,
 * ends in write, which is synchronized so that a direct call from another thread never interleaves
 * bytes with the commit thread. flush queues an empty task and waits for it; because the single
 * thread runs tasks first in, first out, every earlier write has finished by then.
 */
package com.lanvitor.android.sdk.hototogisu.collect;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.hototogisu.HototogisuSdk;
import com.lanvitor.android.sdk.hototogisu.interfaces.IData;
import com.lanvitor.android.sdk.hototogisu.utils.DataUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Writes plugins' records, one JSON line each, into &lt;code&gt;.log in the SDK's record folder.
 * commitData writes on the commit thread; commitDataOnMainThread writes before it returns (a
 * crash handler's process is about to end).
 */
public final class CommitManager {

    private static final CommitManager INSTANCE = new CommitManager();

    /**
     * Daemon, so the commit thread never keeps the process from ending.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "hototogisu-commit");
        thread.setDaemon(true);
        return thread;
    });
    private final Gson gson = new Gson();

    private CommitManager() {
    }

    public static CommitManager getInstance() {
        return INSTANCE;
    }

    public void commitData(final Object data, final PluginConfig config) {
        executor.execute(() -> write(data, config));
    }

    /**
     * The whole list is written in one task, so its records stay together in the file. The list is
     * read later on the commit thread, so the caller must leave it unchanged after this call.
     */
    public void commitDataList(final List<?> dataList, final PluginConfig config) {
        executor.execute(() -> {
            for (Object data : dataList) {
                write(data, config);
            }
        });
    }

    public void commitDataOnMainThread(Object data, PluginConfig config) {
        write(data, config);
    }

    /** Waits until every record committed so far is written. */
    public void flush() {
        Future<?> done = executor.submit(() -> { });
        try {
            // An interrupt or a failed task is ignored; in those cases flush returns without the
            // wait having finished.
            done.get();
        } catch (Exception ignored) {
        }
    }

    private synchronized void write(Object data, PluginConfig config) {
        if (data == null || config == null) {
            return;
        }
        File dir = HototogisuSdk.getLogDir();
        // With no record folder available (the SDK has no context yet), the record is dropped
        // without notice.
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            return;
        }
        File file = new File(dir, config.getCode() + ".log");
        // The size is checked before the append, so a file can end one record past maxSize. For
        // example, with the 2 MB default, a file at 2 MB plus 10 bytes is deleted and this record
        // starts a new file.
        if (file.length() > config.getMaxSize()) {
            file.delete();
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("time", System.currentTimeMillis());
        record.put("level", config.getLogLevel());
        // An IData record becomes the field map built by DataUtils; any other object is handed to
        // Gson as is.
        record.put("data", data instanceof IData ? DataUtils.getDataMap(data) : data);
        // Append mode keeps earlier lines, and the trailing newline keeps one record per line.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write((gson.toJson(record) + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
