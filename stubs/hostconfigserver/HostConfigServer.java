package hostconfigserver;

import okhttp3.mockwebserver.MockResponse;

import standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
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
public class HostConfigServer extends StandInServer<HostConfigServer> {

    private static class App {
        String token;
        final Map<String, String> envs = new LinkedHashMap<>();
        final Map<String, Map<String, String>> hosts = new LinkedHashMap<>();
    }

    private final Map<String, App> apps = new ConcurrentHashMap<>();

    public HostConfigServer(int port) throws IOException {
        super(port);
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

    @Override
    protected MockResponse route(Request request) {
        String path = request.path;
        Map<String, String> form = request.params;
        JSONObject answer;
        try {
            if (!"POST".equals(request.method)) {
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
        return json(answer);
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
}
