/*
 * Streams a file into an OkHttp request in reads of up to 8 KiB. After each read it flushes the
 * sink and tells the ProgressListener the bytes written so far against the file's length.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.progress;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/** A file upload body that reports the bytes written to its listener as it goes. */
public class UploadFileRequestBody extends RequestBody {
    private static final int SEGMENT = 8 * 1024;
    private final File file;
    private final ProgressListener listener;

    public UploadFileRequestBody(File file, ProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        // The file source is closed by try-with-resources even when a read or the sink fails
        // partway.
        try (Source source = Okio.source(file)) {
            long written = 0;
            long read;
            while ((read = source.read(sink.buffer(), SEGMENT)) != -1) {
                written += read;
                sink.flush();
                if (listener != null) {
                    // The done flag is true only once written reaches total: a 20 KiB file reports
                    // 8192, 16384, then 20480 with true.
                    listener.onProgress(written, total, written == total);
                }
            }
        }
    }
}
