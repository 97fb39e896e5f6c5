/*
 * Fetches a server timestamp over HTTP for clock synchronisation. Subclasses supply the query,
 * headers and body through overridable hooks, and parseResponseBody turns the status code and
 * response text into a time in milliseconds. currentTimeMillis builds the URL from baseUrl plus
 * the encoded query and opens a connection with 5-second timeouts and a TLS factory backed by the
 * platform's default trust store. It then sets headers, writes the optional UTF-8 body and reads
 * the response into memory. Any exception on that path is printed and becomes a null result, which
 * SyncedClock treats as a failed attempt.
 */
package com.lanvitor.android.sdk.clocksync;

import com.welvilio.sdk.agent.engine.external.HttpInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 *
 * 适用于http服务器的时间同步类
 *
 */
@Instrumented
@NBSInstrumented
public abstract class HttpClockSyncServer implements ClockSyncServer {

    /**
     * HTTP verb passed straight to setRequestMethod, e.g. GET or POST.
     */
    private final String method;
    private final String baseUrl;

    /**
     * url may already carry a query string; urlAppendQueries then joins the extra parameters with
     * & instead of ?.
     */
    public HttpClockSyncServer(String method, String url) {
        this.method = method;
        this.baseUrl = url;
    }


    /**
     * @return 返回请求的 HTTP headers，默认null
     */
    public Map<String, String> requestHeader() {
        return null;
    }

    /**
     * @return 返回请求的 HTTP body, 默认null
     */
    public String requestBody() {
        return null;
    }

    /**
     * @return 返回拼接到 baseUrl 后面的query
     */
    public Map<String, Object> requestQuery() {
        // Collection values become repeated key[]=item pairs, and null values or null items are
        // dropped; a null or empty map still leaves a trailing ? or & on the URL.
        return null;
    }

    /**
     * 需要子类去实现的逻辑
     *
     * @param responseCode server 返回的 http 状态码
     * @param responseBody server 返回的 http body
     * @return server的当前时间戳
     * @throws Exception 抛出的异常
     */
    public abstract Long parseResponseBody(int responseCode, String responseBody) throws Exception;

    /**
     * Final, so every subclass goes through the same request path. Exceptions from building the
     * URL, from the network or from parseResponseBody all end in the catch and return null. An
     * AssertionError from the TLS setup is an Error, so it is not caught here.
     */
    @Override
    public final Long currentTimeMillis() {
        try {
            HttpURLConnection connection = openHttpUrlConnection(method, urlAppendQueries(baseUrl, requestQuery()));

            // 330 is only the starting capacity; the buffer grows for longer responses.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(330);
            // 获取数据上传的数据
            String bodyString = requestBody();
            // A null body means no stream, which later turns output off so nothing is written.
            InputStream bodyInput = bodyString == null ? null : new ByteArrayInputStream(bodyString.getBytes("utf-8"));

            // The raw cast lets the String-valued header map pass as Map<String, Object>; each
            // value is written with toString.
            int statusCode = connectToServerWriteAndRead(connection, (Map) requestHeader(), bodyInput, baos);

            // For statuses where getInputStream throws, 400 and above in HttpURLConnection, the
            // text passed here is empty because the error stream is never read, so
            // parseResponseBody should check responseCode first.
            return parseResponseBody(statusCode, baos.toString("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Closeable is a subtype of AutoCloseable, so Closeable arguments bind to this more specific
     * overload; close failures are ignored.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1, then flushes; neither stream is closed
     * here.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    /**
     * Example: {id=5, tags=[a, b]} gives id=5&tags[]=a&tags[]=b, in map iteration order. Only
     * values are URL-encoded as UTF-8; keys and the [] suffix are written as they are. A null or
     * empty map gives an empty string.
     */
    private static String formUrlEncoded(Map<String, Object> params) throws UnsupportedEncodingException {
        if (params == null || params.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(params.size() * 33);
        for (Map.Entry<String, Object> entries : params.entrySet()) {
            Object entryValueObj = entries.getValue();
            if (entryValueObj instanceof Collection) {
                Collection o = (Collection) entryValueObj;
                for (Object o1 : o) {
                    if (o1 != null) {
                        // The & separator goes before every pair except the first one written, so
                        // skipped nulls never leave doubled separators.
                        if (sb.length() > 0) {
                            sb.append('&');
                        }
                        sb.append(entries.getKey());
                        sb.append('[');
                        sb.append(']');
                        sb.append('=');
                        sb.append(URLEncoder.encode(o1.toString(), "UTF-8"));
                    }
                }
            } else {
                if (entryValueObj != null) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(entries.getKey());
                    sb.append('=');
                    sb.append(URLEncoder.encode(entryValueObj.toString(), "UTF-8"));
                }
            }
        }
        return sb.toString();
    }

    /**
     * The method, timeouts and request properties must all be set before connect, which happens
     * later in connectToServerWriteAndRead.
     */
    private static HttpURLConnection openHttpUrlConnection(String method, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(
                HttpInstrumentation.openConnection(new URL(url).openConnection()));
        connection.setRequestMethod(method);
        // connected 之前只能设置 header
        connection.setConnectTimeout(5 * 1000);
        connection.setReadTimeout(5 * 1000);

        connection.setDoInput(true);
        // Output is enabled here and turned off again before connect when no body is sent.
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Connection", "Keep-Alive");

        // HTTPS 使用系统默认的证书校验
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            // HTTPS connections get a socket factory built on the platform's default trust
            // manager, so server certificates are checked against the system store.
            httpsConnection.setSSLSocketFactory(tlsSocketFactory(systemDefaultX509TrustManager()));
        }
        return connection;
    }

    /**
     * Passing a null KeyStore makes the factory use the platform's default trust store. More than
     * one trust manager, or one that is not X509, throws IllegalStateException.
     */
    private static X509TrustManager systemDefaultX509TrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            throw new AssertionError(); // The system has no TLS. Just give up.
        }
    }

    private static SSLSocketFactory tlsSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new AssertionError(e); // The system has no TLS. Just give up.
        }
    }

    private static String urlAppendQueries(String url, Map<String, Object> queries) {
        String params;
        try {
            params = formUrlEncoded(queries);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + params;
    }

    /**
     * Headers and setDoOutput are applied before connect because they cannot change once the
     * connection is made. The body stream is copied, closed and set to null so the finally block
     * does not close it again. The status code is read first; if getInputStream then throws, the
     * exception is swallowed and the status is still returned with nothing copied. The finally
     * block closes every stream, including the caller's output, but closing a
     * ByteArrayOutputStream has no effect, so its contents stay readable.
     */
    private static int connectToServerWriteAndRead(HttpURLConnection connection,
                                                   Map<String, Object> headers,
                                                   InputStream requestContentFromInputStream,
                                                   OutputStream toOutputStream) throws IOException {
        InputStream resultIn = null;
        OutputStream httpOut = null;
        try {
            // 添加自定义的 header
            if (headers != null) {
                for (Map.Entry<String, Object> entry : headers.entrySet()) {
                    // A null header value throws NullPointerException here.
                    connection.setRequestProperty(entry.getKey(), entry.getValue().toString());
                }
            }
            // 开始连接
            connection.setDoOutput(requestContentFromInputStream != null);
            connection.connect();
            // 准备写入 requestBody
            if (requestContentFromInputStream != null) {
                httpOut = connection.getOutputStream();
                copy(requestContentFromInputStream, httpOut);
                closeQuietly(requestContentFromInputStream); // 已经读完就可以顺序关闭了
                requestContentFromInputStream = null;
            }
            // 准备读取响应结果
            int statusCode = connection.getResponseCode();
            try {
                resultIn = connection.getInputStream();
                if (resultIn != null && toOutputStream != null) {
                    copy(resultIn, toOutputStream);
                }
            } catch (IOException e) {
                // IOException 不再抛出
            }
            return statusCode;
        } finally {
            closeQuietly(httpOut);
            closeQuietly(resultIn);
            closeQuietly(requestContentFromInputStream);
            closeQuietly(toOutputStream);
        }
    }


}
