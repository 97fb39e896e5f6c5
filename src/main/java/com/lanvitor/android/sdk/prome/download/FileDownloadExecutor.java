/*
 * Runs each submitted task on a new thread, with no pooling or queueing.
 */
package com.lanvitor.android.sdk.prome.download;

public class FileDownloadExecutor {

    public FileDownloadExecutor() {
    }

    public void execute(Runnable r) {
        new Thread(r).start();
    }

}
