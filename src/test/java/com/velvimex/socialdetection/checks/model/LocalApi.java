package com.velvimex.socialdetection.checks.model;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The inspection API's server for a test: answers each path with the reply the test set for it,
 * and records the requests. The module's base URL setting (system property
 * socialdetection.api.url) points at it.
 */
final class LocalApi {

    /**
     * One recorded request. The query is kept raw (still URL-encoded), and an empty body is "".
     */
    static final class Seen {
        String method;
        String path;
        String query;
        String body;
    }

    /**
     * Written on the server's threads and read on the test thread.
     */
    final List<Seen> seen = new CopyOnWriteArrayList<>();
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final HttpServer server;

    LocalApi() throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Seen s = new Seen();
            s.method = exchange.getRequestMethod();
            s.path = exchange.getRequestURI().getPath();
            s.query = exchange.getRequestURI().getRawQuery();
            s.body = read(exchange.getRequestBody());
            seen.add(s);
            String reply = null;
            // Keys are path endings. A path with no matching key gets an empty 404.
            for (Map.Entry<String, String> e : replies.entrySet()) {
                if (s.path.endsWith(e.getKey())) {
                    reply = e.getValue();
                }
            }
            byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
            // Length -1 means no body; 0 would make HttpServer send a chunked response.
            exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Set only after start, when the chosen port is known.
        System.setProperty("socialdetection.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Setting the same ending again replaces the earlier reply.
     */
    void reply(String pathEnd, String json) {
        replies.put(pathEnd, json);
    }

    /**
     * Newest first; null when no request ended with pathEnd.
     */
    Seen last(String pathEnd) {
        for (int i = seen.size() - 1; i >= 0; i--) {
            if (seen.get(i).path.endsWith(pathEnd)) {
                return seen.get(i);
            }
        }
        return null;
    }

    void stop() {
        server.stop(0);
        // Cleared so nothing later reaches a stopped server; a test that needs another address
        // sets it after this.
        System.clearProperty("socialdetection.api.url");
    }

    /** Runs the main looper until done (answers come back on it). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Ten-second cap. Each pass runs queued main-looper work, then sleeps so the HTTP threads
        // can answer.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at end of stream, so the loop stops there.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
