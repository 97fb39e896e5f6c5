/*
 * Wraps another output stream, forwards each call to it and adds to a byte total only after the
 * delegate accepts the write. A successful close sends one complete event carrying the total to
 * registered listeners, while an IOException from any write or from close sends an error event and
 * is rethrown. Since the dispatcher closes on its first notification, listeners hear at most one
 * of these events.
 */
package com.welvilio.sdk.counting;

import com.welvilio.sdk.event.CountEvent;
import com.welvilio.sdk.event.EventDispatcher2;
import com.welvilio.sdk.event.EventListener;
import com.welvilio.sdk.event.ListenerSource;

import java.io.IOException;
import java.io.OutputStream;

/**
 * output stream  输出流数据处理类
 *
 */
public final class CountingOutputStream extends OutputStream implements
                                                                    ListenerSource {

    /**
     * Bytes accepted by the delegate; a failed write leaves it unchanged.
     */
    private long count = 0;

    /**
     * 事件分发功能处理类
     */
    private final EventDispatcher2 dispatcher;

    /**
     * Output stream object
     */
    private final OutputStream delegate;

    /**
     * constructor 构造函数 create output event dispatcher dispatchEvent 分发事件
     *
     * @param stream
     */
    public CountingOutputStream(OutputStream stream) throws IOException {
        // The dispatcher is built before the null check, and a null stream is rejected with an
        // IOException.
        dispatcher = new EventDispatcher2();
        if(stream == null){
            throw new IOException("CountingOutputStream: output stream cannot be null");
        }

        delegate = stream;
    }


    /**
     * get current total count
     *
     * @return
     */
    public final long getCount() {
        return count;
    }

    private void notifyComplete() {
        if (!dispatcher.isClosed()){
            dispatcher.notifyComplete(new CountEvent(this,count));
        }
    }

    private void notifyError(Exception e) {
        if (!dispatcher.isClosed()){
            dispatcher.notifyError(new CountEvent(this,count,e));
        }
    }

    @Override
    public final void flush() throws IOException {
        // Flushing sends no event, even if the delegate throws.
        delegate.flush();
    }

    @Override
    public final void close() throws IOException {
        try {
            delegate.close();
            // Reached only once the delegate closed without error, so listeners are told of
            // completion with the final total.
            if (!dispatcher.isClosed()){
                dispatcher.notifyComplete(new CountEvent(this,count));
            }
        } catch( IOException ex){
            notifyError(ex);
            throw ex;
        }
    }

    @Override
    public final void write(byte[] byteArray) throws IOException {
        try {
            delegate.write(byteArray);
            // The whole array length is added, e.g. a 16-byte array adds 16.
            count += byteArray.length;
        } catch(IOException ex) {
            notifyError(ex);
            throw ex;
        }
    }

    @Override
    public final void addListener(EventListener listener) {
        dispatcher.addListener(listener);
    }

    @Override
    public final void removeListener(EventListener listener){
        dispatcher.removeListener(listener);
    }

    @Override
    public final void write(byte[] byteArray,int start,int offset) throws IOException {
        try {
            delegate.write(byteArray,start,offset);
            // The total grows by the third argument, e.g. write(buf, 2, 5) adds 5.
            count +=offset;
        } catch ( IOException e ){
            notifyError(e);
            throw e;
        }
    }

    @Override
    public final void write(int intVal) throws IOException {
        try{
            delegate.write(intVal);
            // One byte per call, whatever the int value passed.
            count++;
        } catch(IOException e){
            notifyError(e);
            throw e;
        }
    }
}
