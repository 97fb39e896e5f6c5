package com.lanvitor.android.sdk.scmedia.cache.okdownload.core.breakpoint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Progress of one download: the total length (-1 while unknown) and the bytes written so far.
 * While a download is unfinished its total length is kept in a breakpoint file beside the data
 * file ("name.bp"), so a later task for the same file resumes from the bytes already on disk.
 */
public class BreakpointInfo {
    private static final String SUFFIX = ".bp";

    /**
     * Volatile so that status queries on other threads see the current progress.
     */
    private volatile long totalLength;
    private volatile long totalOffset;

    public BreakpointInfo(long totalLength, long totalOffset) {
        this.totalLength = totalLength;
        this.totalOffset = totalOffset;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getTotalOffset() {
        return totalOffset;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void increaseOffset(long length) {
        totalOffset += length;
    }

    public static File breakpointFile(File file) {
        return new File(file.getPath() + SUFFIX);
    }

    public static boolean isBreakpointFile(File file) {
        return file.getName().endsWith(SUFFIX);
    }

    /**
     * The info stored for an unfinished download of file, or null when none is stored.
     */
    public static BreakpointInfo load(File file) {
        File bp = breakpointFile(file);
        // Without the data file there is nothing to resume, even if the .bp file remains.
        if (!bp.exists() || !file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(bp)) {
            // 32 bytes hold any long in decimal, at most 20 characters.
            byte[] data = new byte[32];
            int n = in.read(data);
            // An empty or non-numeric file gives null. Math.max covers a read of -1. The offset is
            // the data file's length, so a resume starts after the bytes actually on disk.
            long total = Long.parseLong(new String(data, 0, Math.max(n, 0), StandardCharsets.US_ASCII).trim());
            // Example: a stored "1048576" with 300000 bytes on disk gives length 1048576 and
            // offset 300000.
            return new BreakpointInfo(total, file.length());
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    public static void store(File file, long totalLength) throws IOException {
        try (FileOutputStream out = new FileOutputStream(breakpointFile(file))) {
            // Stored as decimal ASCII, e.g. 1048576 as "1048576", which overwrites any earlier
            // value.
            out.write(Long.toString(totalLength).getBytes(StandardCharsets.US_ASCII));
        }
    }

    public static void remove(File file) {
        File bp = breakpointFile(file);
        if (bp.exists()) {
            // The result of delete is ignored, so a .bp file that cannot be deleted stays and
            // keeps the file IDLE.
            bp.delete();
        }
    }
}
