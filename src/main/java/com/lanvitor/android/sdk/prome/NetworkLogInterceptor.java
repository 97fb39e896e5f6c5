/*
 * An OkHttp interceptor that logs each call to logcat. It lets the call proceed first and then
 * logs the request's thread, method, raw and decoded URL, headers and plaintext body. For a
 * response whose media type mentions json or text, and is not an event stream, it reads the whole
 * body into memory, logs status, headers and the body (pretty-printed when it parses as JSON), and
 * returns a rebuilt response that replays those bytes. For other bodies it logs only the media
 * type and returns the response untouched. Every log line goes through Util.longLogDebug, which
 * splits text over 3072 characters into several logcat entries.
 */
package com.lanvitor.android.sdk.prome;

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

public class NetworkLogInterceptor implements Interceptor {

    /**
     * Fallback charset when a Content-Type carries no charset parameter.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Chunk size in bytes that copyLarge reads per pass.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;
    private static final String TAG_LOG = "=FengChe=";

    /**
     * The request is logged only after proceed returns, so request and response logs appear
     * together. An IOException from proceed, from writing the request body in getHeadersContent,
     * or from reading the response body propagates to the caller.
     */
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        Util.longLogDebug(TAG_LOG,
                String.format(Locale.CHINA,
                        "Thread: %s\n" +
                                "Request Url \n>>>%s\n>>>%s\nDecodeUrl:%s\n" +
                                "Headers:\n%s\n" +
                                "-----End-----End-----",
                        Thread.currentThread().getName(),
                        request.method(),
                        request.url(),
                        getDecodeUrl(request),
                        getHeadersContent(request)));

        // Non-null only when the body was fully read here, which leaves the original body stream
        // consumed.
        byte[] cloneBytes = cloneInputStreamToBytes(response);

        // A consumed body cannot be read again, so the response is rebuilt with a body that
        // replays the cloned bytes while keeping the original media type and length. With null the
        // untouched response is returned.
        return cloneBytes != null ?
                response.newBuilder()
                        .body(new ForwardingResponseBody(response.body(),
                                new ByteArrayInputStream(cloneBytes)))
                        .build()
                : response;
    }

    /**
     * 获取解码后的URL
     *
     * @param request 请求对象
     * @return 解码后的URL
     */
    private static String getDecodeUrl(Request request) {
        // The full URL string, query included, is decoded through replacer.
        String decodeUrl = decodeUri(request.url().toString());
        return TextUtils.isEmpty(decodeUrl) ? "" : decodeUrl;
    }

    /**
     * Shared by URL logging and request-body logging in getHeadersContent.
     */
    private static String decodeUri(String decodeString) {
        return replacer(decodeString);
    }

    /**
     * Null or empty input yields "". On any decoding error the partly escaped string is returned
     * instead of a decoded one.
     */
    private static String replacer(String decodeString) {
        if (TextUtils.isEmpty(decodeString)) {
            return "";
        }
        String result = decodeString;
        //一些请求中包含%和空格
        try {
            // A '%' not followed by two hex digits would make URLDecoder throw, so it is escaped
            // first: "a%zz" becomes "a%25zz" and decodes back to "a%zz".
            result = result.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            // URLDecoder turns '+' into a space; escaping it keeps a literal plus, so "a+b" still
            // logs as "a+b".
            result = result.replaceAll("\\+", "%2B");
            result = URLDecoder.decode(result, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 响应内容分成两份，一份直接返回，另外一份写到缓冲区
     *
     * @param response 响应实体
     */
    private static byte[] cloneInputStreamToBytes(Response response) throws IOException {
        // No body means nothing to clone, and the caller keeps the original response.
        ResponseBody body = response.body();
        if (body == null) return null;
        try {
            String currentThreadName = Thread.currentThread().getName();
            // Buffering is skipped when the type is missing, is an event stream, or mentions
            // neither json nor text. "text/event-stream" contains "text" but is caught by the
            // earlier test, because reading it to the end would wait until the stream closes.
            // "application/json; charset=utf-8" is buffered, while "image/png" is only named.
            if (body.contentType() == null || body.contentType().toString().contains("event-stream")
                    || (!body.contentType().toString().contains("json")
                    && !body.contentType().toString().contains("text"))) {
                // Only a small JSON object naming the media type is logged; control then falls to
                // the final return null.
                String contentType = body.contentType() == null ? "Undefined" : body.contentType().toString();
                String fmtWaitLoggerFile = String.format("{\"MediaType\":\"%s\"}", contentType);
                Util.longLogDebug(TAG_LOG,
                        String.format(Locale.CHINA,
                                "Response JSON On %s:\n\n%s\n\n" +
                                        ">>>>>Over>>>>>Over>>>>>",
                                currentThreadName, Util.jsonFormat(fmtWaitLoggerFile)));
            } else {
                // The whole body is copied into memory, which exhausts body.byteStream(); the
                // returned bytes are what the rebuilt response later serves.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                Util.copy(body.byteStream(), byteArrayOutputStream);
                byte[] cloneBytes = byteArrayOutputStream.toByteArray();
                Util.closeQuietly(byteArrayOutputStream);

                MediaType contentType = body.contentType();
                // The charset parameter of Content-Type wins; otherwise UTF-8 is used.
                Charset charset = UTF_8;
                if (contentType != null) {
                    charset = contentType.charset(UTF_8);
                }
                // Types starting with "image/" are logged as a fixed placeholder instead of
                // decoded text.
                String waitLoggerFile = contentType != null && contentType.toString() != null &&
                        !contentType.toString().startsWith("image/") ?
                        new String(cloneBytes, charset == null ? UTF_8 : charset)
                        : "{\"Content\": \"NOT Plain Text T.T\"}";

                // Status code and response headers go in their own entry, before the body.
                Util.longLogDebug(TAG_LOG,
                        String.format(Locale.CHINA,
                                "Thread: %s\n" +
                                        "Receive Response on url \n--> %s\n" +
                                        "ResponseCode:%s\n" +
                                        "Headers:\n%s\n",
                                Thread.currentThread().getName(),
                                response.request().url(),
                                response.code(),
                                response.headers()));

                Util.longLogDebug(TAG_LOG,
                        String.format(Locale.CHINA,
                                "Response JSON On %s:\n\n%s\n\n" +
                                        ">>>>>Over>>>>>Over>>>>>",
                                currentThreadName, Util.jsonFormat(waitLoggerFile)));

                // Only this path returns bytes; an IOException mid-copy is thrown to the caller.
                return cloneBytes;
            }
        } catch (IOException e) {
            // The error is printed and rethrown, so a failed read fails the call rather than
            // returning a half-read body.
            e.printStackTrace();
            throw e;
        }
        // Reached only for the skipped media types above.
        return null;
    }

    /**
     * Response body that reports the original body's content type and length but serves bytes from
     * the given stream. Its source is built once in the constructor, so the content can be read
     * only one time. A length of -1 from the original still means unknown.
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
         * Private, so only the enclosing interceptor creates instances.
         */
        private ForwardingResponseBody(ResponseBody body, InputStream interceptStream) {
            mBody = body;
            mInterceptedSource = Okio.buffer(Okio.source(interceptStream));
        }
    }

    /**
     * Static helpers for JSON pretty-printing, plaintext detection, stream copying and logcat
     * chunking; the private constructor prevents instantiation.
     */
    @Instrumented
    @NBSInstrumented
    public static class Util {

        private Util() {

        }

        /**
         * Returns level tab characters, for example 2 gives "\t\t". Zero or a negative level gives
         * "".
         */
        private static String getLevelStr(int level) {
            StringBuilder levelStr = new StringBuilder(level + 16);
            for (int levelI = 0; levelI < level; levelI++) {
                levelStr.append('\t');
            }
            return levelStr.toString();
        }

        /**
         * Splits a chunk at its last newline so a line is not cut across two logcat entries,
         * returning {head, tail} where the tail starts with that newline. For "ab\ncd" the index
         * is 2, giving {"ab", "\ncd"}. With no newline, or only one at index 0 or 1, it returns
         * {wrapper, ""}.
         */
        private static String[] findLastValidReIndex(String wrapper) {
            int length = wrapper.length();
            StringBuilder reserved = new StringBuilder(wrapper);

            int charIndex = reserved.lastIndexOf("\n");
            // A newline at index 0 or 1 is treated as no split point, because the head would be
            // empty or one character.
            charIndex = charIndex == 0 || charIndex == 1 ? length : charIndex;

            String endStr = charIndex != -1 && charIndex != length ? reserved.substring(charIndex) : "";
            if (charIndex != -1 && charIndex != length) {
                String headOf = reserved.delete(charIndex, length).toString();
                return new String[]{headOf, endStr};
            } else {
                return new String[]{wrapper, endStr};
            }
        }

        /**
         * Chooses what follows a comma based on the character before it. After '"', ']' or '}' it
         * is a newline, otherwise nothing. So in "\"a\",\"b\"" the values land on separate lines,
         * while in "1,2" they stay together.
         */
        private static String appendShifter(char currentChar) {
            switch (currentChar) {
                case '[':
                case ',':
                case '{':
                    return "";
                case ']':
                case '}':
                case '"':
                    return "\n";
            }
            return "";
        }

        /**
         * Input starting with '{' or '[' is re-serialized with a 4-space indent; input starting
         * with neither yields null. Every backslash is then removed, so an escaped \" or \/ in the
         * output loses its backslash. Text that fails to parse falls back to jsonFormatManual.
         */
        private static String jsonFormat(String jsonStr) {
            String jsonFormat = null;
            try {
                if (jsonStr.startsWith("{")) {
                    jsonFormat = NBSJSONObjectInstrumentation.toString(new JSONObject(jsonStr), 4);
                } else if (jsonStr.startsWith("[")) {
                    jsonFormat = NBSJSONArrayInstrumentation.toString(new JSONArray(jsonStr), 4);
                }
                if (!TextUtils.isEmpty(jsonFormat)) {
                    jsonFormat = jsonFormat.replace("\\","");
                }
            } catch (JSONException e) {
                jsonFormat = jsonFormatManual(jsonStr);
                e.getMessage();
            }

            return jsonFormat;
        }

        /**
         * Character-by-character indenter used when JSON parsing fails. Openers add a newline and
         * raise the level, closers start a new line at the lowered level, and a line starting
         * after a newline is indented by the current level. Tracing {"a":1}: '{' gives "{\n" at
         * level 1, the quote is preceded by a tab, and '}' adds "\n}". The result is
         * "{\n\t\"a\":1\n}".
         */
        private static String jsonFormatManual(String jsonStr) {
            StringBuilder jsonForMatStr = new StringBuilder(jsonStr.length());
            int level = 0;
            // Placeholder for the first character, which appendShifter maps to no line break.
            char preChar = '*';
            for (int posIndex = 0; posIndex < jsonStr.length(); posIndex++) {
                char currentChar = jsonStr.charAt(posIndex);
                // While level is above zero an opener has already been appended, so the builder is
                // non-empty and charAt is in range.
                if (level > 0 && '\n' == jsonForMatStr.charAt(jsonForMatStr.length() - 1)) {
                    jsonForMatStr.append(getLevelStr(level));
                }
                switch (currentChar) {
                    case '{':
                    case '[':
                        jsonForMatStr.append(currentChar).append("\n");
                        ++level;
                        break;
                    case ',':
                        jsonForMatStr.append(currentChar).append(appendShifter(preChar));
                        break;
                    case '}':
                    case ']':
                        jsonForMatStr.append("\n");
                        --level;
                        jsonForMatStr.append(getLevelStr(level)).append(currentChar);
                        break;
                    default:
                        jsonForMatStr.append(currentChar);
                        break;
                }
                preChar = currentChar;
            }
            return jsonForMatStr.toString();
        }

        /**
         * Copies at most the first 64 bytes into a separate buffer, so the caller's buffer is not
         * consumed. It then decodes up to 16 code points and rejects any control character that is
         * not whitespace. An empty buffer counts as plaintext.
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
                return false; // Truncated UTF-8 sequence.
            }
        }

        /**
         * 将超长日志按logcat长度上限分段
         *
         * @param message message
         */
        private static void longLogDebug(String TAG, @NonNull String message) {
            // Each pass logs the first 3072 characters up to their last newline and carries the
            // cut-off tail forward. For 5000 characters with a newline at 3000, characters 0 to
            // 2999 are logged first. The rest becomes "\n" plus 72 tail characters plus 1928
            // remaining, 2001 in all, which fits in one final entry. Every 100 entries it pauses
            // 32 ms and notes a slow call for StrictMode. Any exception ends logging silently.
            try {
                int logcatMaxLength = 3072;
                int count = 0;
                while (message.length() > logcatMaxLength) {
                    count += 1;
                    StringBuilder sb = new StringBuilder(message);
                    String wrappedStr = sb.substring(0, logcatMaxLength);
                    String[] retWrappedBlocks = findLastValidReIndex(wrappedStr);
                    String firstBlock = retWrappedBlocks[0];
                    Log.d(TAG, firstBlock);
                    message = "\n" + retWrappedBlocks[1] + sb.delete(0, logcatMaxLength);
                    if (count % 100 == 0) {
                        StrictMode.noteSlowCall("wait to flush logcat");
                        SystemClock.sleep(32);
                    }
                }
                Log.d(TAG, message);
            } catch (Exception e) {
                e.getMessage();
                e.getCause();
            }
        }

        /**
         * Returns the byte count, or -1 when it exceeds Integer.MAX_VALUE.
         */
        private static int copy(InputStream input, OutputStream output) throws IOException {
            long count = copyLarge(input, output);
            if (count > Integer.MAX_VALUE) {
                return -1;
            }
            return (int) count;
        }

        private static long copyLarge(InputStream input, OutputStream output)
                throws IOException {
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            long count = 0;
            int n = 0;
            // Reads until end of stream, so this blocks until the source is exhausted.
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
                count += n;
            }
            return count;
        }

        /**
         * A null stream is skipped and an IOException on close is swallowed.
         */
        private static void closeQuietly(OutputStream closeable) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException ioe) {
                // ignore
            }
        }
    }

    /**
     * 获取请求头的内容
     *
     * @param request 请求
     * @return 请求头的内容
     * @throws IOException IO异常
     */
    private static String getHeadersContent(Request request) throws IOException {
        // Builds "Name: value" lines, followed by the request body text when it is loggable. A
        // null request yields "".
        StringBuilder result = new StringBuilder(256);

        if (request == null) {
            return result.toString();
        }
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            // Content-Type and Content-Length are taken from the body first. The header loop below
            // skips those names, case-insensitively, so they are not listed twice. A length of -1,
            // meaning unknown, is omitted.
            if (requestBody.contentType() != null) {
                result.append("Content-Type: ").
                        append(requestBody.contentType()).
                        append("\n");
            }
            if (requestBody.contentLength() != -1) {
                result.append("Content-Length: ").
                        append(requestBody.contentLength()).
                        append("\n");
            }
        }
        Headers headers = request.headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            if (!"Content-Type".equalsIgnoreCase(name) &&
                    !"Content-Length".equalsIgnoreCase(name)) {
                result.append(name).append(": ").
                        append(headers.value(i)).
                        append("\n");
            }
        }
        // Without a body only the header lines are returned.
        if (requestBody == null) {
            return result.toString();
        }
        Buffer buffer = new Buffer();
        // The body is written into an in-memory buffer a second time, after the call has already
        // sent it.
        requestBody.writeTo(buffer);
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = requestBody.contentType();
        boolean shouldLog = true;
        if (contentType != null) {
            // Multipart bodies are never logged, and a charset parameter overrides UTF-8.
            shouldLog = !contentType.toString().startsWith("multipart/form-data");
            charset = contentType.charset(Charset.forName("UTF-8"));
        }
        if (shouldLog && Util.isPlaintext(buffer)) {
            // The body text is passed through URL decoding, so a form body "a=1%202" is logged as
            // "a=1 2".
            result.append(decodeUri(buffer.readString(charset)));
        }

        return result.toString();
    }
}
