package com.lanvitor.android.sdk.scmedia.cache.okdownload.core.breakpoint;

/**
 * One block of a download: its start in the file, its length and how much of it is written.
 */
public class BlockInfo {
    /**
     * The block covers startOffset up to startOffset + contentLength. For example, 1000 and 500
     * cover bytes 1000 to 1499.
     */
    private final long startOffset;
    private final long contentLength;
    private final long currentOffset;

    public BlockInfo(long startOffset, long contentLength, long currentOffset) {
        this.startOffset = startOffset;
        this.contentLength = contentLength;
        this.currentOffset = currentOffset;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }
}
