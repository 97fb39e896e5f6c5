package com.welvilio.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Small helpers of the agent: durations, permissions, storage, text and closing streams.
 */
public final class DurationUtil {
    private DurationUtil() {
    }

    /**
     * Durations are measured with System.nanoTime(): converts nanoseconds to milliseconds.
     */
    public static long toMillis(long nanos) {
        return TimeUnit.NANOSECONDS.toMillis(nanos);
    }

    public static boolean hasPermission(Context context, String permission) {
        // A null context gives false instead of throwing.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The path whose free space the agent reports: the data directory.
     */
    public static String getStoragePath() {
        return Environment.getDataDirectory().getAbsolutePath();
    }

    public static boolean isEmpty(CharSequence text) {
        // Null counts as empty.
        return text == null || text.length() == 0;
    }

    /**
     * True for an optionally signed decimal number such as "12" or "-3.5".
     */
    public static boolean isNumeric(String text) {
        // Surrounding spaces are trimmed first. "+1", ".5" and "1e3" are rejected, while " 12 "
        // and "-3.5" pass.
        return text != null && text.trim().matches("-?\\d+(\\.\\d+)?");
    }

    public static void closeQuietly(Closeable... closeables) {
        // Null entries are skipped, and a failed close does not stop the rest. Only IOException is
        // swallowed; any other exception ends the loop.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
