/*
 * Debug OkHttp interceptor that logs each request before sending it: method, URL, decoded URL,
 * headers and any readable body. It then reads the whole response body into memory and logs the
 * status, headers and text. Finally it gives the caller a replacement body built over the buffered
 * bytes. Because logging drains the original stream, intercept must swap in
 * ForwardingResponseBody, or callers would find nothing left to read. copy, copyLarge and
 * isPlaintext are static helpers that also work on their own.
 */
package com.lanvitor.android.sdk.network.retrofit;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Locale;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;

/**
 * 调试使用的Interceptor，请通过Build.Debug/Release两种环境来选择性的注册到OkHttpClient中
 */
public class ConnectStateInterceptor implements Interceptor {

    /**
     * Drains the body into memory, logs it and returns the bytes. On IOException it returns null,
     * and intercept then keeps the original response. Images and bodies with no content type are
     * logged as NOT Plain Text, but their bytes are still returned.
     */
    private ByteArrayOutputStream cloneReaderInputStream(Response response) {
        ResponseBody responseBody = response.body();

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            copy(responseBody.byteStream(), byteArrayOutputStream);

            Charset charset = Util.UTF_8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                // Uses the declared charset, falling back to UTF-8 when the media type names none.
                charset = responseBody.contentType().charset(Util.UTF_8);
            }
            String _response = "NOT Plain Text";
            if (contentType != null && contentType.toString() != null && !contentType.toString().startsWith("image/")) {
                _response = new String(byteArrayOutputStream.toByteArray(), charset);
            }
            Logger.d(String.format(Locale.CHINA, "Receive Response on url \n" + "--> %s\n" + "ResponseCode:%s\n" + "Headers:\n%s\n" + "Response JSON:\n%s\n\n" + ">>>>>Over>>>>>Over>>>>>"
                    , response.request().url()
                    , response.code()
                    , response.headers()
                    , _response));
            return byteArrayOutputStream;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Close errors are ignored because the stream only wraps memory.
     */
    private void closeQuietly(OutputStream outputStream) {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException ignored) {
        }
    }

    private static final int DEFAULT_BUFFER_SIZE = 4096;

    /**
     * Returns the byte count, or -1 when it exceeds Integer.MAX_VALUE; the data is still fully
     * copied in that case.
     */
    public static int copy(InputStream input, OutputStream output) throws IOException {
        long count = copyLarge(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    /**
     * Copies in 4096-byte chunks until read returns -1, and closes neither stream. Example: a
     * 10000-byte stream returns 10000, often over reads of 4096, 4096 and 1808 bytes.
     */
    public static long copyLarge(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long count = 0;
        int n;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }


    /**
     * Returns the URL with percent-escapes decoded, or an empty string when decoding changes
     * nothing, so the log shows a decoded URL only when it differs. Example: ?q=a%20b logs as ?q=a
     * b.
     */
    private String getDecodeUrl(Request request) {
        String decodeUrl;
        String url = request.url().toString();
        decodeUrl = URLDecoder.decode(url);
        if (TextUtils.equals(url, decodeUrl)) {//如果未进行URL编码，则相同
            decodeUrl = "";
        }
        return decodeUrl;
    }

    /**
     * Builds the request's log block in three parts. The body's Content-Type and Content-Length
     * come first, then every other header. Last comes the body text, added only when it is not
     * multipart and looks like plain text.
     */
    private String getHeadersContent(Request request) throws IOException {
        StringBuilder builder = new StringBuilder();
        if (request != null) {
            if (request.body() != null) {

                if (request.body().contentType() != null) {
                    builder.append("Content-Type: " + request.body().contentType() + "\n");
                }
                // A length of -1 means unknown, so that line is left out.
                if (request.body().contentLength() != -1) {
                    builder.append("Content-Length: " + request.body().contentLength() + "\n");
                }
            }
            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    builder.append(name + ": " + headers.value(i) + "\n");
                }
            }

            if (request.body() != null) {
                Buffer buffer = new Buffer();
                // Copies the body into a local buffer by calling writeTo; the real send calls
                // writeTo again later.
                request.body().writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");

                MediaType contentType = request.body().contentType();
                boolean needDecode = true;
                if (contentType != null) {
                    needDecode = !contentType.toString().startsWith("multipart/form-data");
                    charset = contentType.charset(Charset.forName("UTF-8"));
                }

                if (needDecode && isPlaintext(buffer)) {
                    String stringContent = buffer.readString(charset);
                    String decode;
                    try {
                        // Form-style bodies are percent-decoded for readability; for example
                        // name=a%2Bb logs as name=a+b.
                        decode = URLDecoder.decode(stringContent);
                    } catch (IllegalArgumentException e) {
                        // Not valid URL encoding, so the raw body is logged instead.
                        decode = stringContent;
                    }
                    builder.append(decode);
                }
            }
        }
        return builder.toString();
    }


    /**
     * Samples at most the first 64 bytes and checks up to 16 code points; a control character that
     * is not whitespace marks the data as binary. Example: a 10-byte buffer copies 10 bytes, where
     * a tab or newline passes but a NUL byte fails. The source buffer itself is not consumed.
     */
    public static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request is logged before proceed, so it appears even if the call then fails.
        Logger.d(String.format(Locale.CHINA, "Request Url \n" + ">>>%s\n" + ">>>%s\n" + "DecodeUrl:%s\n" + "Headers:\n%s\n" + "-----End-----End-----"
                , request.method()
                , request.url()
                , getDecodeUrl(request)
                , getHeadersContent(request)
        ));

        Response originalResponse = chain.proceed(request);

        ByteArrayOutputStream byteArrayOutputStream = cloneReaderInputStream(originalResponse);

        // The body is replaced only when buffering succeeded. The copied bytes feed a new stream,
        // so the caller still reads the full body.
        if (byteArrayOutputStream != null) {
            originalResponse = originalResponse.newBuilder()
                    .body(new ForwardingResponseBody(originalResponse.body(),
                            new ByteArrayInputStream(byteArrayOutputStream.toByteArray())))
                    .build();
            closeQuietly(byteArrayOutputStream);
        }

        return originalResponse;
    }


    /**
     * Reports the wrapped body's type and length but reads from the buffered stream. contentLength
     * still comes from the original, so it can be -1 even though the bytes are known.
     */
    public static class ForwardingResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private final BufferedSource mInterceptedSource;

        public ForwardingResponseBody(ResponseBody responseBody, InputStream newStream) {
            this.mBody = responseBody;
            this.mInterceptedSource = Okio.buffer(Okio.source(newStream));
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            return mInterceptedSource;
        }
    }


}
