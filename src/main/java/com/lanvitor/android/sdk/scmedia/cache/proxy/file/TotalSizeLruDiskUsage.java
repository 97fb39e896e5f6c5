package com.lanvitor.android.sdk.scmedia.cache.proxy.file;

import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.breakpoint.BreakpointInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the files of the cache directory under a total size: a touched file becomes the most
 * recently used, and the least recently used files are deleted (with their breakpoints) until the
 * rest fit. The touched file itself is kept.
 */
public class TotalSizeLruDiskUsage implements DiskUsage {

    private final long maxSize;

    public TotalSizeLruDiskUsage(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    public synchronized void touch(File file) throws IOException {
        if (file.exists()) {
            long now = System.currentTimeMillis();
            if (!file.setLastModified(now)) {
                throw new IOException("Error setting last modified date of " + file);
            }
        }
        File dir = file.getParentFile();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        List<File> cacheFiles = new ArrayList<>();
        // The total counts breakpoint files too, but only the other files are candidates for
        // deletion; a file's breakpoint goes with it.
        long totalSize = 0;
        for (File f : files) {
            if (f.isFile()) {
                totalSize += f.length();
                if (!BreakpointInfo.isBreakpointFile(f)) {
                    cacheFiles.add(f);
                }
            }
        }
        // Oldest first. The touched file was just stamped with the current time, so it sorts last
        // when it exists.
        cacheFiles.sort((a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File f : cacheFiles) {
            if (totalSize <= maxSize) {
                break;
            }
            // The touched file is always kept, so the total can stay above maxSize when it alone
            // is too big.
            if (f.equals(file)) {
                continue;
            }
            // Both lengths are read before deleting, because a deleted file reports length 0.
            long length = f.length();
            File bp = BreakpointInfo.breakpointFile(f);
            long bpLength = bp.length();
            // Sizes are subtracted only for deletions that succeed; after a failed delete the loop
            // moves on to the next oldest file.
            if (f.delete()) {
                totalSize -= length;
                if (bp.exists() && bp.delete()) {
                    totalSize -= bpLength;
                }
            }
        }
    }

}
