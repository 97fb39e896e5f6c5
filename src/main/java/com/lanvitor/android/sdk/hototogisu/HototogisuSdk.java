/*
 * Holds the SDK's static state: the context that places the record folder under the app's files
 * directory, and one plugin registry keyed by code in first-registration order. notifyArchive runs
 * archive on a new thread each call. archive holds the class lock while it asks every plugin to
 * commit, waits for CommitManager's queue to drain, and zips each plain file of the record folder
 * into a timestamped zip in the cache directory. It deletes those files only after the zip was
 * written; on failure the records stay and the listener is not told.
 */
package com.lanvitor.android.sdk.hototogisu;

import android.content.Context;

import com.lanvitor.android.sdk.hototogisu.collect.BasePlugin;
import com.lanvitor.android.sdk.hototogisu.collect.CommitManager;
import com.lanvitor.android.sdk.hototogisu.interfaces.ArchiveListener;
import com.lanvitor.android.sdk.hototogisu.interfaces.IPluginManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The collect SDK: plugins commit records into the record folder; an archive asks each plugin to
 * commit what it holds, zips the folder's record files and starts them afresh.
 */
public final class HototogisuSdk {

    private static Context appContext;
    private static final PluginManager PLUGIN_MANAGER = new PluginManager();

    private HototogisuSdk() {
    }

    public static void init(Context context) {
        // The application context is preferred, so the static field holds no activity; the given
        // context is kept only when it has none.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static IPluginManager getPluginManager() {
        return PLUGIN_MANAGER;
    }

    /** The record folder, or null before init and before any plugin gave a context. */
    public static File getLogDir() {
        // A non-null result does not mean the folder exists; archive and CommitManager create it
        // before use.
        return appContext == null ? null : new File(appContext.getFilesDir(), "hototogisu");
    }

    /** Archives on a worker thread and tells the listener the zip's path there. */
    public static void notifyArchive(final ArchiveListener listener) {
        Thread thread = new Thread(() -> {
            String path = archive();
            // Called on the archive thread, not the main thread, and skipped when archive returns
            // null (no context, or a zip write error).
            if (path != null && listener != null) {
                listener.archiveFinished(path);
            }
        }, "hototogisu-archive");
        thread.start();
    }

    /**
     * Synchronized so that two archives never zip and delete the same files at once.
     */
    static synchronized String archive() {
        for (BasePlugin plugin : PLUGIN_MANAGER.getPlugins()) {
            try {
                // An exception from one plugin is printed, and the remaining plugins still commit.
                plugin.notifyCommitData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Commits queued by notifyCommitData run on the commit thread; flush waits for them, so
        // their records are in the files before the folder is listed.
        CommitManager.getInstance().flush();
        File dir = getLogDir();
        if (dir == null) {
            return null;
        }
        dir.mkdirs();
        // The zip is kept outside the record folder, so it is neither zipped into a later archive
        // nor deleted with the records.
        File zip = new File(appContext.getCacheDir(), "hototogisu_" + System.currentTimeMillis() + ".zip");
        // Listed once and reused for deletion, so a record file created after this point is
        // neither zipped nor deleted here.
        File[] files = dir.listFiles();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            if (files != null) {
                byte[] buffer = new byte[8192];
                for (File file : files) {
                    // Subfolders are skipped, and each plain file becomes one entry under its own
                    // name.
                    if (!file.isFile()) {
                        continue;
                    }
                    out.putNextEntry(new ZipEntry(file.getName()));
                    try (FileInputStream in = new FileInputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    out.closeEntry();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The partial zip is removed, and the records stay for a later archive.
            zip.delete();
            return null;
        }
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        return zip.getAbsolutePath();
    }

    private static final class PluginManager implements IPluginManager {
        private final Map<String, BasePlugin> plugins = new LinkedHashMap<>();

        @Override
        public synchronized void registerPlugin(BasePlugin plugin) {
            if (plugin == null) {
                return;
            }
            // When init was never called, the first plugin with a context initializes the SDK, so
            // registering a plugin is enough to place the record folder.
            if (appContext == null && plugin.getPluginContext() != null) {
                init(plugin.getPluginContext());
            }
            // put replaces an earlier plugin under the same code and keeps that code's original
            // position in the LinkedHashMap.
            plugins.put(plugin.getCode(), plugin);
        }

        @Override
        public synchronized BasePlugin getPluginByCode(String code) {
            return plugins.get(code);
        }

        @Override
        public synchronized List<BasePlugin> getPlugins() {
            // Returns a copy, so archive can walk the plugins outside this lock while others
            // register.
            return new ArrayList<>(plugins.values());
        }
    }
}
