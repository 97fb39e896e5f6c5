package com.lanvitor.fengche.lib.base.util;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps another OkHttp request body so that writing it reports upload progress to a Listener as a
 * whole percent. Content type and length come from the delegate. writeTo sends the delegate's
 * bytes through a CountingSink, which adds up each chunk and reports the total against
 * contentLength.
 */
public class ProgressRequestBody extends RequestBody {
  //实际的待包装请求体
  public RequestBody mDelegate;
  //进度回调接口
  public Listener mListener;
  //包装完成的BufferedSink
  public CountingSink mCountingSink;

  public ProgressRequestBody(RequestBody delegate, Listener listener) {
        mDelegate = delegate;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    /**
     * An IOException from the delegate is printed and turned into -1, the value RequestBody uses
     * for an unknown length.
     */
    @Override
    public long contentLength() {
      try {
        return mDelegate.contentLength();
      } catch (IOException e) {
        e.printStackTrace();
      }
      return -1;
    }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    // A new counter is made on every call, so a repeated writeTo restarts progress from zero and
    // replaces the public mCountingSink.
    mCountingSink = new CountingSink(sink);
    //包装完成的BufferedSink
    BufferedSink bufferedSink = Okio.buffer(mCountingSink);
    //写入
    mDelegate.writeTo(bufferedSink);
    //必须调用flush，否则最后一部分数据可能不会被写入
    bufferedSink.flush();
  }

    public interface Listener {
        void onProgress(int percent);
    }

    /**
     * 重新调用 Listener Delegate的方法
     */
    public final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // Bytes are passed down before counting, so the report covers data already handed on.
            // With a length of 2000, a first 500-byte chunk reports 25. contentLength is asked
            // again on each write, and the listener must be non-null since it is called every
            // time.
            super.write(source, byteCount);
            //这个方法会循环调用，byteCount是每次调用上传的字节数。
            bytesWritten += byteCount;
            //通知进度给使用者
            mListener.onProgress((int) (100F * bytesWritten / contentLength()));
        }
    }
}
