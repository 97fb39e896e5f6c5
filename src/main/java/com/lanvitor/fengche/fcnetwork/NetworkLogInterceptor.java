/*
 * Logs each OkHttp exchange to logcat once the response has arrived. The interceptor first lets
 * the call proceed, then logs the request's method, raw and percent-decoded URL, headers and
 * plaintext body, and passes the response to cloneInputStreamToBytes. When that method has read a
 * JSON or text body into memory, the bytes are wrapped in a ForwardingResponseBody so callers
 * further up still receive the full body the logging consumed. Util holds the helpers: stream
 * copying, URL decoding, plaintext detection, JSON pretty printing with a manual fallback, and
 * chunked logcat output.
 */
package com.lanvitor.fengche.fcnetwork;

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

/**
 * LogCat Interceptor
 *
 * @see okhttp3.Request
 * @see okhttp3.Response
 */
@SuppressWarnings("WeakerAccess")
public class NetworkLogInterceptor implements Interceptor {

    /**
     * Size of the read buffer in copyLarge: 4096 bytes per read call.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    /**
     * Log tag
     */
    private static final String TAG_LOG = "=FengChe=";

    public NetworkLogInterceptor() {

    }

    /**
     * Decodes the full URL for display; the emptiness check turns any empty result into "" so the
     * log format never sees null.
     */
    private static String getDecodeUrl(Request request) {
        String url = Util.decodeUrl(request.url().toString());
        return TextUtils.isEmpty(url) ? "" : url;
    }

    /**
     * Builds the request's header and body text. Content-Type and Content-Length come from the
     * body first, because they can be absent from the header list. Same-named headers are then
     * skipped to avoid printing them twice. A null request yields "". An IOException from writing
     * the body propagates to intercept.
     */
    private static String getHeadersContent(Request clone) throws IOException {
        StringBuilder headers = new StringBuilder(256);
        if (clone != null) {
            final RequestBody copy = clone.body();
            if (copy != null) {
                if (copy.contentType() != null) {
                    headers.append("Content-Type: ").append(copy.contentType()).append("\n");
                }
                // A length of -1 means unknown, so no line is printed for it.
                if (copy.contentLength() != -1) {
                    headers.append("Content-Length: ").append(copy.contentLength()).append("\n");
                }
            }
            Headers headers0 = clone.headers();
            for (int i = 0, count = headers0.size(); i < count; i++) {
                String name = headers0.name(i);
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    headers.append(name).append(": ").append(headers0.value(i)).append("\n");
                }
            }
            if (copy != null) {
                // The body is serialised into a fresh Buffer so its bytes can be inspected.
                final Buffer buffer = new Buffer();
                copy.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = copy.contentType();
                boolean canLogging = true;
                if (contentType != null) {
                    // Multipart bodies are never printed. Any other type supplies its declared
                    // charset, falling back to UTF-8.
                    canLogging = !contentType.toString().startsWith("multipart/form-data");
                    charset = contentType.charset(Charset.forName("UTF-8"));
                }
                // Only the first 64 bytes are sampled to decide this. The printed body is
                // URL-decoded, so a form body like a%20b shows as "a b".
                if (canLogging && Util.isPlaintextBuffer(buffer)) {
                    headers.append(Util.decodeUrl(buffer.readString(charset)));
                }
            }
        }

        return headers.toString();
    }

    /**
     * Reads the whole response body into memory, logs it, and returns the bytes so the caller can
     * rebuild the body. Returns null when the body was not read (no body, a non-text or event-stream
     * type), so the caller keeps the original response; an IO error is thrown to the caller.
     */
    private static byte[] cloneInputStreamToBytes(Response resp) throws IOException {
        ResponseBody body = resp.body();
        if (body == null) {
            return null;
        }
        try {
            String thread = Thread.currentThread().getName();
            MediaType contentType = body.contentType();
            // Event streams are checked before the json/text test because "text/event-stream"
            // contains "text" and would otherwise be read in full. For these types only a small
            // object is logged, e.g. {"MediaType":"image/png"}, and the body is left untouched.
            if (contentType == null || contentType.toString().contains("event-stream") ||
                    !(contentType.toString().contains("json") || contentType.toString().contains("text"))) {
                String contentType1 = contentType == null ? "Undefined" : contentType.toString();
                String content = String.format("{\"MediaType\":\"%s\"}", contentType1);
                Util.logLongMessage(TAG_LOG, String.format(Locale.CHINA,
                        "Response JSON On %s:\n\n" + "%s\n\n" + ">>>>>Over>>>>>Over>>>>>",
                        thread, Util.formatJson(content)));
                return null;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // This drains the body's stream, so the original body cannot be read again. Returning
            // the bytes lets intercept rebuild it.
            Util.copyStream(body.byteStream(), baos);
            byte[] bytesArray = baos.toByteArray();
            Util.closeStream(baos);
            MediaType mediaType = body.contentType();
            // The charset comes from the media type, with UTF-8 used both when the type is missing
            // and when it declares none.
            Charset charSet = mediaType != null ? mediaType.charset(okhttp3.internal.Util.UTF_8) : okhttp3.internal.Util.UTF_8;
            String content = mediaType == null || mediaType.toString() == null ||
                    mediaType.toString().startsWith("image/") ? "{\"Content\": \"NOT Plain Text T.T\"}" :
                    new String(bytesArray, charSet == null ? okhttp3.internal.Util.UTF_8 : charSet);
            // The status and headers are logged only on this path. Skipped bodies get the
            // MediaType line alone.
            Util.logLongMessage(TAG_LOG, String.format(Locale.CHINA,
                    "Thread: %s\n" + "Receive Response on url \n--> %s\n" + "ResponseCode:%s\n" + "Headers:\n%s\n",
                    thread, resp.request().url(), resp.code(), resp.headers()));
            Util.logLongMessage(TAG_LOG, String.format(Locale.CHINA,
                    "Response JSON On %s:\n\n" + "%s\n\n" + ">>>>>Over>>>>>Over>>>>>",
                    thread, Util.formatJson(content)));
            return bytesArray;
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after printing, so the failure reaches intercept and the whole call fails.
            throw e;
        }
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        final Request original = chain.request();
        // The call proceeds before anything is logged, so the request log appears after the
        // response arrives. If proceed throws, nothing is logged.
        final Response response = chain.proceed(original);
        String thread = Thread.currentThread().getName();
        final String request = getDecodeUrl(original);
        String urlInfo = String.format(Locale.CHINA,
                "Thread: %s\n" + "Request Url \n>>>%s\n>>>%s\n" + "DecodeUrl:%s\n" + "Headers:\n%s\n" + "-----End-----End-----",
                thread, original.method(), original.url(), request, getHeadersContent(original));
        Util.logLongMessage(TAG_LOG, urlInfo);
        // A null result means the body was never read, so the original response can be returned as
        // is.
        byte[] clone = cloneInputStreamToBytes(response);
        if (clone != null) {
            ResponseBody body = response.body();
            ByteArrayInputStream bais = new ByteArrayInputStream(clone);
            // The original body is kept only to supply the content type and length. Its bytes now
            // come from the in-memory copy.
            return response.newBuilder().body(new ForwardingResponseBody(body, bais)).build();
        }
        return response;
    }

    /**
     * Replays an already-buffered body. It reports the wrapped body's content type and length but
     * reads from the given stream. The constructor is private, so only the outer class creates it.
     */
    public static class ForwardingResponseBody extends ResponseBody {

        private final ResponseBody mBody;

        private final BufferedSource mInterceptedSource;

        private ForwardingResponseBody(ResponseBody responseBody, InputStream input) {
            this.mBody = responseBody;
            // Wrapped once and reused, so repeated source() calls share one read position.
            mInterceptedSource = Okio.buffer(Okio.source(input));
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

    @Instrumented
    @NBSInstrumented
    public static class Util {

        private Util() {
            //Util Class.
        }

        public static void logLongMessage(String tag, String message) {
            longLogDebug(tag, message);
        }

        public static String decodeUrl(String url) {
            return decodeUri(url);
        }

        public static boolean isPlaintextBuffer(Buffer buffer) {
            return isPlaintext(buffer);
        }

        @SuppressWarnings("EmptyCatchBlock")
        private static void closeQuietly(OutputStream output) {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }

        @SuppressWarnings("SameParameterValue")
        private static int copy(InputStream src, OutputStream output) throws IOException {
            long count = copyLarge(src, output);
            // Counts above Integer.MAX_VALUE are reported as -1, although the bytes have all been
            // copied.
            if (count > Integer.MAX_VALUE) {
                return -1;
            }
            return (int) count;
        }

        /**
         * Reads until end of stream and leaves both streams open. Closing them is up to the
         * caller.
         */
        private static long copyLarge(InputStream input, OutputStream output) throws IOException {
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            long count = 0;
            int n;
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
                count += n;
            }
            return count;
        }

        public static int copyStream(InputStream src, OutputStream out) throws IOException {
            return copy(src, out);
        }

        private static String decodeUri(String url) {
            return replacer(url);
        }

        public static void closeStream(OutputStream output) {
            closeQuietly(output);
        }

        public static String formatJson(String json) {
            return jsonFormat(json);
        }

        /**
         * Splits the message at its last valid line break.
         *
         * @param message message support
         * @return the string[] contains two element.
         * the first element is valid of start index to last valid index
         * the second element is the invalid of end of string what after last valid index.
         */
        private static String[] findLastValidReIndex(String message) {
            // Example: "ab\ncd" has its last newline at index 2, giving {"ab", "\ncd"}. When there
            // is no newline, or it sits at index 0 or 1, the whole message is the head and the
            // tail is "".
            String[] ret = new String[2];
            int len = message.length();
            StringBuilder logBuffer = new StringBuilder(message);
            int last = logBuffer.lastIndexOf("\n");
            last = last == 1 || last == 0 ? len : last;
            ret[1] = last == len || last == -1 ? "" : logBuffer.substring(last);
            ret[0] = last == len || last == -1 ? message : logBuffer.delete(last, len).toString();
            return ret;
        }

        private static String getLevelStr(int level) {
            // Returns one tab per level. Zero or negative levels give "".
            StringBuilder levelStr = new StringBuilder(level + 16);
            for (int levelI = 0; levelI < level; levelI++) {
                levelStr.append("\t");
            }
            return levelStr.toString();
        }

        private static boolean isPlaintext(Buffer buffer) {
            try {
                Buffer prefix = new Buffer();
                // copyTo does not consume the source, so the caller can still read the full body
                // afterwards. The check looks at no more than 64 bytes and 16 code points.
                long byteCount = buffer.size() < 64 ? buffer.size() : 64;
                buffer.copyTo(prefix, 0, byteCount);
                for (int i = 0; i < 16; i++) {
                    if (prefix.exhausted()) {
                        break;
                    }
                    int codePoint = prefix.readUtf8CodePoint();
                    // Tabs, newlines and other whitespace controls are allowed. Any other control
                    // character marks the data as binary. An empty buffer counts as plaintext.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false;
                    }
                }
                return true;
            } catch (EOFException e) {
                return false;
            }
        }

        /**
         * Pretty-prints with an indent of four. Text that starts with neither "{" nor "[" returns
         * null. Text that starts like JSON but fails to parse goes to jsonFormatManual.
         */
        private static String jsonFormat(String json) {
            String jsonStr = null;
            try {
                if (json.startsWith("{")) {
                    JSONObject jsonO = new JSONObject(json);
                    jsonStr = NBSJSONObjectInstrumentation.toString(jsonO, 4);
                } else if (json.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(json);
                    jsonStr = NBSJSONArrayInstrumentation.toString(jsonArray, 4);
                }
                if (!TextUtils.isEmpty(jsonStr)) {
                    // Removes every backslash, which turns escaped slashes "\/" into "/" and also
                    // strips the escapes before quotes.
                    jsonStr = jsonStr.replace("\\", "");
                }
            } catch (JSONException j0) {
                jsonStr = jsonFormatManual(json);
                j0.getMessage();
            }
            return jsonStr;
        }

        /**
         * Indents by brackets and braces alone, with no tracking of string literals, so such
         * characters inside quoted values are also laid out. Example: {"a":"x","b":2} becomes
         * "{\n\t\"a\":\"x\",\n\t\"b\":2\n}".
         */
        private static String jsonFormatManual(String json) {
            char lastC = '*';
            StringBuilder jsonFormatB = new StringBuilder(json.length());
            for (int i = 0, level = 0;; ) {
                if (i >= json.length()) {
                    return jsonFormatB.toString();
                }
                char charI = json.charAt(i);
                // Indents only at the start of a new line and only while inside at least one
                // bracket.
                if (level > 0 && '\n' == jsonFormatB.charAt(jsonFormatB.length() - 1)) {
                    jsonFormatB.append(getLevelStr(level));
                }
                switch (charI) {
                    case '{':
                    case '[':
                        jsonFormatB.append(charI);
                        jsonFormatB.append("\n");
                        level++;
                        break;
                    case ',':
                        jsonFormatB.append(charI);
                        // A comma gets a line break only after a closing quote, brace or bracket,
                        // so "1,2" stays on one line.
                        jsonFormatB.append(appendShifter(lastC));
                        break;
                    case '}':
                    case ']':
                        jsonFormatB.append("\n");
                        level--;
                        jsonFormatB.append(getLevelStr(level));
                        jsonFormatB.append(charI);
                        break;
                    default:
                        jsonFormatB.append(charI);
                        break;
                }
                lastC = charI;
                i++;
            }
        }

        /**
         * Splits the message into logcat entries of at most 3072 characters. Each cut falls at the
         * chunk's last newline, and the remainder of that chunk is carried into the next message
         * behind an added "\n". Every 100 entries it pauses 32 ms and notes a slow call for
         * StrictMode. Any exception stops logging silently.
         */
        private static void longLogDebug(String tag, @NonNull String message) {
            int once = 3072;
            int i = 0;
            try {
                while (message.length() > once) {
                    StringBuilder logBuffer = new StringBuilder(message);
                    String[] out = findLastValidReIndex(logBuffer.substring(0, once));
                    String print = out[0];
                    Log.d(tag, print);
                    // The carried-over tail plus the text after the first 3072 characters forms
                    // the next message, so no text is dropped.
                    message = "\n" + out[1] + logBuffer.delete(0, once);
                    if (++i % 100 == 0) {
                        StrictMode.noteSlowCall("wait to flush logcat");
                        SystemClock.sleep(32L);
                    }
                }
                Log.d(tag, message);
            } catch (Exception e) {
                e.getMessage();
                e.getCause();
            }
        }

        private static String replacer(String url) {
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            // If decoding throws, the string is returned with the two replacements below already
            // applied. Example: "a%zz+b" becomes "a%25zz%2Bb", then decodes back to "a%zz+b".
            String decode = url;
            try {
                // 防御性处理一次：转义后面不是两位十六进制数的 %。
                decode = decode.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                // 保留原始的加号，避免被解码成空格。
                decode = decode.replaceAll("\\+", "%2B");
                decode = URLDecoder.decode(decode, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return decode;
        }

        /**
         * Returns a newline only when the character before the comma ends a string, object or
         * array.
         */
        private static String appendShifter(char lastC) {
            if (lastC == '"' || lastC == '}' || lastC == ']') {
                return "\n";
            }
            return "";
        }
    }

}
