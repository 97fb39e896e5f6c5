/*
 * A loopback HTTP server on a free port, with one context handling every path. POST and PUT store
 * the body in posted and answer with JSON holding the server URL for that path. Other methods look
 * the path up in files: a missing path gets 404, and a stored one is served from the Range start
 * to the end, with 206 when a Range header came and 200 otherwise. HEAD sends only the headers.
 * put and url give tests addresses on the bound port, bytes makes repeatable test data, and close
 * stops the server.
 */
package com.lanvitor.android.sdk.scmedia;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test HTTP server on this machine: GET/HEAD of stored bytes with "Range: bytes=N-" support, and
 * POST bodies kept per path. Each request's Range header is recorded.
 */
public class LocalMediaServer implements AutoCloseable {
    private final HttpServer server;
    /**
     * Keyed by request path; concurrent because the handler reads it on server threads while tests
     * add to it.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Holds the last body uploaded to each path; a later upload to the same path replaces it.
     * Uploads are not added to files, so a GET on that path still answers 404.
     */
    public final Map<String, byte[]> posted = new ConcurrentHashMap<>();
    /**
     * Gets one entry per GET or HEAD of a stored file, an empty string when no Range header came;
     * POSTs and missing paths add nothing. Tests count entries to count server fetches.
     */
    public final List<String> ranges = new CopyOnWriteArrayList<>();
    /** pause after each 8 KiB sent, to keep downloads running for a while */
    public volatile int chunkDelayMillis;

    public LocalMediaServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod()) || "PUT".equals(exchange.getRequestMethod())) {
                posted.put(path, readAll(exchange.getRequestBody()));
                byte[] answer = ("{\"url\":\"" + url(path) + "\"}").getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
                return;
            }
            byte[] data = files.get(path);
            if (data == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range == null ? "" : range);
            int start = 0;
            if (range != null && range.startsWith("bytes=")) {
                // Only the start of the "bytes=N-" form is read, and any end value is ignored. For
                // "bytes=60000-", substring(6, 11) gives 60000.
                start = Integer.parseInt(range.substring(6, range.indexOf('-')));
            }
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            // The remaining byte count; for 100,000 bytes from 60,000 this is 40,000.
            int length = data.length - start;
            if (range != null) {
                // For that case the header reads "bytes 60000-99999/100000".
                exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + (data.length - 1) + "/" + data.length);
            }
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            // A length of -1 tells the server there is no body, which is what HEAD needs. Any
            // Range header gives 206, even one with start 0.
            exchange.sendResponseHeaders(range != null ? 206 : 200, head ? -1 : length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    // Chunks are 8192 bytes, and the last may be shorter; for 100,000 bytes that
                    // is 12 full chunks and one of 1,696 bytes.
                    for (int at = start; at < data.length; at += 8192) {
                        out.write(data, at, Math.min(8192, data.length - at));
                        // The flush before each pause lets the client receive the chunk while the
                        // server waits, so progress shows up step by step.
                        if (chunkDelayMillis > 0) {
                            out.flush();
                            Thread.sleep(chunkDelayMillis);
                        }
                    }
                } catch (IOException | InterruptedException ignored) {
                    // the client went away
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String put(String path, byte[] data) {
        files.put(path, data);
        // Returns the same address url gives for the path.
        return url(path);
    }

    public String url(String path) {
        // Reads the port actually bound, since it was chosen at start.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public static byte[] bytes(int size, int seed) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            // Each byte is the low 8 bits of i*31 + seed; seed 1 gives 1, 32, 63 and so on.
            // Different seeds shift every byte, so files can be told apart.
            data[i] = (byte) (i * 31 + seed);
        }
        return data;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads until end of stream; the stream is left for the caller to close.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        // Delay 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }
}
