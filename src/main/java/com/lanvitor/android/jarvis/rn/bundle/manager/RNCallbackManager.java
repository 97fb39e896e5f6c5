/*
 * Singleton that gathers the check, download, and router callback managers and posts their
 * notifications to the main thread. Results, progress, and completion events are queued on the
 * main looper handler, so registered callbacks run there. The compel flag set through setIsUpdate
 * is passed with check results, progress, and download completion. Check and download completion
 * clear their callback lists after notifying, while progress notifications keep them.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

import android.os.Handler;
import android.os.Looper;

import com.lanvitor.android.jarvis.rn.bundle.manager.callback.CheckUpdateCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.callback.DoUpdateCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.callback.NativeRouterCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.callback.RNCheckCallbackManager;
import com.lanvitor.android.jarvis.rn.bundle.manager.callback.RNDoCallbackManager;
import com.lanvitor.android.jarvis.rn.bundle.manager.callback.RNRouterCallbackManager;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundle;

import java.util.List;

public class RNCallbackManager {
    /**
     * Eagerly created instance, returned by getInstance.
     */
    private static RNCallbackManager INSTANCE = new RNCallbackManager();
    private RNCheckCallbackManager checkCallbackManager = new RNCheckCallbackManager();
    private RNDoCallbackManager doCallbackManager = new RNDoCallbackManager();
    private RNRouterCallbackManager routerCallbackManager = new RNRouterCallbackManager();
    /**
     * 本次更新是否为强制更新
     */
    private boolean isCompel = false;
    /**
     * Main looper handler; every notify call below runs through it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private RNCallbackManager() {
    }

    public static RNCallbackManager getInstance() {
        return INSTANCE;
    }

    public void onDownloadCallback(String rn) {
        doCallbackManager.setUpdateStatus(rn);
    }

    public boolean isDownloadFailed() {
        return doCallbackManager.isUpdateFailed();
    }

    public boolean isCompel() {
        return isCompel;
    }

    /**
     * The posted runnables read isCompel when they run, not when they are posted, so a change made
     * before they execute is what callbacks see.
     */
    public void setIsUpdate(boolean compel) {
        isCompel = compel;
    }

    /**
     * The check result is delivered on the main thread, and the check callbacks are cleared right
     * after.
     */
    public void onCheckCallback(final boolean hasUpdate, final String message, final int updateCount, final List<RNBundle> updateDatas) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                checkCallbackManager.notifyCheckResult(hasUpdate, message, isCompel, updateCount, updateDatas);
                checkCallbackManager.clearCallbacks();
            }
        });
    }

    /**
     * Notifies download completion on the main thread, then clears the download callbacks.
     */
    public void finishDownload() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                doCallbackManager.notifyFinished(isCompel);
                doCallbackManager.clearCallbacks();
            }
        });
    }

    /**
     * Does not clear callbacks, so progress may be reported many times before finishDownload.
     */
    public void onProgressCallback(final int finished, final int total) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The argument order differs from this method: notifyUpdateProgress takes total
                // before finished.
                doCallbackManager.notifyUpdateProgress(isCompel, total, finished);
            }
        });
    }

    /**
     * Router completion is posted to the main thread. The router callbacks are not cleared here.
     */
    public void onUnzipFinished() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                routerCallbackManager.onComplete();
            }
        });
    }

    public void setRouterUrlMap(final String key, final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                routerCallbackManager.handleData(key, data);
            }
        });
    }

    /**
     * Registration runs directly on the caller's thread, not through the handler.
     */
    public void registerCheckCallback(CheckUpdateCallback callback) {
        checkCallbackManager.registerCallback(callback);
    }

    public void registerDoCallback(DoUpdateCallback callback) {
        doCallbackManager.registerCallback(callback);
    }

    public void registerRouterCallback(NativeRouterCallback callback) {
        routerCallbackManager.registerCallback(callback);
    }
}
