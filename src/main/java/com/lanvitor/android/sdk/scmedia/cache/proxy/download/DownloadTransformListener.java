/*
 * Adapts download-engine callbacks to the simpler OnDownloadListener. Progress events become
 * whole-number percentages. Each end cause becomes either a completion with the file path or an
 * error code with a message. Nothing is forwarded when the wrapped listener is null.
 */
package com.lanvitor.android.sdk.scmedia.cache.proxy.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvitor.android.sdk.scmedia.cache.okdownload.DownloadTask;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.breakpoint.BreakpointInfo;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.cause.EndCause;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.listener.assist.Listener4Assist;

public class DownloadTransformListener extends SimpleDownloadListener {
    private OnDownloadListener mListener;

    public DownloadTransformListener(OnDownloadListener listener) {
        this.mListener = listener;
    }

    @Override
    public void progress(DownloadTask task, long currentOffset) {
        if (mListener == null) return;
        BreakpointInfo info = task.getInfo();
        if (info != null) {
            // The percentage comes from the task's breakpoint info, not from currentOffset. The
            // long product is divided before the int cast, so 512 of 2048 bytes gives 51200 / 2048
            // = 25.
            int percent = (int) (info.getTotalOffset() * 100 / info.getTotalLength());
            mListener.onProgress(task.getUrl(), percent);
        }
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception realCause, @NonNull Listener4Assist.Listener4Model model) {
        if (mListener == null) return;
        // Every failure cause passes the exception's message when there is one, otherwise a fixed
        // default text for that cause. Any cause without a case here reports nothing.
        switch (cause) {
            case ERROR:
                String errorMsg = realCause == null ? "未知异常" : realCause.getMessage();
                mListener.onError(OnDownloadListener.ERROR_CODE_ERROR, errorMsg);
                break;
            case CANCELED:
                String cancelMsg = realCause == null ? "任务取消" : realCause.getMessage();
                mListener.onError(OnDownloadListener.ERROR_CODE_CANCELED, cancelMsg);
                break;
            case FILE_BUSY:
                String busyMsg = realCause == null ? "文件繁忙" : realCause.getMessage();
                mListener.onError(OnDownloadListener.ERROR_CODE_FILE_BUSY, busyMsg);
                break;
            case SAME_TASK_BUSY:
                String sameTaskBusyMsg = realCause == null ? "相同任务占用" : realCause.getMessage();
                mListener.onError(OnDownloadListener.ERROR_CODE_SAME_TASK_BUSY, sameTaskBusyMsg);
                break;
            case PRE_ALLOCATE_FAILED:
                String preAllocateMsg = realCause == null ? "空间分配异常" : realCause.getMessage();
                mListener.onError(OnDownloadListener.ERROR_CODE_PRE_ALLOCATE_FAILED, preAllocateMsg);
                break;
            case COMPLETED:
                // A task without a file reports an empty path rather than null.
                mListener.onComplete(task.getUrl(), task.getFile() == null ? "" : task.getFile().getAbsolutePath());
                break;
        }
    }
}
