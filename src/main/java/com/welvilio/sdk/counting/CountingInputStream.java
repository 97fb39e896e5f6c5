/*
 * Wraps another input stream, forwards every call to it and keeps a running total of the bytes
 * read or skipped. The first end-of-stream read or successful close sends a complete event
 * carrying that total to registered listeners; an IOException from the delegate sends an error
 * event instead and is then rethrown. Only the first of these events reaches listeners, because
 * the dispatcher closes itself on the first notification. When a span is set, each read that
 * returns stamps its start time once and marks activity.
 */
package com.welvilio.sdk.counting;

import com.welvilio.sdk.core.Clock;
import com.welvilio.sdk.event.CountEvent;
import com.welvilio.sdk.event.EventDispatcher2;
import com.welvilio.sdk.event.EventListener;
import com.welvilio.sdk.event.ListenerSource;
import com.welvilio.sdk.trace.Span;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * 监控inputStream输入流读取数据的行为
 */
public final class CountingInputStream extends InputStream implements ListenerSource {

    /**
     * Optional span; while null, reads do no span bookkeeping.
     */
    private Span span;

    /**
     * 读取数据量计数
     */
    private long count =  0;

    /**
     * inputStream delegate
     */
    private final InputStream delegate;

    /**
     * Delivers at most one complete-or-error event; listeners registered after that event receive
     * nothing.
     */
    private final EventDispatcher2 dispatcher;

    public CountingInputStream(InputStream delegate){
        Objects.requireNonNull(delegate , "countingInputStream delegate or monitorStreamReadWrite was null");
        this.delegate = delegate;
        dispatcher = new EventDispatcher2();
    }

    public final void setSpan(Span span){
        this.span = span;
    }

    @Override
    public final int available() throws IOException {
        return delegate.available();
    }

    @Override
    public final void removeListener(EventListener listener) {
        dispatcher.removeListener(listener);
    }

    /**
     * The complete event is sent only after the delegate closes without error; if close throws, an
     * error event goes out instead, and a later close cannot send a second event.
     */
    @Override
    public final void close() throws IOException {
        try {
            delegate.close();
            notifyComplete();
        } catch( IOException e) {
            notifyError(e);
            throw e;
        }

    }

    @Override
    public final synchronized void mark(int i) {
        delegate.mark(i);
    }

    @Override
    public final boolean markSupported() {
        return delegate.markSupported();
    }

    @Override
    public final int read() throws IOException {
        try {
            int result = delegate.read();
            // Runs only after the delegate returned, so a throwing read marks no activity, while
            // an end-of-stream read still does.
            recordActivity();
            if (result >= 0) {
                this.count++;
            } else {
                // A result of -1 means end of stream, so completion is announced here with the
                // bytes counted so far.
                notifyComplete();
            }
            return result;
        } catch(IOException e){
            notifyError(e);
            throw e;
        }
    }

    /**
     * The count is not rewound, so bytes read again after mark and reset are counted twice: mark,
     * read 4, reset, read 4 gives 8.
     */
    @Override
    public final synchronized void reset() throws IOException {
        delegate.reset();
    }

    @Override
    public final long skip(long n) throws IOException {
        try {
            // Skipped bytes are counted as consumed: skip(10) returning 7 adds 7; skipping never
            // sends a complete event.
            long skipNumber = delegate.skip(n);
            this.count += skipNumber;
            return skipNumber;
        } catch ( IOException e ){
            notifyError(e);
            throw e;
        }
    }

    private void notifyComplete() {
        if ( ! dispatcher.isClosed() ){
            dispatcher.notifyComplete(new CountEvent(this,this.count));
        }
    }

    @Override
    public final void addListener(EventListener listener) {
        dispatcher.addListener(listener);
    }

    private void recordActivity(){
        if ( span != null ) {
            // A zero start time is taken as unset, so only the first read that returns fixes it.
            if( span.getStartTime() == 0 ){
                span.setStartTime(Clock.now());
            }
            span.markActivity();
        }
    }

    private void notifyError(Exception e) {
        if (! dispatcher.isClosed()){
            dispatcher.notifyError(new CountEvent(this,this.count,e));
        }
    }

    @Override
    public final int read(byte[] bytes) throws IOException {
        try {
            int bytesRead = delegate.read(bytes);
            recordActivity();
            // A zero-byte read adds nothing; only -1 signals the end, e.g. reads of 3 then -1 send
            // a complete event with count 3.
            if ( bytesRead >= 0 ){
                this.count += bytesRead;
            } else {
                notifyComplete();
            }
            return bytesRead;
        } catch ( IOException e ){
            e.printStackTrace();
            notifyError(e);

            throw e;
        }
    }

    @Override
    public final int read(byte[] bytes, int off, int length) throws IOException {
        try {
            int bytesRead = delegate.read(bytes,off,length);
            recordActivity();
            if ( bytesRead  >= 0 ){
                this.count += bytesRead;
            } else {
                notifyComplete();
            }
            return bytesRead;
        } catch ( IOException e ){
            notifyError(e);
            throw e;
        }
    }
}
