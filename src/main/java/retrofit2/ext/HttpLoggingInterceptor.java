/*
 * Logs one entry for the request, passes the request down the chain, then logs a second entry for
 * the response with the elapsed time. Bodies are logged only when their media type reads as text,
 * and the response body is copied so the caller can still read it.
 */
package retrofit2.ext;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each request and response to logcat: the lines at {@link Level#BASIC}, plus the headers
 * (but the skipped ones) at {@link Level#HEADERS}, plus the text bodies at {@link Level#BODY}.
 */
public final class HttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "HttpLogging";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    /**
     * NONE by default, so the interceptor only forwards until setLevel is called.
     */
    private volatile Level mLevel = Level.NONE;
    private volatile Set<String> mSkippedHeaders = Collections.emptySet();

    public HttpLoggingInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null");
        }
        mLevel = level;
        return this;
    }

    /**
     * Names are stored lower-cased and matched lower-cased in appendHeaders, so skipping
     * "Authorization" also hides "authorization". A null list or element throws
     * NullPointerException.
     */
    public HttpLoggingInterceptor setSkippedHeaders(List<String> headers) {
        Set<String> set = new HashSet<>();
        for (String header : headers) {
            set.add(header.toLowerCase());
        }
        mSkippedHeaders = set;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once, so one call logs at a single level even if setLevel runs meanwhile; the enum
        // order NONE < BASIC < HEADERS < BODY drives the compareTo checks below.
        Level level = mLevel;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder log = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        RequestBody requestBody = request.body();
        if (level.compareTo(Level.HEADERS) >= 0) {
            appendHeaders(log, request.headers());
        }
        if (level == Level.BODY && requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            log.append('\n').append(buffer.readString(charset(requestBody.contentType())));
        }
        Log.d(TAG, log.toString());

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds to milliseconds, truncated: 250,000,000 ns gives 250 ms, and 999,999 ns
        // gives 0 ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;

        // The URL comes from response.request(), the request that produced this response.
        log = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (level.compareTo(Level.HEADERS) >= 0) {
            appendHeaders(log, response.headers());
        }
        ResponseBody responseBody = response.body();
        if (level == Level.BODY && responseBody != null && isText(responseBody.contentType())) {
            BufferedSource source = responseBody.source();
            // request(Long.MAX_VALUE) buffers the whole body; reading from a clone leaves the
            // original buffer full, so the caller still receives the body.
            source.request(Long.MAX_VALUE);
            log.append('\n').append(source.buffer().clone().readString(charset(responseBody.contentType())));
        }
        Log.d(TAG, log.toString());
        return response;
    }

    private void appendHeaders(StringBuilder log, Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            if (!mSkippedHeaders.contains(headers.name(i).toLowerCase())) {
                log.append('\n').append(headers.name(i)).append(": ").append(headers.value(i));
            }
        }
    }

    private static boolean isText(MediaType contentType) {
        return contentType == null || "text".equals(contentType.type())
                || (contentType.subtype() != null && (contentType.subtype().contains("json")
                || contentType.subtype().contains("xml") || contentType.subtype().contains("x-www-form-urlencoded")));
    }

    /**
     * Falls back to UTF-8 when there is no content type or it names no charset.
     */
    private static Charset charset(MediaType contentType) {
        return contentType == null ? UTF_8 : contentType.charset(UTF_8);
    }
}
