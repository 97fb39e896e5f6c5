package standin;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The HTTP plumbing the server stand-ins share, on okhttp3's MockWebServer: it listens on 127.0.0.1
 * at the port given (0 for a free one) from {@link #start()} to {@link #stop()}; {@link #url()} is the
 * base URL with a trailing slash. Each request reaches the stand-in's {@link #route} read once: its
 * method, its path with doubled slashes merged (the same path, as a web server reads it), its query
 * and form parameters decoded once, its body as sent and its headers. The answer helpers write JSON,
 * bytes of a content type, a 404, a file in the byte range asked for, and read a multipart body.
 * Each connection is served on its own thread: a stand-in may be asked again while an answer is open.
 */
public abstract class StandInServer<S extends StandInServer<S>> {

    /** A request as a stand-in reads it. */
    public static final class Request {
        public final String method;
        /** The path, beginning with "/", doubled slashes merged. */
        public final String path;
        /** The parameters of the query string, decoded once, in order. */
        public final Map<String, String> query;
        /** The fields of an application/x-www-form-urlencoded body, decoded once, in order (else empty). */
        public final Map<String, String> form;
        /** The query's parameters, then the form's fields (a field replaces a parameter of its name). */
        public final Map<String, String> params;
        public final byte[] body;
        public final Headers headers;

        Request(RecordedRequest request) {
            HttpUrl url = request.getRequestUrl();
            method = request.getMethod();
            path = ("/" + String.join("/", url.pathSegments())).replaceAll("/{2,}", "/");
            body = request.getBody().readByteArray();
            headers = request.getHeaders();
            Map<String, String> query = new LinkedHashMap<>();
            parseQuery(url.encodedQuery(), query);
            Map<String, String> form = new LinkedHashMap<>();
            String type = headers.get("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), form);
            }
            Map<String, String> params = new LinkedHashMap<>(query);
            params.putAll(form);
            this.query = Collections.unmodifiableMap(query);
            this.form = Collections.unmodifiableMap(form);
            this.params = Collections.unmodifiableMap(params);
        }

        public String header(String name) {
            return headers.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** One part of a multipart/form-data body. */
    public static final class Part {
        public final String name;
        /** The file name sent with the part, null for a plain field. */
        public final String filename;
        public final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final InetAddress address;
    private final int port;

    /** Listens on 127.0.0.1 at the given port (0 for a free one) once started. */
    protected StandInServer(int port) throws IOException {
        address = InetAddress.getByName("127.0.0.1");
        this.port = port;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return route(new Request(request));
            }
        });
    }

    /** The answer to a request. */
    protected abstract MockResponse route(Request request);

    @SuppressWarnings("unchecked")
    public S start() {
        try {
            server.start(address, port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return (S) this;
    }

    public void stop() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** The answer as JSON (status 200), or 404 when there is none (null). */
    protected static MockResponse json(Object answer) {
        if (answer == null) {
            return notFound();
        }
        return bytes(200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The bytes (none when null) with the status and, unless null, the content type. */
    protected static MockResponse bytes(int status, String type, byte[] body) {
        MockResponse response = new MockResponse().setResponseCode(status).setBody(new Buffer().write(body == null ? new byte[0] : body));
        if (type != null) {
            response.setHeader("Content-Type", type);
        }
        return response;
    }

    /** 404 with an empty body. */
    protected static MockResponse notFound() {
        return new MockResponse().setResponseCode(404);
    }

    /**
     * Answers "Range: bytes=FROM-TO" (or "FROM-") with 206 and that part of the file, a range past its
     * end with 416, any other request with the whole file; the file's parts go with the content type.
     */
    protected static MockResponse range(Request request, String type, byte[] file) {
        String range = request.header("Range");
        if (range == null || !range.startsWith("bytes=")) {
            return bytes(200, type, file);
        }
        String[] fromTo = range.substring("bytes=".length()).split("-", -1);
        int from = Integer.parseInt(fromTo[0].trim());
        int to = fromTo.length < 2 || fromTo[1].trim().isEmpty() ? file.length - 1
                : Math.min(Integer.parseInt(fromTo[1].trim()), file.length - 1);
        if (from >= file.length || from > to) {
            return bytes(416, "text/plain", new byte[0]).setHeader("Content-Range", "bytes */" + file.length);
        }
        byte[] part = new byte[to - from + 1];
        System.arraycopy(file, from, part, 0, part.length);
        return bytes(206, type, part).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
    }

    /** The parts of a multipart/form-data body, in order; none when the request is not multipart. */
    protected static List<Part> multipart(Request request) {
        List<Part> parts = new ArrayList<>();
        String type = request.header("Content-Type");
        String boundary = null;
        for (String each : (type == null ? "" : type).split(";")) {
            each = each.trim();
            if (each.startsWith("boundary=")) {
                boundary = each.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return parts;
        }
        byte[] body = request.body;
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> starts = new ArrayList<>();
        for (int i = indexOf(body, mark, 0); i >= 0; i = indexOf(body, mark, i + mark.length)) {
            starts.add(i);
        }
        for (int s = 0; s + 1 < starts.size(); s++) {
            int from = starts.get(s) + mark.length + 2;
            int to = starts.get(s + 1) - 2;
            int headerEnd = indexOf(body, headersEnd, from);
            if (headerEnd < 0 || headerEnd > to) {
                continue;
            }
            String headers = new String(body, from, headerEnd - from, StandardCharsets.UTF_8);
            byte[] data = new byte[Math.max(0, to - headerEnd - 4)];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            parts.add(new Part(attribute(headers, "name"), attribute(headers, "filename"), data));
        }
        return parts;
    }

    /** The value of a Content-Disposition attribute (as in {@code ; name="file"}), or null. */
    private static String attribute(String headers, String key) {
        int index = headers.indexOf("; " + key + "=\"");
        if (index < 0) {
            return null;
        }
        int start = index + key.length() + 4;
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    /** Where the pattern first occurs in data at or after from, or -1. */
    protected static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Adds the pairs of a query string (or form body), each decoded once. */
    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Dotted versions compared part by part as numbers (the version servers' rule). */
    protected static int compare(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.split("\\.");
        String[] b = v2 == null ? new String[0] : v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Lower-case hex MD5 of a file the stand-in serves. */
    protected static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
