/*
 * Runs a background loop that takes DownloadTask objects from the shared DownloadTaskManager and
 * runs them on a fixed pool of two threads, so at most two downloads proceed at once. run first
 * reads the download URL from the stored config and gives it to each task before it is executed.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.download;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.tools.L;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadTaskManagerThread {
    private DownloadTaskManager downloadTaskManager;
    private final int POOL_SIZE = 2;
    private final int SLEEP_TIME = 1000;
    private ExecutorService pool;
    /**
     * Static, so stopping one manager instance ends the polling loop of every instance.
     */
    private static boolean isStop;

    public DownloadTaskManagerThread(Context context) {
        downloadTaskManager = DownloadTaskManager.getInstance();
        pool = Executors.newFixedThreadPool(POOL_SIZE);
    }

    public void clearTask() {
        downloadTaskManager.clearDownloadTask();
    }

    public DownloadTaskManager getTaskManager() {
        if (downloadTaskManager == null) {
            DownloadTaskManager.getInstance();
        }
        return downloadTaskManager;
    }

    /**
     * 启动线程
     */
    public void run() {
        // Without a configured URL no polling thread is created and no task runs.
        String downloadAction = GreenDaoManager.getInstance().queryConfigUrlByKey("diagsoft_breakpoint_action");
        if (TextUtils.isEmpty(downloadAction)) {
            L.e("tester", "查询下载地址失败");
            return;
        }
        final String queryConfigUrl = downloadAction;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With an empty queue the loop sleeps one second before asking again, so a stop
                // request can take about a second to be seen.
                while (!isStop) {
                    DownloadTask thread = downloadTaskManager.getDownloadTask();
                    if (thread != null) {
                        thread.setDownloadAction(queryConfigUrl);
                        pool.execute(thread);
                    } else {
                        try {
                            Thread.sleep(SLEEP_TIME);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // shutdownNow interrupts the pool's running tasks and drops any queued ones.
                if (isStop) pool.shutdownNow();
            }
        }).start();
    }

    /**
     * 设置线程状态
     *
     * @param isStop
     */
    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }
}
