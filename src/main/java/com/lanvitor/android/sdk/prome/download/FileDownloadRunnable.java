/*
 * Downloads one file over HTTP into a temporary file and renames it to the target path once every
 * byte has arrived, resuming from the model's saved offset when the temp file allows it. run()
 * decides whether to resume, requests the file with a Range header if so, and streams the body
 * into a RandomAccessFile in 8 KB chunks. After each chunk it reports throttled progress and
 * checks the cancel flag and the network state. Failures are turned into listener pause reasons,
 * and the model's soFar, total and status are saved in finally whatever the outcome.
 */
package com.lanvitor.android.sdk.prome.download;

import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.prome.model.FileDownloadModel;
import com.lanvitor.android.sdk.prome.utils.FileUtils;
import com.lanvitor.android.sdk.prome.utils.PlatformUtils;
import com.lanvitor.android.sdk.prome.utils.PromeUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;

import javax.net.ssl.SSLException;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Instrumented
public class FileDownloadRunnable implements Runnable {
    // 下载缓冲区大小
    private static final int BUFFER_SIZE = 8192;
    // 链接对象，建议复用
    private OkHttpClient client;
    // 待下载的文件模型
    private FileDownloadModel fileModel;
    // 下载监听器
    private DownloadListener downloadListener;
    // 是否wifi条件下才能下载
    private boolean isWifiRequired;
    // 下载取消标记
    private volatile boolean isCanceled = false;
    // 上次更新的时间
    private long lastUpdateTime = 0;
    // 上次更新的字节数
    private long lastUpdateBytes = 0;

    public FileDownloadRunnable(OkHttpClient client, FileDownloadModel fileModel, DownloadListener downloadListener, boolean isWifiRequired) {
        this.client = client;
        this.fileModel = fileModel;
        this.downloadListener = downloadListener;
        this.isWifiRequired = isWifiRequired;
    }

    /**
     * 检测是否可以断点续传
     */
    private boolean checkIsResumeAvailable() {
        File tempFile = new File(fileModel.getTempFilePath());
        long currentTempLength = tempFile.length();
        // Resume needs a nonzero offset, a temp file at least that long, and, when the total is
        // known, a temp file no longer than the total with the offset short of it. For example,
        // soFar 500, temp 600, total 1000 gives true, while soFar 1000 with total 1000 gives
        // false.
        return fileModel.getSoFar() != 0 && currentTempLength >= fileModel.getSoFar() && (
                fileModel.getTotal() == -1 || // total为-1,表示不知文件大小，可以断点续传
                        (currentTempLength <= fileModel.getTotal()
                                && fileModel.getSoFar() < fileModel.getTotal()));
    }

    /**
     * 检测下载状态
     *
     * @return true 下载需要中断
     */
    private boolean checkState() {
        // Cancel returns true so the loop breaks quietly, while lost network or a wifi policy
        // breach throws, and handleException turns the exception into a pause reason.
        if (isCanceled) {
            return true;
        }
        if (!PlatformUtils.hasNetwork()) {
            throw new FileDownloadDisconnectException();
        }
        if (isWifiRequired && !PlatformUtils.isNetworkOnWifiType()) {
            throw new FileDownloadNetworkPolicyException();
        }
        return false;
    }

    /**
     * 删除临时文件
     */
    private void deleteTaskFiles() {
        FileUtils.deleteFile(fileModel.getTempFilePath());
        FileUtils.deleteFile(fileModel.getTargetFilePath());
    }

    /**
     * 获取下载的中转文件，方便写入磁盘
     */
    private RandomAccessFile getRandomAccessFile(boolean resumeAvailable, long destinationFileLength) throws IOException {
        String tempPathUrl = fileModel.getTempFilePath();
        if (TextUtils.isEmpty(tempPathUrl)) {
            throw new RuntimeException("found invalid internal destination path, empty");
        }
        // 获取下载的临时文件
        File tempFile = new File(tempPathUrl);
        if (!tempFile.exists()) {
            if (!tempFile.createNewFile()) {
                throw new IOException(FileUtils.formatString("create new file error  %s", tempFile.getAbsolutePath()));
            }
        }
        RandomAccessFile output = new RandomAccessFile(tempFile,
                "rw");
        if (destinationFileLength > 0) {
            // Only bytes beyond the current temp length count: for a destination length of 1000
            // and a temp length of 400, 600 bytes must be free. An unknown length of -1 skips this
            // check.
            final long filePendingSize = destinationFileLength - output.length();
            final long fileFreeSpace = FileUtils.getFreeSpaceBytes(tempPathUrl);
            if (fileFreeSpace < filePendingSize) {
                // The caller has not received output yet, so its finally block cannot close this
                // handle.
                output.close();
                throw new FileOutOfSpaceException();
            }
        }
        // 断点续传时定位到已下载的位置
        if (resumeAvailable) {
            // Writing restarts at soFar, so any bytes in the temp file past that offset are
            // overwritten.
            output.seek(fileModel.getSoFar());
        }
        return output;
    }

    /**
     * 处理异常回调
     */
    private void handleException(Exception e) {
        // Each custom exception maps straight to a pause reason. Socket and SSL errors take the
        // delayed path, and anything else counts as an IO error.
        if (e instanceof FileDownloadHttpException) {
            downloadListener.onPause(DownloadListener.PAUSE_HTTP_ERROR);
        } else if (e instanceof FileDownloadDisconnectException) {
            // 特殊处理DisconnectException
            downloadListener.onPause(DownloadListener.PAUSE_DISCONNECT_NETWORK);
        } else if (e instanceof FileDownloadNetworkPolicyException) {
            downloadListener.onPause(DownloadListener.PAUSE_WIFI_CHANGE);
        } else if (e instanceof FileOutOfSpaceException) {
            downloadListener.onPause(DownloadListener.PAUSE_OUT_OF_SPACE);
        } else if (e instanceof SocketException || e instanceof SSLException) {
            handleTimeoutException();
        } else {
            downloadListener.onPause(DownloadListener.PAUSE_IO_ERROR);
        }
    }


    /**
     * 处理超时异常，这里等待下网络是否真实可用，再执行回调，否则连接不可用不会被第一时间发现，影响通知后续体验
     */
    private void handleTimeoutException() {
        try {
            // Waiting a second lets the connectivity state settle before the pause reason is
            // chosen. An interrupt is only printed, and the checks still run.
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        // With wifi required, a live non-wifi network means a policy change. Without that rule, a
        // live network means the connection itself failed. Every other case is reported as a
        // disconnect.
        if (isWifiRequired && PlatformUtils.hasNetwork() && !PlatformUtils.isNetworkOnWifiType()) {
            downloadListener.onPause(DownloadListener.PAUSE_WIFI_CHANGE);
        } else if (!isWifiRequired && PlatformUtils.hasNetwork()) {
            downloadListener.onPause(DownloadListener.PAUSE_NETWORK_CONNECTED_ERROR);
        } else {
            downloadListener.onPause(DownloadListener.PAUSE_DISCONNECT_NETWORK);
        }
    }

    /**
     * 处理下载完成回调
     */
    private void onComplete() {
        downloadListener.onFinish(fileModel.getTargetFilePath());
    }

    /**
     * 处理下载过程中进度的回调
     *
     * @param currentBytes 当前下载的字节数
     * @param totalBytes   总共的字节数
     */
    private void onProgress(long currentBytes, long totalBytes) {
        // soFar is updated on every chunk, even when the callback is throttled, so the saved model
        // always holds the true offset. Both deltas must strictly exceed their configured
        // minimums. Because lastUpdateTime starts at 0, the time test passes easily on the first
        // chunks.
        fileModel.setSoFar(currentBytes);
        long now = SystemClock.elapsedRealtime();
        long deltaBytes = currentBytes - lastUpdateBytes;
        long deltaTime = now - lastUpdateTime;
        // 字节增量和时间间隔都超过阈值时才回调，并更新时间点和字节数，否则不处理
        if (deltaBytes > Prome.config.getMinProgressStep()
                && deltaTime > Prome.config.getMinProgressTime()) {
            downloadListener.onProgress(currentBytes, totalBytes);
            lastUpdateBytes = currentBytes;
            lastUpdateTime = now;
        }
    }

    /**
     * 下载完成，重命名临时文件
     */
    private void renameTempFile() {
        String tempPathUrl = fileModel.getTempFilePath();
        String targetPathUrl = fileModel.getTargetFilePath();
        File tempFile = new File(tempPathUrl);
        File targetFile = new File(targetPathUrl);
        // Any stale target is removed first, so the renamed temp file takes its place.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        tempFile.renameTo(targetFile);
        tempFile.delete();
    }

    /**
     * 取消下载
     */
    public void cancel() {
        // This only sets a volatile flag that the download loop reads after each chunk is written,
        // so cancel takes effect only after the current read returns.
        isCanceled = true;
    }


    @Override
    public void run() {
        // 下载线程设置为后台，不和界面现场争抢cpu
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // 检测是否可以尝试断点续传
        boolean resumeAvailable = checkIsResumeAvailable();
        // Without a valid resume point, partial data from earlier runs would corrupt the new file,
        // so both files start fresh.
        if (!resumeAvailable) {
            // 不能断点续传，删除临时文件和目标文件
            deleteTaskFiles();
        }

        // 构造请求
        Request.Builder builder = new Request.Builder().url(fileModel.getUrl());
        // Forcing the network keeps a cached full response from answering a ranged request.
        builder.cacheControl(CacheControl.FORCE_NETWORK);
        if (resumeAvailable) {
            // 添加断点信息
            builder.addHeader("Range", FileUtils.formatString("bytes=%d-", fileModel.getSoFar()));
        }

        RandomAccessFile output = null;
        try {
            // 执行网络请求
            Response response = OkHttp3Instrumentation.newCall(client, builder.build()).execute();
            // 检测成功与否
            boolean firstTime = response.code() == 200;
            // A 206 counts only if a range was requested. A 200 means the server sent the whole
            // file, even if a range was asked for, so the download restarts from offset 0.
            boolean needResume = response.code() == 206 && resumeAvailable;
            if (!firstTime && !needResume) {
                // 请求失败
                throw new FileDownloadHttpException();
            }
            long contentLength = fileModel.getTotal();
            // 获取文件的总大小
            if (firstTime || contentLength <= 0) {
                // On a 200 the body length is the full size. It may be -1 when the server omits
                // it, which makes the completion check below depend on the cancel flag.
                contentLength = response.body().contentLength();
                fileModel.setTotal(contentLength);
            }

            // 文件当前下载字节大小
            long fileSoFarBytes = 0;
            if (needResume) {
                fileSoFarBytes = fileModel.getSoFar();
            }

            // 设置下载任务状态为started，开始下载
            fileModel.setStatus(1);

            // Passing needResume rather than resumeAvailable keeps a 200 reply from seeking to the
            // old offset.
            output = getRandomAccessFile(needResume, contentLength);
            // 从response获取文件流，会文件写入磁盘
            InputStream is = response.body().byteStream();
            byte[] buff = new byte[BUFFER_SIZE];
            int bytesRead;
            while ((bytesRead = is.read(buff)) != -1) {
                // 写入文件
                output.write(buff, 0, bytesRead);
                fileSoFarBytes += bytesRead;
                // 处理进度
                onProgress(fileSoFarBytes, contentLength);
                // 检测状态
                if (checkState()) {
                    // After a cancel, a known-length file is finished only if the last chunk
                    // happened to complete it. An unknown-length file is never renamed once
                    // cancelled.
                    break;
                }
            }

            // 下载结束，并且已经下载成功
            if (fileSoFarBytes == contentLength || (contentLength < 0 && !isCanceled)) {
                // 重命名文件
                renameTempFile();
                // 设置任务完成
                fileModel.setStatus(2);
                // 处理完成回调
                onComplete();
            }
        } catch (Exception e) {
            // Exceptions from the request, the file setup or checkState all end here as a pause
            // callback, never as onFinish.
            handleException(e);
        } finally {
            // The file is closed before the model is saved, so the stored soFar matches what
            // reached the temp file, and a later run can resume from it even after a failure.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            // 保存下载信息
            PromeUtils.saveLocal(fileModel);
        }
    }
}
