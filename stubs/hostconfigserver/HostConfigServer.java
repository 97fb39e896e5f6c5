package hostconfigserver;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in, on this machine, for the host config centre that the host set-up SDK asks
 * (com.lanvitor.android.sdk.config: SCConfig's HostService): POST app/config/getEnvs.json (form
 * app, token) answers the app's environments [{name, code}]; POST app/config/keys.json (form app,
 * token, type: an environment's code) answers that environment's hosts [{key, value}]. Answers are
 * the {code, msg, data} envelope, code 200; a known app asked with another token gets code 401 and
 * no data, an app never filled an empty list. Apps with their tokens, environments and hosts live
 * in memory; the caller adds them.
 */
public class HostConfigServer {

    private static class App {
        String token;
        final Map<String, String> envs = new LinkedHashMap<>();
        final Map<String, Map<String, String>> hosts = new LinkedHashMap<>();
    }

    private final MockWebServer server = new MockWebServer();
    private final InetAddress address;
    private final int port;
    private final Map<String, App> apps = new ConcurrentHashMap<>();

    public HostConfigServer(int port) throws IOException {
        address = InetAddress.getByName("127.0.0.1");
        this.port = port;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    public HostConfigServer start() {
        try {
            server.start(address, port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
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

    /** An app (SCConfig.AppType key) and the token its requests carry. */
    public void addApp(String app, String token) {
        apps.computeIfAbsent(app, k -> new App()).token = token;
    }

    /** One of the app's environments, e.g. code "PRO" named "线上". */
    public synchronized void addEnv(String app, String code, String name) {
        App a = apps.computeIfAbsent(app, k -> new App());
        a.envs.put(code, name);
        a.hosts.putIfAbsent(code, new LinkedHashMap<>());
    }

    /** A host key's value in one of the app's environments. */
    public synchronized void putHost(String app, String envCode, String key, String value) {
        App a = apps.computeIfAbsent(app, k -> new App());
        a.hosts.computeIfAbsent(envCode, k -> new LinkedHashMap<>()).put(key, value);
    }

    private MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = ("/" + String.join("/", url.pathSegments())).replaceAll("/{2,}", "/");
        Map<String, String> form = new LinkedHashMap<>();
        parseQuery(url.encodedQuery(), form);
        byte[] body = request.getBody().readByteArray();
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), form);
        }
        JSONObject answer;
        try {
            if (!"POST".equals(request.getMethod())) {
                answer = null;
            } else if (path.equals("/app/config/getEnvs.json")) {
                answer = envs(form.get("app"), form.get("token"));
            } else if (path.equals("/app/config/keys.json")) {
                answer = keys(form.get("app"), form.get("token"), form.get("type"));
            } else {
                answer = null;
            }
        } catch (JSONException e) {
            answer = null;
        }
        if (answer == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(answer.toString());
    }

    private synchronized JSONObject envs(String app, String token) throws JSONException {
        App a = apps.get(String.valueOf(app));
        if (a != null && a.token != null && !a.token.equals(token)) {
            return denied();
        }
        JSONArray list = new JSONArray();
        if (a != null) {
            for (Map.Entry<String, String> e : a.envs.entrySet()) {
                list.put(new JSONObject().put("name", e.getValue()).put("code", e.getKey()));
            }
        }
        return ok(list);
    }

    private synchronized JSONObject keys(String app, String token, String envCode) throws JSONException {
        App a = apps.get(String.valueOf(app));
        if (a != null && a.token != null && !a.token.equals(token)) {
            return denied();
        }
        JSONArray list = new JSONArray();
        Map<String, String> hosts = a == null ? null : a.hosts.get(envCode);
        if (hosts != null) {
            for (Map.Entry<String, String> e : hosts.entrySet()) {
                list.put(new JSONObject().put("key", e.getKey()).put("value", e.getValue()));
            }
        }
        return ok(list);
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 200).put("msg", "success").put("data", data);
    }

    private static JSONObject denied() throws JSONException {
        return new JSONObject().put("code", 401).put("msg", "token无效");
    }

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
}
