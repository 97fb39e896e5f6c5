/*
 * Runs the post-capture pipeline on a background thread. It stops VideoStab recording into the
 * upload directory, zips that directory, then uploads the zip and registers a task from the
 * returned object name. Each stage reports fixed progress to PanoramicManager's state. A run stops
 * with onFailed code 1 on a stabilization or zip failure and code 2 on an upload or task-creation
 * failure. Between stages the thread checks for interruption and that state is still processing,
 * so cancel or a state change ends the run before the next stage, and cancel also aborts an
 * in-flight upload through the stored Cancellable.
 */
package com.lanvitor.android.sdk.panoramiccamera.manager;

import android.util.Log;

import com.lanvitor.android.himekaidou.Cancellable;
import com.lanvitor.android.himekaidou.Himekaidou;
import com.lanvitor.android.himekaidou.ProgressCallback;
import com.lanvitor.android.sdk.panoramiccamera.util.ZipUtils;

import java.io.File;
import java.util.UUID;

public class PanoramicProcesser {
    private Thread mProcessThread;
    private Cancellable cancellable;

    public void initTask() {
        // A new Thread each time, because a Thread object can be started only once; process relies
        // on this.
        mProcessThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!stopVideoStab()) {
                    return;
                }
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                if (!PanoramicManager.getInstance().getPanoramicState().isProcessing()) {
                    return;
                }
                if (!zip()) {
                    return;
                }
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                if (!PanoramicManager.getInstance().getPanoramicState().isProcessing()) {
                    return;
                }

                uploadZip();
            }
        });
    }

    public void uploadZip() {
        // A random UUID name keeps each upload's object key distinct under panoramaShot/android/.
        final String ret = UUID.randomUUID().toString() + ".zip";
        cancellable = Himekaidou.getDefault().putObject(new File(PanoramicManager.getInstance().getConfig().getZipFile()), "panoramaShot/android/" + ret, false, new ProgressCallback<String>() {
            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                // Maps the upload fraction onto the 70 to 90 band: half of 2,000,000 bytes written
                // gives 0.5 * 20 + 70 = 80. It is computed in double so the fraction is not
                // truncated to zero before scaling.
                PanoramicManager.getInstance().getPanoramicState().onProgressChange((int) ((double) bytesWritten / (double) totalSize * 20 + 70));
            }

            @Override
            public void onSuccess(String value) {
                Log.e("witgao", "上传成功 " + value);
                // Cleared so a later cancel does not try to abort a finished upload.
                cancellable = null;
                PanoramicManager.getInstance().getPanoramicState().onProgressChange(90);
                // newVrTask returns the new task id, or null on failure. The steps below depend on
                // their order: the id must be set before cacheResult reads it, the upload data is
                // deleted only after the result is cached, and onCompleted then resets state to
                // unused.
                String s = NetWorkManager.newVrTask(value, PanoramicManager.getInstance().getAppName(), PanoramicManager.getInstance().getConfig().getBizAttrs());
                if (s != null) {
                    PanoramicManager.getInstance().getPanoramicState().onProgressChange(100);
                    Log.e("witgao", "任务创建成功 " + s);
                    PanoramicManager.getInstance().setTaskId(s);

                    PanoramicManager.getInstance().cacheResult();
                    PanoramicManager.getInstance().detelePrevCacheData();
                    PanoramicManager.getInstance().getPanoramicState().onCompleted(s);
                } else {
                    PanoramicManager.getInstance().getPanoramicState().onFailed(2);
                }
            }

            @Override
            public void onFailure(Exception exception) {
                exception.printStackTrace();
                cancellable = null;
                PanoramicManager.getInstance().getPanoramicState().onFailed(2);
            }
        });
    }

    private boolean zip() {
        boolean ret = ZipUtils.zip(PanoramicManager.getInstance().getConfig().getUploadFile(), PanoramicManager.getInstance().getConfig().getZipFile());
        PanoramicManager.getInstance().getPanoramicState().onProgressChange(70);
        if (ret) {
            return true;
        } else {
            PanoramicManager.getInstance().getPanoramicState().onFailed(1);
            return false;
        }
    }

    private boolean stopVideoStab() {
        PanoramicManager.getInstance().getPanoramicState().onProgressChange(30);
        // Writes the stabilized recording using the result and upload paths from the current
        // config; progress is reported as 30 before and 60 after.
        boolean ret = PanoramicManager.getInstance().getVideoStab().stopRecoding(PanoramicManager.getInstance().getConfig().getResultFile(), PanoramicManager.getInstance().getConfig().getUploadFile());
        if (ret) {
            PanoramicManager.getInstance().getPanoramicState().onProgressChange(60);
            return true;
        } else {
            PanoramicManager.getInstance().getPanoramicState().onFailed(1);
            return false;
        }
    }

    public void process() {
        initTask();
        mProcessThread.start();
    }

    public void cancel() {
        // Interruption stops the pipeline only at its next check between stages; a stage already
        // running finishes first.
        mProcessThread.interrupt();
        if (cancellable != null) {
            cancellable.cancel();
            cancellable = null;
        }
    }

}
