/*
 * Logs each request and, for text or JSON responses, the response body to logcat under alternating
 * tags. The interceptor proceeds first, then logs the request method, the raw and decoded URL, the
 * headers and any plain-text body. It then reads a qualifying response body fully into memory,
 * logs it pretty-printed, and returns a rebuilt response whose body serves the same bytes. Util
 * holds the stream copying, plaintext check, URL decoding, JSON formatting and chunked logging
 * both steps rely on. Tag's shared index is the only mutable state.
 */
package com.lanvitor.fengche.fcmnetwork;

import android.os.StrictMode;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通栏的网络记录拦截器，注意：
 * provides JSON format supported
 */
public class MNetworkLogInterceptor implements Interceptor {

    public MNetworkLogInterceptor() {
    }

    /**
     * Hands out one of two prefixes and flips between them on every call, so consecutive log
     * entries alternate tags.
     */
    public static class Tag {
        private Tag() {

        }

        /**
         * 通栏Log的TAG前缀
         */
        private static final String TAG_LOG = "=FengChe=";
        /**
         * 备份前缀
         */
        private static final String TAG_LOG_BACK = "-FengChe=";
        private static final String[] TAG_ARRAY = new String[]{TAG_LOG, TAG_LOG_BACK};
        private static volatile AtomicInteger index = new AtomicInteger(0);
        private static final Lock lock = new ReentrantLock();

        /**
         * 交替返回两个不同的Tag前缀
         * 当日志量很大的时候，使得Filter过滤更有利使用
         *
         * @return 不确定的前缀
         */
        public static String getTag() {
            return getTAG();
        }

        private static String getTAG() {
            lock.lock();
            // XOR with 1 toggles 0 and 1. Because index starts at 0, the first call returns
            // TAG_LOG_BACK and the next returns TAG_LOG. The lock keeps the read and the write
            // together across threads.
            index.set(index.get() ^ 1);
            String tag = TAG_ARRAY[index.get()];
            lock.unlock();
            return tag;
        }
    }


    /**
     * Response body that reports the original body's content type and length but serves bytes from
     * a given stream. It is needed because the original source has already been read to its end.
     */
    public static class ForwardingResponseBody extends ResponseBody {

        private final ResponseBody mBody;
        private final BufferedSource mInterceptedSource;

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public BufferedSource source() {
            return mInterceptedSource;
        }

        /**
         * The stream is wrapped once into the buffered source that every source() call returns, so
         * the body can be consumed only once.
         */
        private ForwardingResponseBody(ResponseBody mBody, InputStream interceptorStream) {
            this.mBody = mBody;
            this.mInterceptedSource = Okio.buffer(Okio.source(interceptorStream));
        }

    }

    /**
     * Returns the full body bytes when the media type mentions json or text and not event-stream,
     * after logging the status, headers and formatted body. For example, application/json is read,
     * while text/event-stream and image/png are not. It returns null for a missing body or any
     * other type, leaving that body unread. IO errors are printed and rethrown.
     */
    private static byte[] cloneInputStreamToBytes(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            try {
                String threadName = Thread.currentThread().getName();
                MediaType mediaType = responseBody.contentType();

                //only json or text content is read
                if (mediaType != null && !mediaType.toString().contains("event-stream") && (mediaType.toString().contains("json") || mediaType.toString().contains("text"))) {
                    //重组流
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // Drains the network stream. After this the original body cannot be read
                    // again, so the caller must serve these bytes instead.
                    Util.copyStream(responseBody.byteStream(), outputStream);
                    byte[] contentBytesArray = outputStream.toByteArray();
                    Util.closeStream(outputStream);

                    // Falls back to UTF-8 when the content type carries no charset parameter.
                    Charset charset = okhttp3.internal.Util.UTF_8;
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(okhttp3.internal.Util.UTF_8);
                    }
                    // The placeholder is valid JSON, so formatJson can still format it when the
                    // body is not decoded.
                    String rawJson = "{\"Content\": \"NOT Plain Text T.T\"}";
                    if (!(contentType == null || contentType.toString() == null || contentType.toString().startsWith("image/"))) {
                        rawJson = new String(contentBytesArray,
                                charset == null ? okhttp3.internal.Util.UTF_8 : charset);
                    }

                    String msgBody = String.format(Locale.CHINA, "Thread: %s\n" +
                                    "Receive Response on url \n" +
                                    "--> %s\n" +
                                    "ResponseCode:%s\n" +
                                    "Headers:\n%s\n",
                            threadName,
                            response.request().url(),
                            response.code(),
                            response.headers());
                    Util.logDebug(Tag.getTag(), msgBody);
                    Util.logDebug(Tag.getTag(), String.format(Locale.CHINA, "Response JSON On %s:\n\n%s\n\n>>>>>Over>>>>>Over>>>>>", threadName, Util.formatJson(rawJson)));
                    return contentBytesArray;
                } else {
                    // For skipped bodies only the media type is logged, wrapped as a small JSON
                    // object so it goes through the same formatter.
                    String mediaTypeJson = String.format("{\"MediaType\":\"%s\"}", mediaType == null ? "Undefined" : mediaType.toString());
                    Util.logDebug(Tag.getTag(), String.format(Locale.CHINA, "Response JSON On %s:\n\n%s\n\n>>>>>Over>>>>>Over>>>>>", threadName, Util.formatJson(mediaTypeJson)));
                }

            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
        return null;
    }

    /**
     * The request is logged only after chain.proceed returns, so if proceed throws, nothing is
     * logged.
     */
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        //before
        Request request = chain.request();
        Response response = chain.proceed(request);
        Util.logDebug(Tag.getTag(), String.format(Locale.CHINA, "Thread: %s\n" +
                        "Request Url \n" +
                        ">>>%s\n" +
                        ">>>%s\n" +
                        "DecodeUrl:%s\n" +
                        "Headers:\n%s\n" +
                        "-----End-----End-----",
                Thread.currentThread().getName(),
                request.method(),
                request.url(),
                getDecodeUrl(request),
                getHeadersContent(request)));
        // after
        byte[] streamArray = cloneInputStreamToBytes(response);
        // Non-null bytes mean the body was consumed, so the response is rebuilt around an
        // in-memory copy. A null result means the untouched response passes through unchanged.
        if (streamArray != null) {
            Response newResponse = response.newBuilder()
                    .body(new ForwardingResponseBody(response.body(), new ByteArrayInputStream(streamArray)))
                    .build();

            return newResponse;
        }
        return response;
    }

    /**
     * Decodes the whole URL for readability while keeping '+' literal; a null or empty result
     * becomes an empty string.
     */
    private static String getDecodeUrl(Request request) {
        String decodeUrl = Util.decodeUrl(request.url().toString());
        return TextUtils.isEmpty(decodeUrl) ? "" : decodeUrl;
    }

    /**
     * Writes the body's Content-Type and Content-Length first, skipping a length of -1, which
     * means unknown. Every other header follows, then the body text if the body is not multipart
     * and looks like plain text. Those two header names are filtered from the header list so they
     * do not appear twice.
     */
    private static String getHeadersContent(Request request) throws IOException {
        String body;
        final StringBuilder headersContent = new StringBuilder(256);
        if (request != null) {
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                if (requestBody.contentType() != null)
                    headersContent.append("Content-Type: ").append(requestBody.contentType()).append("\n");
                if (requestBody.contentLength() != -1)
                    headersContent.append("Content-Length: ").append(requestBody.contentLength()).append("\n");
            }
            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    headersContent.append(name).append(": ").append(headers.value(i)).append("\n");
                }
            }
            if (requestBody != null) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                boolean notSupportMultipart = true;
                if (contentType != null) {
                    // Multipart bodies are never printed, even when their parts are text.
                    notSupportMultipart = !contentType.toString().startsWith("multipart/form-data");
                    charset = contentType.charset(Charset.forName("UTF-8"));
                }
                // Only a prefix is checked, so a text-looking start is enough for the whole body
                // to be decoded and then URL-decoded into the log.
                if (notSupportMultipart && Util.isPlainText(buffer)) {

                    body = buffer.readString(charset);
                    headersContent.append(Util.decodeUrl(body));
                }
            }
        }
        return headersContent.toString();
    }

    @Instrumented
    @NBSInstrumented
    public static class Util {
        private Util() {
        }

        ///////////////////////////////////////////////////////////////////////////
        // Util help class
        ///////////////////////////////////////////////////////////////////////////

        /**
         * {@code \n}  is split
         *
         * @param tag     Log tag
         * @param content log content
         */
        public static void logDebug(String tag, String content) {
            // Logcat caps the length of a single entry, so long messages are split into chunks,
            // preferably at newlines.
            longLogDebug(tag, content);
        }

        public static String decodeUrl(String content) {
            return decodeUri(content);
        }

        public static boolean isPlainText(Buffer buffer) {
            return isPlaintext(buffer);
        }


        /**
         * Closes an output stream unconditionally, any exceptions will be ignored.
         *
         * @param copeable the objec to close, may be null or already closed
         */
        private static void closeQuietly(final OutputStream copeable) {
            if (copeable != null) {
                try {
                    copeable.close();
                } catch (final IOException ioe) {
                    // ignore
                }
            }
        }

        /**
         * Returns the byte count, or -1 when more than Integer.MAX_VALUE bytes were copied. The
         * copy itself still completes.
         */
        private static int copy(final InputStream input, final OutputStream output) throws IOException {
            final long count = copyLarge(input, output);
            if (count > Integer.MAX_VALUE) {
                return -1;
            }
            return (int) count;
        }

        /**
         * Copies in 4 KiB reads until read returns -1. Neither stream is closed here.
         */
        private static long copyLarge(final InputStream input, final OutputStream output) throws IOException {
            final byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            long count = 0;
            int n;
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
                count += n;
            }
            return count;
        }


        public static int copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
            return copy(inputStream, outputStream);
        }


        private static String decodeUri(String urlStr) {
            return replacer(urlStr);
        }


        public static void closeStream(OutputStream outputStream) {
            closeQuietly(outputStream);
        }


        private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;


        ///////////////////////////////////////////////////////////////////////////
        // select content valid to print
        ///////////////////////////////////////////////////////////////////////////

        private static String appendShifter(char loopChar) {
            // A comma starts a new line only when the character before it closes a string, array
            // or object. In {"a":1,"b":"x","c":2}, the comma after 1 stays inline, while the comma
            // after "x" breaks the line.
            char charDoubleQuotation = '"';
            char charSquareBracket = ']';
            char charSqureParentheses = '}';
            if (loopChar == charDoubleQuotation || loopChar == charSquareBracket || loopChar == charSqureParentheses) {
                return "\n";
            }
            return "";
        }

        /**
         * One tab per nesting level, so level 2 gives two tabs; zero or a negative level gives an
         * empty string.
         */
        private static String getLevelStr(int level) {
            StringBuilder levelStr = new StringBuilder(level + 16);
            for (int levelI = 0; levelI < level; levelI++) {
                levelStr.append("\t");
            }
            return levelStr.toString();
        }



        /**
         * Copies at most the first 64 bytes and decodes up to 16 UTF-8 code points from them,
         * leaving the original buffer unread. Any control character that is not whitespace makes
         * it false: tab and newline pass, but a NUL byte fails. A body ending in the middle of a
         * multi-byte sequence raises EOFException and also gives false. An empty buffer gives
         * true.
         */
        private static boolean isPlaintext(Buffer buffer) {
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
                return false;
            }
        }


        /*Api for json format*/
        public static String formatJson(String json) {
            return jsonFormat(json);
        }
        /*-------------------------------Log-Need-Split---------------------------*/


        private static String jsonFormat(String jsonStr) {
            // Input starting with { or [ is parsed and re-serialized with four-space indents, then
            // every backslash is removed, so an escaped \/ prints as /. Any other input gives
            // null. If parsing fails, the manual character-based formatter is used instead.
            String decodeJson;
            try {
                if (jsonStr.startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(jsonStr);

                    decodeJson = NBSJSONObjectInstrumentation.toString(jsonObject, 4);
                } else if (jsonStr.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(jsonStr);

                    decodeJson = NBSJSONArrayInstrumentation.toString(jsonArray, 4);
                } else {
                    decodeJson = null;
                }
                if (!TextUtils.isEmpty(decodeJson)) {
                    decodeJson = decodeJson.replace("\\", "");
                }
            } catch (JSONException e) {
                decodeJson = jsonFormatManual(jsonStr);
                e.getMessage();
            }
            return decodeJson;
        }

        /**
         * Indents by scanning characters without parsing. { and [ end their line and raise the
         * level; } and ] lower it and stand on their own line; tabs are added after each newline.
         * For example, {"a":[1,2]} becomes {, then tab "a":[, then two tabs 1,2, then tab ], then
         * }.
         */
        private static String jsonFormatManual(String jsonStr) {


            StringBuilder jsonDecodeFormatContent = new StringBuilder(jsonStr.length());
            int inputLevel = 0;
            // '*' matches nothing in appendShifter, so the first character has a neutral
            // predecessor.
            char prevChar = '*';
            char jsonFormatChar = '*';
            for (int i = 0; i < jsonStr.length(); i++) {
                prevChar = jsonFormatChar;
                jsonFormatChar = jsonStr.charAt(i);
                /*formatJson*/
                if (inputLevel > 0 && '\n' == jsonDecodeFormatContent.charAt(jsonDecodeFormatContent.length() - 1)) {
                    jsonDecodeFormatContent.append(getLevelStr(inputLevel));
                }

                switch (jsonFormatChar) {
                    case '{':
                    case '[':
                        jsonDecodeFormatContent.append(jsonFormatChar).append("\n");
                        inputLevel++;
                        break;
                    case ',':
                        jsonDecodeFormatContent.append(jsonFormatChar).append(appendShifter(prevChar));
                        break;
                    case '}':
                    case ']':
                        jsonDecodeFormatContent.append("\n");
                        inputLevel--;
                        jsonDecodeFormatContent.append(getLevelStr(inputLevel)).append(jsonFormatChar);
                        break;
                    default:
                        jsonDecodeFormatContent.append(jsonFormatChar);
                        break;
                }
            }


            return jsonDecodeFormatContent.toString();
        }


        private static final int CHUNK_SIZE = 1024 * 3;

        /**
         * 按指定大小分隔字符串
         */
        private static void longLogDebug(String TAG, @NonNull String msg) {
            // Each pass cuts off the first CHUNK_SIZE characters and logs them up to their last
            // newline. The rest of the cut line, prefixed with a newline, moves to the front of
            // the remaining text. Every 100 chunks it marks a slow call for StrictMode and sleeps
            // 32 ms. Any exception silently ends the logging.
            try {
                int i = 0;
                while (msg.length() > CHUNK_SIZE) {
                    StringBuilder splitSB = new StringBuilder(msg);
                    String logContent = splitSB.substring(0, CHUNK_SIZE);
                    //find last \n
                    String[] validFindString = findLastValidReIndex(logContent);
                    Log.d(TAG, validFindString[0]);

                    // The carried tail starts at a newline at index 2 or later, so msg shrinks by
                    // at least one character per pass and the loop ends.
                    msg = "\n" + validFindString[1] + splitSB.delete(0, CHUNK_SIZE);
                    i++;
                    if (i % 100 == 0) {
                        StrictMode.noteSlowCall("wait to flush logcat");
                        SystemClock.sleep(32);
                    }
                }
                Log.d(TAG, msg);
            } catch (Exception e) {
                Throwable errCause = e.getCause();
                String causeString = errCause == null ? "" : errCause.toString();
                causeString = e.getMessage() + "====" + causeString;
            }
        }

        /**
         * Splits a chunk at its last newline into the text before it and the newline with the
         * rest. For "ab", newline, "cd", that gives "ab" and the newline followed by "cd". A
         * newline at index 0 or 1, or none at all, keeps the chunk whole with an empty tail.
         */
        private static String[] findLastValidReIndex(String strLog) {
            String[] contentArray = new String[2];
            int oldLen = strLog.length();
            int splitLastIndex;
            int splitFirstIndex;
            StringBuilder current = new StringBuilder(strLog);
            splitFirstIndex = current.lastIndexOf("\n");
            if (splitFirstIndex == 1 || splitFirstIndex == 0) {
                splitFirstIndex = oldLen;
            }
            splitLastIndex = splitFirstIndex;
            contentArray[1] = (splitLastIndex == -1 || splitLastIndex == oldLen) ? "" : current.substring(splitLastIndex);
            contentArray[0] = (splitFirstIndex == -1 || splitFirstIndex == oldLen) ? strLog : current.delete(splitFirstIndex, oldLen).toString();
            return contentArray;
        }


        /**
         * Before decoding, a % not followed by two hex digits becomes %25 and every + becomes %2B.
         * This way URLDecoder does not throw on a stray percent or turn a plus into a space, so
         * a+b%zz%20 decodes to a+b%zz followed by a space. On any exception, the partly escaped
         * string is returned.
         */
        private static String replacer(String originUrl) {
            if (TextUtils.isEmpty(originUrl))
                return "";
            try {
                originUrl = originUrl.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                originUrl = originUrl.replaceAll("\\+", "%2B");
                return URLDecoder.decode(originUrl, "utf-8"); // 转义
            } catch (Exception ex) {
                ex.printStackTrace();
                return originUrl;
            }
        }


    }


}
