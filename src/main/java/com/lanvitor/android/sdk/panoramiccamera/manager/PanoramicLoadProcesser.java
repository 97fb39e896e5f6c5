/*
 * Loads a finished panorama by task id. It queries the task and downloads its archive (progress
 * 0–70), then unzips it into "<taskId>_temp" under the base directory. Next it runs ImgProc.zoom
 * with argument 2 on each extracted file, writing over the file (progress 80–100). Finally it
 * renames the folder to the task id, where getCache(taskId) will look, and reports completion.
 * Events go to at most one registered callback and are dropped when none is registered. The
 * processer removes itself from PanoramicManager on both failure and success.
 */
package com.lanvitor.android.sdk.panoramiccamera.manager;

import com.lanvitor.android.sdk.gray.imgproc.ImgProc;
import com.lanvitor.android.sdk.panoramiccamera.util.ZipUtils;

import java.io.File;

public class PanoramicLoadProcesser {
    private IPanoramicManager.OnPanoramicLoadStateCallback callback;

    public void registerPanoramicLoadStateCallback(IPanoramicManager.OnPanoramicLoadStateCallback callback) {
        this.callback = callback;
    }

    public void unregisterPanoramicLoadStateCallback() {
        this.callback = null;
    }

    public void onLoadProgress(int progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    public void onLoadFailed(int code) {
        if (callback != null) {
            callback.onFailed(code);
        }
    }

    public void onLoadCompleted() {
        if (callback != null) {
            callback.onCompleted();
        }
    }

    public void load(final String taskId) {
        // Every step below runs on OkHttp's callback thread, so registered callbacks are not
        // called on the main thread.
        NetWorkManager.reverseQueryByTaskId(taskId, new Progresscallback() {
            @Override
            public void onProgress(int progress) {
                onLoadProgress(progress);
            }

            @Override
            public void onFailed(Exception e) {
                PanoramicManager.getInstance().removeLoadProcesser(taskId);
                // Any cause, whether network, HTTP status, task failure or file write, is reported
                // as -1.
                onLoadFailed(-1);
            }

            @Override
            public void onSuccess(File file) {
                File tempFile=new File(PanoramicManager.getInstance().getConfig().getBaseFile(), taskId+"_temp");
                ZipUtils.unzip(file,tempFile);
                // The archive is deleted once extracted, so only the unpacked folder stays on
                // disk.
                if (file.exists()) {
                    file.delete();
                }
                onLoadProgress(80);

                File[] files = tempFile.listFiles();
                if (files != null && files.length != 0) {
                    for (int i = 0; i < files.length; i++) {
                        File item = files[i];
                        ImgProc.zoom(item.getAbsolutePath(), item.getAbsolutePath(), 2);
                        // Each file before it is processed adds an equal share of 20. With 4 files
                        // this reports 80, 85, 90, 95, and 100 follows after the rename.
                        onLoadProgress((int) ((i / (double) files.length) * 20) + 80);
                    }
                }
                // The final folder name equals the task id, which is the name getCache(id)
                // resolves next to the result directory.
                tempFile.renameTo(new File(tempFile.getParentFile(), taskId));
                onLoadProgress(100);
                onLoadCompleted();
                // The processer removes itself from the manager after completing, as it does on
                // failure.
                PanoramicManager.getInstance().removeLoadProcesser(taskId);
                PanoramicManager.getInstance().deleteOverdueData();
            }
        });
    }


}
