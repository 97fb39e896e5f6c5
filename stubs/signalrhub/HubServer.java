package signalrhub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the push server that the SignalA sample (com.example.exs.MainActivity) talks to: a
 * small SignalR hub host on this machine, long polling only. Clients negotiate, connect and poll;
 * a hub method invoked by a client is sent on to every client of that hub as the event of the
 * same name, and push() sends an event from the server side. Requests are served under any path
 * prefix: the last path segment names the action.
 */
public class HubServer {

    private static final long POLL_WAIT_SECONDS = 20;

    private final HttpServer server;
    private final Map<String, Client> clients = new ConcurrentHashMap<>();
    private final AtomicLong messageId = new AtomicLong();

    private static class Client {
        final String connectionId = UUID.randomUUID().toString();
        final Set<String> hubs = new HashSet<>();
        final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        volatile boolean aborted;
    }

    public HubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        for (Client client : clients.values()) {
            client.aborted = true;
            client.queue.add(Boolean.TRUE);
        }
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public int getClientCount() {
        return clients.size();
    }

    /** Calls event on every client connected to hub; returns how many it reached. */
    public int push(String hub, String event, JSONArray args) {
        String name = hub.toLowerCase(Locale.US);
        int count = 0;
        for (Client client : clients.values()) {
            if (client.hubs.contains(name)) {
                JSONObject message = new JSONObject();
                try {
                    message.put("H", hub).put("M", event).put("A", args);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                client.queue.add(message);
                count++;
            }
        }
        return count;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String action = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            switch (action) {
                case "negotiate":
                    respond(exchange, 200, negotiate(query));
                    return;
                case "connect":
                case "poll": {
                    Client client = clients.get(String.valueOf(query.get("connectionToken")));
                    if (client == null) {
                        respond(exchange, 400, "{\"Error\":\"unknown connection\"}");
                        return;
                    }
                    respond(exchange, 200, poll(client, "connect".equals(action)));
                    return;
                }
                case "send": {
                    Client client = clients.get(String.valueOf(query.get("connectionToken")));
                    if (client == null) {
                        respond(exchange, 400, "{\"Error\":\"unknown connection\"}");
                        return;
                    }
                    respond(exchange, 200, send(parse(body).get("data")));
                    return;
                }
                case "abort": {
                    Client client = clients.remove(String.valueOf(query.get("connectionToken")));
                    if (client != null) {
                        client.aborted = true;
                        client.queue.add(Boolean.TRUE);
                    }
                    respond(exchange, 200, "");
                    return;
                }
                default:
                    // Any other action, such as the reconnect or ping calls a SignalR server also
                    // serves, gets 404 here.
                    respond(exchange, 404, "");
            }
        } catch (JSONException | RuntimeException e) {
            respond(exchange, 500, "{\"Error\":\"" + e.getMessage() + "\"}");
        }
    }

    private String negotiate(Map<String, String> query) throws JSONException {
        Client client = new Client();
        // The clientProtocol parameter is ignored, so no client is turned away for its protocol
        // version as a SignalR server would do.
        String data = query.get("connectionData");
        if (data != null) {
            JSONArray hubs = new JSONArray(data);
            for (int i = 0; i < hubs.length(); i++) {
                client.hubs.add(hubs.getJSONObject(i).getString("name").toLowerCase(Locale.US));
            }
        }
        String token = UUID.randomUUID().toString();
        clients.put(token, client);
        return new JSONObject()
                .put("Url", "/signalr")
                .put("ConnectionToken", token)
                .put("ConnectionId", client.connectionId)
                .put("KeepAliveTimeout", 20.0)
                .put("DisconnectTimeout", 30.0)
                .put("TryWebSockets", false)
                .put("ProtocolVersion", "1.3")
                .toString();
    }

    /** connect answers at once; poll waits for the next messages and takes all that are queued. */
    private String poll(Client client, boolean initial) throws JSONException {
        JSONArray messages = new JSONArray();
        if (!initial) {
            try {
                Object first = client.queue.poll(POLL_WAIT_SECONDS, TimeUnit.SECONDS);
                if (first instanceof JSONObject) messages.put(first);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Object next;
            while ((next = client.queue.poll()) != null) {
                if (next instanceof JSONObject) messages.put(next);
            }
        }
        JSONObject response = new JSONObject().put("C", String.valueOf(messageId.incrementAndGet())).put("M", messages);
        if (initial) response.put("S", 1);
        if (client.aborted) response.put("D", 1);
        return response.toString();
    }

    private String send(String data) throws JSONException {
        JSONObject invocation = new JSONObject(data);
        int reached = push(invocation.getString("H"), invocation.getString("M"), invocation.optJSONArray("A") == null ? new JSONArray() : invocation.getJSONArray("A"));
        // R carries how many clients were reached, where a SignalR hub answers with the hub
        // method's return value.
        return new JSONObject().put("I", invocation.optString("I")).put("R", reached).toString();
    }

    private static Map<String, String> parse(String encoded) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                map.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        return out.toString("UTF-8");
    }

    private static void respond(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
        exchange.close();
    }
}
