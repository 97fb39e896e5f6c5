package com.lanvitor.android.sdk.scmedia.cache.okdownload.core.cause;

/**
 * Why a download task ended.
 */
public enum EndCause {
    COMPLETED,
    ERROR,
    CANCELED,
    FILE_BUSY,
    /**
     * Given by enqueue when another task with the same url and file is queued or running.
     */
    SAME_TASK_BUSY,
    PRE_ALLOCATE_FAILED
}
