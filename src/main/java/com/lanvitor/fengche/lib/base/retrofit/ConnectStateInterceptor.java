/*
 * Logs HTTP exchanges passing through OkHttp to logcat under the tag FengChe: after the call
 * returns it prints the request method, raw and URL-decoded address, headers and readable body,
 * then the response code, headers and the body pretty-printed as JSON. Reading the response body
 * uses it up, so intercept copies it into a byte array and returns a rebuilt response whose
 * ForwardingResponseBody replays those bytes. The nested Util class supplies stream copying, JSON
 * formatting with a hand-written fallback indenter, and splitting of long messages across several
 * log lines.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import android.os.StrictMode;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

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
import okhttp3.HttpUrl;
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
 * Custom OkHttp Interceptor for android.util.Log logging
 * just simple
 */
public class ConnectStateInterceptor implements Interceptor {

    /**
     * Chunk size, 4096 bytes, used by Util.copyLarge for each read.
     */
    private final static int DEFAULT_BUFFER_SIZE = 1024 * 4;

    /**
     * Judges a body as text by decoding at most 16 code points from its first 64 bytes; any ISO
     * control character that is not whitespace marks it as binary, so "a=1\n" passes while a NUL
     * byte fails, and an empty buffer counts as text.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            // Copies rather than reads, so the caller's buffer keeps every byte for readString
            // afterwards.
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
     * Proceeds first, so nothing about the request is logged until a response arrives, and an
     * exception from proceed skips all logging.
     */
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originallyRequest = chain.request();
        Response response = chain.proceed(originallyRequest);

        Locale locale = Locale.CHINA;
        Log.d("FengChe", String.format(locale,
                        "Thread: %s\nRequest Url \n>>>%s\n>>>%s\n" +
                                "DecodeUrl:%s\n"
                                + "Headers:\n%s\n" +
                                "-----End-----End-----"
                        , Thread.currentThread().getName()
                        , originallyRequest.method(), originallyRequest.url(),
                        getDecodeUrl(originallyRequest),
                        getHeadersContent(originallyRequest)));
        // This drains the original body; when bytes come back the response is rebuilt around a
        // body that replays them, and on null (no body or a read failure) the original response is
        // returned as it is.
        byte[] bytes = cloneInputStreamToBytes(response);
        return bytes != null
                ? response.newBuilder()
                .body(new ForwardingResponseBody(response.body(), new ByteArrayInputStream(bytes)))
                .build()
                : response;
    }

    /**
     * Turns %-escapes and '+' in the full URL back into readable characters for the log.
     */
    private static String getDecodeUrl(Request originallyRequest) {
        HttpUrl url = originallyRequest.url();
        String decode = URLDecoder.decode(url.toString());
        return TextUtils.isEmpty(decode) ? "" : decode;
    }

    /**
     * Besides the headers, this also appends the request body: first Content-Type and
     * Content-Length taken from the body, then every request header except those two, then the
     * URL-decoded text of the body.
     */
    private static String getHeadersContent(Request originallyRequest) throws IOException {
        StringBuilder headersContent = new StringBuilder(256);
        if (originallyRequest != null) {
            RequestBody requestBody = originallyRequest.body();
            if (requestBody != null) {
                if (requestBody.contentType() != null) {
                    headersContent.append("Content-Type: ").append(requestBody.contentType()).append("\n");
                }
                // OkHttp reports -1 when the body length is unknown, so the line is left out in
                // that case.
                if (requestBody.contentLength() != -1) {
                    headersContent.append("Content-Length: ").append(requestBody.contentLength()).append("\n");
                }
            }
            Headers headers = originallyRequest.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    headersContent.append(name).append(": ").append(headers.value(i)).append("\n");
                }
            }
            if (requestBody != null) {
                Buffer buffer = new Buffer();
                // Writes the body a second time into a local buffer purely so it can be read for
                // the log.
                requestBody.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType;
                // Despite its name this stays true when the body has no content type or is not
                // multipart/form-data, and only then is the body printed.
                boolean isMultiPart = true;
                if ((contentType = requestBody.contentType()) != null) {
                    isMultiPart = !contentType.toString().startsWith("multipart/form-data");
                    // The charset named in the content type wins; UTF-8 is used when it names
                    // none.
                    charset = contentType.charset(Charset.forName("UTF-8"));
                }
                // Multipart bodies and bodies that look binary are left out of the log.
                if (isMultiPart && isPlaintext(buffer)) {
                    // A stray "%" in the body is not URL encoding, so the raw body is appended.
                    String content = buffer.readString(charset);
                    try {
                        headersContent.append(URLDecoder.decode(content));
                    } catch (IllegalArgumentException e) {
                        headersContent.append(content);
                    }
                }
            }
        }
        return headersContent.toString();
    }


    /**
     * Reads the whole response body into memory, logs the response line, headers and body, and
     * returns the bytes; it returns null when there is no body or reading fails.
     */
    private static byte[] cloneInputStreamToBytes(Response response) {
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return null;
        }
        byte[] data = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            InputStream inputStream = responseBody.byteStream();
            Util.copy(inputStream, bos);
            data = bos.toByteArray();
            Util.closeQuietly(bos);
            String plainResponseContent = null;
            // Logged instead of the body when there is no content type or the type is an image,
            // since those bytes are not readable text.
            String placeHolder = "{\"Content\": \"NOT Plain Text T.T\"}";
            Charset charset = okhttp3.internal.Util.UTF_8;
            MediaType contentType;
            if ((contentType = responseBody.contentType()) != null) {
                // Falls back to UTF-8 when the content type names no charset.
                charset = contentType.charset(okhttp3.internal.Util.UTF_8);
            }
            if (contentType == null
                    || contentType.toString() == null
                    || contentType.toString().startsWith("image/")
                    ) {
                plainResponseContent = placeHolder;
            } else {
                plainResponseContent = new String(data, charset == null ? okhttp3.internal.Util.UTF_8 : charset);
            }
            String threadName = Thread.currentThread().getName();
            Log.d("FengChe", String.format(Locale.CHINA,
                    "Thread: %s\n" +
                            "Receive Response on url \n"
                            + "--> %s\n" +
                            "ResponseCode:%s\n" +
                            "Headers:\n%s\n"
                    , threadName,
                    response.request().url(),
                    response.code(), response.headers()));

            // Goes through longLogDebug so long bodies are split instead of cut off; a body
            // starting with neither "{" nor "[" makes jsonFormat return null, which prints as
            // "null".
            Util.longLogDebug("FengChe", String.format(Locale.CHINA,
                    "Response JSON On %s:\n\n%s\n\n" +
                            ">>>>>Over>>>>>Over>>>>>"
                    , threadName
                    , Util.jsonFormat(plainResponseContent)));

        } catch (IOException e) {
            // Returning null makes intercept hand back the original response.
            e.printStackTrace();
            return null;
        }

        return data;
    }

    /**
     * Keeps the original content type and length but serves its bytes from the copy captured in
     * intercept.
     */
    static class ForwardingResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private final BufferedSource mInterceptedSource;

        private ForwardingResponseBody(ResponseBody body, InputStream inputStream) {
            mBody = body;
            // The source is built once over the byte stream, so the body can be read through only
            // one time.
            mInterceptedSource = Okio.buffer(Okio.source(inputStream));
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

    /**
     * Static helpers for stream copying, JSON layout and chunked logging; the private constructor
     * prevents instances.
     */
    @NBSInstrumented
    static class Util {
        private Util() {
        }

        private static void closeQuietly(OutputStream output) {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException ignored) {
                // ignore
            }
        }

        /**
         * Every byte is still copied when the total exceeds Integer.MAX_VALUE; only the returned
         * count becomes -1.
         */
        private static int copy(InputStream input, OutputStream output)
                throws IOException {
            long count = copyLarge(input, output);
            if (count > Integer.MAX_VALUE) {
                return -1;
            }
            return (int) count;
        }

        /**
         * Reads 4096-byte chunks until read returns -1 and closes neither stream.
         */
        private static long copyLarge(InputStream input, OutputStream output)
                throws IOException {
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            long count = 0;
            int n = 0;
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
                count += n;
            }
            return count;
        }


        /**
         * Text starting with "{" is parsed as an object and text starting with "[" as an array,
         * each laid out with an indent of 4; anything else, including text with leading spaces,
         * returns null.
         */
        private static String jsonFormat(String string) {
            String message = null;
            try {
                if (string.startsWith("{")) {
                    JSONObject init = NBSJSONObjectInstrumentation.init(string);
                    message = !(init instanceof JSONObject) ? init.toString(4) : NBSJSONObjectInstrumentation.toString(init, 4);
                } else if (string.startsWith("[")) {
                    JSONArray init = NBSJSONArrayInstrumentation.init(string);
                    message = !(init instanceof JSONArray) ? init.toString(4) : NBSJSONArrayInstrumentation.toString(init, 4);
                }
                if (!TextUtils.isEmpty(message)) {
                    // Strips every backslash, including escapes inside string values, so \" inside
                    // a value becomes a bare quote.
                    message = message.replace("\\", "");
                }
            } catch (JSONException e) {
                // On a parse error the text is laid out by the hand-written indenter instead.
                message = jsonFormatManual(string);
                Log.e("OkHttp", e.getMessage(), e);
            }
            return message;
        }

        /**
         * Indents character by character without tracking quotes, so brackets and commas inside
         * string values also break lines; for example {"a":1,"b":2} becomes "{", a newline, a tab,
         * "a":1,"b":2, a newline and "}", since a comma after a digit gets no line break.
         */
        private static String jsonFormatManual(String json) {
            int level = 0;
            char beforeChar = '*';
            char curChar = '*';
            StringBuilder jsonForMatStr = new StringBuilder(json.length());
            for (int index = 0, length = json.length(); index < length; index++) {
                curChar = json.charAt(index);
                //如果上一个添加的字符是换行，则先缩进
                if (level > 0 && '\n' == jsonForMatStr.charAt(jsonForMatStr.length() - 1)) {
                    jsonForMatStr.append(getLevelStr(level));
                }
                //如果当前字符是前方括号、前花括号做如下处理：
                if ((curChar == '[') || (curChar == '{')) {
                    //每出现一次括号都要换行
                    jsonForMatStr.append(curChar).append("\n");
                    level++;
                    //如果当前字符是后方括号、后花括号做如下处理：
                } else if ((curChar == ']') || (curChar == '}')) {
                    //后括号前先换行并缩进
                    jsonForMatStr.append("\n");
                    // Unbalanced closing brackets can push level below zero; getLevelStr then
                    // returns an empty string because its loop never runs.
                    level--;
                    jsonForMatStr.append(getLevelStr(level)).append(curChar);
                    //如果当前字符是逗号。逗号后面换行，并缩进
                } else if (curChar == ',') {
                    jsonForMatStr.append(curChar).append(appendShifter(beforeChar));
                } else {
                    //其他字符逐个添加
                    jsonForMatStr.append(curChar);
                }
                // The previous character decides, through appendShifter, whether the next comma
                // starts a new line.
                beforeChar = curChar;
            }
            return jsonForMatStr.toString();
        }

        /**
         * 返回指定次数的缩进字符串。每一次缩进一个制表符\t
         *
         * @param level 缩进次数
         * @return 缩进字符串
         */
        private static String getLevelStr(int level) {
            StringBuilder levelStr = new StringBuilder(level + 16);
            for (int levelI = 0; levelI < level; levelI++) {
                levelStr.append("\t");
            }
            return levelStr.toString();
        }

        /**
         * Logs messages longer than 3072 characters in pieces, each ending at the last newline
         * within its first 3072 characters. After every 100 pieces it sleeps 32 ms so logcat can
         * catch up, and any exception is logged instead of thrown.
         */
        private static void longLogDebug(String tag, @NonNull String msg) {
            int count = 0;
            try {
                //分段打印 防止过长的log只打印头部
                while (msg.length() > 3072) {
                    StringBuilder builder = new StringBuilder(msg);
                    final String substring = builder.substring(0, 3072);
                    String[] reIndexCantIgnoreFrontStr = findLastValidReIndex(substring);
                    Log.d(tag, reIndexCantIgnoreFrontStr[0]);
                    // Example: with 5000 characters and the last newline of the first 3072 at
                    // index 3000, 3000 characters are logged and the next message is a newline,
                    // the 72 carried characters and the last 1928, 2001 in all, so it goes out in
                    // one final call.
                    msg = '\n' + reIndexCantIgnoreFrontStr[1] + builder.delete(0, 3072);
                    if (++count % 100 == 0) {
                        StrictMode.noteSlowCall("wait to flush logcat");
                        SystemClock.sleep(32L);//休眠短暂时间 等待logcat刷新
                    }
                }
                Log.d(tag, msg);
            } catch (Exception e) {
                Log.e(tag, e.getMessage(), e.getCause());
            }
        }

        /**
         * Returns the text to log now in slot 0 and the tail to carry forward in slot 1. The tail
         * starts at the last newline; with no newline, or one at index 0 or 1, the whole piece is
         * logged and nothing is carried. Each carried message begins with the newline added in
         * longLogDebug, so splitting at index 0 would carry the whole piece forward and the
         * message would never shrink.
         */
        private static String[] findLastValidReIndex(String substring) {
            String[] output = new String[2];

            int totalIndex = substring.length();
            StringBuilder builder = new StringBuilder(substring);
            int indexCantIgnoreEnd = builder.lastIndexOf("\n");//解决因截取头部字符串而可能产生地换行符 把这一行分隔开始改为换行隔断
            int indexCantIgnoreStart = indexCantIgnoreEnd == 1 || indexCantIgnoreEnd == 0 ? totalIndex : indexCantIgnoreEnd;
            output[1] = indexCantIgnoreStart == -1 || indexCantIgnoreStart == totalIndex ? "" : builder.substring(indexCantIgnoreStart);
            output[0] = indexCantIgnoreStart == -1 || indexCantIgnoreStart == totalIndex ? substring : builder.delete(indexCantIgnoreStart, totalIndex).toString();
            return output;
        }

        /**
         * Only a comma that follows a quote or a closing bracket starts a new line; commas after
         * numbers, true, false or null stay on the same line.
         */
        private static String appendShifter(char beforeChar) {
            switch (beforeChar) {
                case '"':
                case '}':
                case ']':
                    return "\n";
            }
            return "";
        }
    }
}
