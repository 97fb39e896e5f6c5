package com.lanvitor.android.sdk.cuckoo.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reads a throwable for a crash record: its full stack trace as text, and its root cause.
 */
public class ExtractExceptionInfoTool {

    public String getStackTraceInfo(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // Closing the PrintWriter flushes it into the StringWriter before the text is read.
        try (PrintWriter printWriter = new PrintWriter(writer)) {
            throwable.printStackTrace(printWriter);
        }
        return writer.toString();
    }

    /** The innermost cause; the throwable itself if it has none. */
    public Throwable getCause(Throwable throwable) {
        Throwable cause = throwable;
        // Also stops when a throwable reports itself as its own cause.
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        return cause;
    }
}
