/*
 * Drives one video upload: it reads the video's metadata through SCCoreJNI, splits the video into
 * time slices when sectioned, compresses each slice and uploads each result through Himekaidou.
 * When the video carries a rotation, the whole file is first rewritten with rotation 0, slices are
 * cut from that copy, and each compressed slice is rewritten with the original rotation before
 * upload. The shared SCUploadInfo holds all state; each slice's compressUrl and remoteUrl mark
 * finished steps, so a rerun skips them. Failures go through onError, which cancels every running
 * task and detaches the callback.
 */
package com.lanvitor.android.sdk.scmedia.uploader;

import android.os.Environment;
import android.os.StatFs;

import com.lanvitor.android.himekaidou.Cancellable;
import com.lanvitor.android.himekaidou.Himekaidou;
import com.lanvitor.android.himekaidou.ProgressCallback;
import com.lanvitor.android.sdk.scmedia.core.jni.SCCmdTask;
import com.lanvitor.android.sdk.scmedia.core.jni.SCCoreJNI;
import com.lanvitor.android.sdk.scmedia.core.jni.SCVideoInfo;
import com.lanvitor.android.sdk.scmedia.uploader.bean.SCUploadInfo;
import com.lanvitor.android.sdk.scmedia.uploader.videocompress.SCVideoChangeMetadataTask;
import com.lanvitor.android.sdk.scmedia.uploader.videocompress.SCVideoCompressCallback;
import com.lanvitor.android.sdk.scmedia.uploader.videocompress.SCVideoCompressTask;
import com.lanvitor.android.sdk.scmedia.utils.SCMediaLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SCUploadTask {

    /**
     * 1024³, used as the slice size in generateSlice and compared against videoInfo.size; it is a
     * double so the division there keeps its fraction.
     */
    private static final double DEFAULT_SLICE_SIZE = 1024 * 1024 * 1024L;
    /**
     * Error code reported by cancel; the codes below mark compression failure, upload failure, an
     * unreadable or unsupported video, and too little free storage.
     */
    private static final int ERROR_PAUSE = 4;

    private static final int ERROR_COMPRESS = 1;
    private static final int ERROR_UPLOAD = 2;
    private static final int ERROR_TYPE = 3;
    private static final int ERROR_NOT_ENOUGH = 5;

    /**
     * Null when SCCoreJNI cannot read the file; start and restart check this before doing anything
     * else.
     */
    private final SCVideoInfo videoInfo;
    private final SCUploadInfo uploadInfo;
    /**
     * A single object reused for every report; statusChanged overwrites it in place, so anyone
     * holding it sees later changes too.
     */
    private SCUploadStatusInfo status;

    private final SCUploadManager uploadManager;

    /**
     * Handles of every started compression, metadata and upload task, kept so that cancelAllTask
     * can stop them.
     */
    private List<SCCmdTask> compressTasks = new ArrayList<>();
    private List<Cancellable> uploadTasks = new ArrayList<>();

    /**
     * Set to null by pause, cancel and onError, after which no further status reaches the caller.
     */
    private ISCUploadCallback uploadCallback;

    public SCUploadTask(SCUploadManager uploadManager, SCUploadInfo uploadInfo) {
        this.uploadManager = uploadManager;
        this.uploadInfo = uploadInfo;
        // This call may return null; statusChanged still runs, so status is never null afterwards.
        videoInfo = SCCoreJNI.getVideoInfo(uploadInfo.filePath);
        statusChanged();
    }

    /**
     * Cancels and then clears both lists, so a second call finds nothing to cancel.
     */
    private void cancelAllTask() {
        for (SCCmdTask cmdTask : compressTasks) {
            cmdTask.cancel();
        }
        compressTasks.clear();

        for (Cancellable cancellable : uploadTasks) {
            cancellable.cancel();
        }
        uploadTasks.clear();
    }

    /**
     * Only H.264 or HEVC video with AAC audio passes; anything else makes start and restart report
     * ERROR_TYPE.
     */
    private boolean compressCheck() {
        if (videoInfo == null) {
            return false;
        }
        return (videoInfo.vcodec.equals("h264") || videoInfo.vcodec.equals("hevc")) && videoInfo.acodec.equals("aac");
    }

    /**
     * Clearing tempFilePath turns repeated calls from onError, progressUpdate and the completion
     * paths into no-ops.
     */
    private void deleteTempFile() {
        if (uploadInfo.tempFilePath != null) {
            File tempFile = new File(uploadInfo.tempFilePath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            uploadInfo.tempFilePath = null;
        }
    }

    /**
     * Starts one compression per slice without waiting for the others, so slices compress in
     * parallel; each finished slice goes straight to startUpload.
     */
    private void doStartCompress() {
        for (int i = 0; i < uploadInfo.sliceInfos.size(); i++) {
            final SCUploadInfo.SliceInfo sliceInfo = uploadInfo.sliceInfos.get(i);
            // Slices compressed by an earlier run are not compressed again; they are uploaded only
            // if remoteUrl is still empty.
            if (sliceInfo.compressUrl != null) {
                if (sliceInfo.remoteUrl == null) {
                    startUpload(sliceInfo);
                }
                continue;
            }

            SCVideoCompressTask compressTask = new SCVideoCompressTask();
            // After the rotation pre-pass, slices are cut from the rotation-0 copy in tempFilePath
            // instead of the original.
            if (needRotate()) {
                compressTask.setVideoPath(uploadInfo.tempFilePath);
            } else {
                compressTask.setVideoPath(uploadInfo.filePath);
            }
            compressTask.setSavePath(uploadInfo.compressPath + "/" + sliceInfo.name + ".mp4");
            compressTask.setStartTime(sliceInfo.startTime);
            compressTask.setEndTime(sliceInfo.endTime);
            compressTask.setVideoInfo(videoInfo);
            compressTask.setCompressLevel(uploadInfo.compressLevel);
            compressTask.setCallback(new SCVideoCompressCallback() {
                @Override
                public void onProgress(int progress) {
                    // In sectioned mode per-slice percentages are not reported; progressUpdate
                    // counts finished steps instead.
                    if (!uploadInfo.section) {
                        // Compression fills the first half of the bar, so 60% compressed shows as
                        // 30. An update goes out only when progress rises by more than 5 points:
                        // 30 after 24 is sent, 28 after 24 is not.
                        int nowProgress = progress / 2;
                        if (nowProgress - uploadInfo.progress > 5) {
                            uploadInfo.progress = nowProgress;
                            statusChanged();
                            if (uploadCallback != null) {
                                uploadCallback.onStatusChange(status);
                            }
                        }
                    }
                }

                @Override
                public void onCompletion(final String path) {
                    // The compressed output lacks the rotation, so a second metadata pass writes
                    // temp_<slice>.mp4 carrying videoInfo.rotate; the intermediate file at path is
                    // removed whether that pass succeeds or fails.
                    if (needRotate()) {
                        SCVideoChangeMetadataTask changeMetadataTask = new SCVideoChangeMetadataTask();
                        changeMetadataTask.setVideoPath(path);
                        changeMetadataTask.setSavePath(uploadInfo.compressPath + "/temp_" + sliceInfo.name + ".mp4");
                        changeMetadataTask.setRotate(videoInfo.rotate);
                        changeMetadataTask.setCallback(new SCVideoCompressCallback() {
                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onCompletion(String tempPath) {
                                // Marks the slice as compressed before progressUpdate counts it.
                                sliceInfo.compressUrl = tempPath;
                                File file = new File(path);
                                if (file.exists()) {
                                    file.delete();
                                }
                                if (uploadInfo.section) {
                                    progressUpdate();
                                } else {
                                    // An unsectioned task has exactly one slice, so the rotation-0
                                    // copy is no longer needed once that slice is compressed.
                                    deleteTempFile();
                                }
                                startUpload(sliceInfo);
                            }

                            @Override
                            public void onError(int errorCode) {
                                File file = new File(path);
                                if (file.exists()) {
                                    file.delete();
                                }
                                SCUploadTask.this.onError(ERROR_COMPRESS, "压缩失败 " + errorCode);
                            }
                        });
                        changeMetadataTask.startFirst();
                        compressTasks.add(changeMetadataTask);
                    } else {
                        sliceInfo.compressUrl = path;
                        if (uploadInfo.section) {
                            progressUpdate();
                        } else {
                            deleteTempFile();
                        }
                        startUpload(sliceInfo);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // Removes any partial output for this slice, then fails the whole task, which
                    // also cancels the other slices.
                    File file = new File(uploadInfo.compressPath + "/" + sliceInfo.name + ".mp4");
                    if (file.exists()) {
                        file.delete();
                    }
                    SCUploadTask.this.onError(ERROR_COMPRESS, "压缩失败 " + errorCode);
                }
            });
            compressTask.start();
            compressTasks.add(compressTask);
        }
    }

    private void generateSlice() {
        if (uploadInfo.section) {
            int sliceNumber;
            // Example: a size of 2.5×1024³ gives number 2.5, which is not whole, so there are 3
            // slices; with a duration of 100000, ms = 100000 / 2.5 = 40000, giving 0–40000,
            // 40000–80000 and 80000–100000.
            double number = videoInfo.size / DEFAULT_SLICE_SIZE;
            if (videoInfo.size % DEFAULT_SLICE_SIZE == 0) {
                sliceNumber = (int) number;
            } else {
                sliceNumber = (int) (number + 1);
            }
            // Dividing by the unrounded number gives full-length slices and a shorter last one;
            // the last slice always ends at duration, so truncating ms to an int drops nothing at
            // the end.
            int ms = (int) (videoInfo.duration / number);
            for (int i = 0; i < sliceNumber; i++) {
                SCUploadInfo.SliceInfo sliceInfo = new SCUploadInfo.SliceInfo();
                sliceInfo.startTime = "" + (ms * i);
                if (i == sliceNumber - 1) {
                    sliceInfo.endTime = "" + videoInfo.duration;
                } else {
                    sliceInfo.endTime = "" + (ms * (i + 1));
                }
                // Names run fileName-1, fileName-2 and so on; they also name the compressed files.
                sliceInfo.name = videoInfo.fileName + "-" + (i + 1);
                uploadInfo.sliceInfos.add(sliceInfo);
            }
            // A video that fits in one slice is treated as unsectioned and so reports the
            // half-and-half progress of the single-file path.
            if (sliceNumber == 1) {
                uploadInfo.section = false;
            }
        } else {
            SCUploadInfo.SliceInfo sliceInfo = new SCUploadInfo.SliceInfo();
            sliceInfo.startTime = "0";
            sliceInfo.endTime = "" + videoInfo.duration;
            sliceInfo.name = videoInfo.fileName;
            uploadInfo.sliceInfos.add(sliceInfo);
        }

    }

    private long getSDAvailableSize() {
        File file = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(file.getPath());
        // Both StatFs values are ints; casting to long first keeps the product from overflowing
        // when more than 2 GiB is free.
        return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
    }

    private boolean needRotate() {
        // Rotations of 0 and 360 count as none, and so does a missing value.
        return videoInfo.rotate != null && !videoInfo.rotate.equals("0") && !videoInfo.rotate.equals("360");
    }

    /**
     * Sets status 2 with the given code and message, sends it once, then drops the callback so
     * events from tasks still finishing are not reported.
     */
    private void onError(int errorCode, String errorMsg) {
        cancelAllTask();
        deleteTempFile();
        uploadInfo.status = 2;
        uploadInfo.errorCode = errorCode;
        uploadInfo.errorMsg = errorMsg;
        statusChanged();

        if (uploadCallback != null) {
            uploadCallback.onStatusChange(status);
            uploadCallback = null;
        }
    }

    /**
     * Synchronized, so slice callbacks that finish together do the counting and the completion
     * step under one lock.
     */
    private synchronized void progressUpdate() {
        int successCount = 0;
        // Each slice counts as two steps, compression and upload: with 3 slices, 2 compressed and
        // 1 uploaded, progress is 3/6, which gives 50.
        int totalCount = uploadInfo.sliceInfos.size() * 2;
        for (SCUploadInfo.SliceInfo sliceInfo : uploadInfo.sliceInfos) {
            if (sliceInfo.compressUrl != null) {
                successCount++;
            }
            if (sliceInfo.remoteUrl != null) {
                successCount++;
            }
        }
        uploadInfo.progress = (int) (successCount / (double) totalCount * 100);

        statusChanged();
        if (uploadCallback != null)
            uploadCallback.onStatusChange(status);
        // Hands the updated info to the manager after every count.
        uploadManager.updateUploadInfoToSP();
        // Once every slice is both compressed and uploaded, the temp copy is deleted, status
        // becomes 3 and the manager drops the task.
        if (successCount == totalCount) {
            deleteTempFile();
            uploadInfo.status = 3;
            statusChanged();
            if (uploadCallback != null)
                uploadCallback.onStatusChange(status);
            uploadManager.deleteUploadTask(uploadInfo);
        }
    }

    private void startCompress() {
        long availableMomery = getSDAvailableSize();
        if (needRotate()) {
            // The rotation pass writes a full copy before compressing, so it needs 1.5 times the
            // video size free; without rotation, 0.5 times is enough.
            if (availableMomery < videoInfo.size * 1.5) {
                onError(ERROR_NOT_ENOUGH, "手机存储空间不足");
                return;
            }

            SCVideoChangeMetadataTask changeMetadataTask = new SCVideoChangeMetadataTask();
            changeMetadataTask.setVideoPath(uploadInfo.filePath);
            changeMetadataTask.setSavePath(uploadInfo.compressPath + "/rotate_" + videoInfo.fileName + ".mp4");
            // The full file is rewritten with rotation 0 first; compressed slices get the original
            // rotation back in doStartCompress.
            changeMetadataTask.setRotate("0");
            changeMetadataTask.setCallback(new SCVideoCompressCallback() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onCompletion(String path) {
                    // This copy becomes the source for every slice and is later removed by
                    // deleteTempFile.
                    uploadInfo.tempFilePath = path;
                    doStartCompress();
                }

                @Override
                public void onError(int errorCode) {
                    File file = new File(uploadInfo.compressPath + "/rotate_" + videoInfo.fileName + ".mp4");
                    if (file.exists()) {
                        file.delete();
                    }
                    SCUploadTask.this.onError(ERROR_COMPRESS, "压缩失败 " + errorCode);
                }
            });
            changeMetadataTask.start();
            compressTasks.add(changeMetadataTask);
        } else {
            if (availableMomery < videoInfo.size * 0.5) {
                onError(ERROR_NOT_ENOUGH, "手机存储空间不足");
                return;
            }

            doStartCompress();
        }
    }

    private void startUpload(final SCUploadInfo.SliceInfo sliceInfo) {
        // At compressLevel 0 nothing is compressed: the original video is uploaded.
        final String uploadPath = uploadInfo.compressLevel == 0 ? uploadInfo.filePath : sliceInfo.compressUrl;
        Cancellable cancellable = Himekaidou.getDefault().uploadFile(uploadPath, "scmedia/", null, new ProgressCallback<String>() {
            @Override
            public void onProgress(int currentLength, int totalLength) {
                if (uploadInfo.compressLevel == 0) {
                    // Without compression the upload fills the whole bar: 300 of 1000 gives 30.
                    int nowProgress = (int) (currentLength / (double) totalLength * 100);
                    if (nowProgress - uploadInfo.progress > 5) {
                        uploadInfo.progress = nowProgress;
                        statusChanged();
                        if (uploadCallback != null) {
                            uploadCallback.onStatusChange(status);
                        }
                    }
                } else {
                    if (!uploadInfo.section) {
                        // After compression the upload fills the upper half of the bar: 300 of
                        // 1000 gives 15 + 50 = 65.
                        int nowProgress = (int) (currentLength / (double) totalLength * 50) + 50;
                        if (nowProgress - uploadInfo.progress > 5) {
                            uploadInfo.progress = nowProgress;
                            statusChanged();
                            if (uploadCallback != null) {
                                uploadCallback.onStatusChange(status);
                            }
                        }
                    }
                }
            }

            @Override
            public void onSuccess(String url) {
                sliceInfo.remoteUrl = url;
                // The compressed local slice is deleted after upload; at compressLevel 0 the
                // original was uploaded, and it stays.
                File uploadFile = new File(uploadPath);
                if (uploadInfo.compressLevel != 0 && uploadFile.exists()) {
                    uploadFile.delete();
                }
                // Sectioned tasks finish through progressUpdate once all slices are done; an
                // unsectioned upload completes right here.
                if (uploadInfo.section) {
                    progressUpdate();
                } else {
                    uploadInfo.status = 3;
                    uploadInfo.progress = 100;
                    statusChanged();
                    if (uploadCallback != null)
                        uploadCallback.onStatusChange(status);
                    uploadManager.deleteUploadTask(uploadInfo);
                }

            }

            @Override
            public void onFailure(Exception e) {
                // Logs the message and any cause, then fails the whole task with ERROR_UPLOAD and
                // a generic message.
                e.printStackTrace();
                String error = "网络问题上传失败" + e.getMessage();
                if (e.getCause() != null && e.getCause().getMessage() != null) {
                    error += " - " + e.getCause().getMessage();
                }
                SCMediaLog.loge("scmedia-uploader", error);

                SCUploadTask.this.onError(ERROR_UPLOAD, "上传失败");
            }
        });
        uploadTasks.add(cancellable);
    }

    /**
     * Copies uploadInfo into the shared status object and rebuilds uploadUrls with one entry per
     * slice; slices not yet uploaded have a null url.
     */
    private void statusChanged() {
        if (status == null) {
            status = new SCUploadStatusInfo();
        }

        status.key = uploadInfo.key;
        status.localUrl = uploadInfo.filePath;
        status.errorCode = uploadInfo.errorCode;
        status.errorMsg = uploadInfo.errorMsg;
        status.progress = uploadInfo.progress;
        status.status = uploadInfo.status;
        status.time = uploadInfo.time;
        status.videoName = uploadInfo.videoName;
        if (status.uploadUrls == null) {
            status.uploadUrls = new ArrayList<>();
        } else {
            status.uploadUrls.clear();
        }
        for (SCUploadInfo.SliceInfo sliceInfo : uploadInfo.sliceInfos) {
            SCUploadStatusInfo.RemoteInfo remoteInfo = new SCUploadStatusInfo.RemoteInfo();
            remoteInfo.time = uploadInfo.time;
            remoteInfo.videoName = sliceInfo.name;
            remoteInfo.url = sliceInfo.remoteUrl;
            status.uploadUrls.add(remoteInfo);
        }
    }

    /**
     * cancelAllTask runs before onError, which reports ERROR_PAUSE to the callback; the manager
     * then drops the task. It always returns true.
     */
    public boolean cancel() {
        cancelAllTask();
        onError(ERROR_PAUSE, "任务取消");
        uploadManager.deleteUploadTask(uploadInfo);
        uploadCallback = null;
        return true;
    }

    public SCUploadInfo getUploadInfo() {
        return uploadInfo;
    }

    /**
     * Only detaches the callback; running compressions and uploads are not stopped and keep
     * updating uploadInfo.
     */
    public boolean pause() {
        uploadCallback = null;
        return true;
    }

    /**
     * Unlike start, restart neither regenerates slices nor resets the error fields; the existing
     * sliceInfos decide what is redone, since doStartCompress skips slices that are already
     * compressed.
     */
    public void restart() {
        if (videoInfo == null) {
            onError(ERROR_TYPE, "视频数据有问题，无法加载 ");
            return;
        }

        uploadInfo.status = 1;
        if (uploadInfo.compressLevel == 0) {
            if (!uploadInfo.sliceInfos.isEmpty()) {
                startUpload(uploadInfo.sliceInfos.get(0));
            }
        } else {
            if (compressCheck()) {
                startCompress();
            } else {
                String type = "";
                if (videoInfo != null) {
                    type = videoInfo.vcodec + "-" + videoInfo.acodec;
                }
                onError(ERROR_TYPE, "视频格式不支持 " + type);
            }
        }

        // Recounts finished steps right away, so a task whose slices are all compressed and
        // uploaded completes here.
        progressUpdate();
    }

    public void setUploadCallback(ISCUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public void start() {
        if (videoInfo == null) {
            onError(ERROR_TYPE, "视频数据有问题，无法加载 ");
            return;
        }
        // Resets the error state and takes the name and time from the metadata before slicing.
        uploadInfo.status = 1;
        uploadInfo.errorCode = 0;
        uploadInfo.errorMsg = null;
        if (videoInfo != null) {
            uploadInfo.videoName = videoInfo.fileName;
            uploadInfo.time = videoInfo.createTime;
        }

        // generateSlice appends to sliceInfos without clearing them first.
        generateSlice();
        if (uploadInfo.compressLevel == 0) {
            // At compressLevel 0 only the first slice is passed on, and startUpload sends the
            // original file rather than the slice.
            startUpload(uploadInfo.sliceInfos.get(0));
        } else {
            if (compressCheck()) {
                startCompress();
            } else {
                String type = "";
                if (videoInfo != null) {
                    type = videoInfo.vcodec + "-" + videoInfo.acodec;
                }
                onError(ERROR_TYPE, "视频格式不支持 " + type);
            }
        }

        progressUpdate();
    }
}
