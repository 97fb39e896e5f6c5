/*
 * Wraps another request body and, while OkHttp writes it, counts the bytes passing through a
 * forwarding sink. Each time the whole percent changes, it tells the listener the percent done.
 * Type and length come straight from the wrapped body.
 */
package com.lanvitor.android.sdk.photo.util;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request body that reports, in whole percent, how much of it has been written (each percent once).
 */
public class ProgressRequestBody extends RequestBody {

    public interface Listener {
        void onProgress(int progress);
    }

    private final RequestBody delegate;
    private final Listener listener;

    public ProgressRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // contentLength may be -1 when unknown, and then every write reports 100.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;
            private int last = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Integer division floors, so 512 of 2048 bytes gives 25; the multiplication is
                // done in long, so large bodies don't overflow.
                int percent = total > 0 ? (int) (written * 100 / total) : 100;
                if (percent != last) {
                    last = percent;
                    listener.onProgress(percent);
                }
            }
        });
        delegate.writeTo(counting);
        // The buffer over the counting sink holds data until flushed, so without this the last
        // bytes would neither reach the real sink nor be counted.
        counting.flush();
    }
}
