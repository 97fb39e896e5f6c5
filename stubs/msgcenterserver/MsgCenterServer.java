package msgcenterserver;

import okhttp3.mockwebserver.MockResponse;

import standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in, on this machine, for the message centre server (the host of
 * {@code MsgCenter.getBaseUrlSelector()}, set by {@code MsgCenter.setCustomUrl}) that the message SDK
 * (SysMsgService, SettingsService, RegInfoService) calls: the message types of the app as a tree
 * (each type under a parent code, the app's name for the top ones) with every user's unread count
 * and latest message, the user's messages of a type page by page, read and click marks, a user's
 * deletion of a type, the subscription settings (kept per user and read back), and the push
 * registrations of devices. Types, subscription groups and messages live in memory; the caller adds
 * them. Answers are the SDK's standard {code, msg, data} envelope with code 200 for success.
 */
public class MsgCenterServer extends StandInServer<MsgCenterServer> {

    public static class Type {
        public String code;
        public String name;
        public String parentCode;
        public String icon;
        public String level;
        long id;
    }

    public static class Message {
        public long messageId;
        public String userId;
        public String type;
        public String content;
        public JSONObject cardDef;
        public long timestamp;
        public boolean isRead;
        public boolean isClick;
        boolean deleted;
    }

    public static class Subscription {
        public String code;
        public String name;
        public int value;
        public final List<Subscription> sub = new ArrayList<>();
    }

    /** One device's push registration, as the app sent it. */
    public static class Registration {
        public String userId;
        public String regId;
        public String app;
        public String appKeyAlias;
        public String version;
        public String env;
        public String platform;
        public String auth;
    }

    private final Map<String, Type> types = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Message> messages = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Subscription> subscriptions = Collections.synchronizedMap(new LinkedHashMap<>());
    /** User id, then subscription code, then the value the user set. */
    private final Map<String, Map<String, Integer>> userSubscriptions = Collections.synchronizedMap(new HashMap<>());
    /** User id, then the type codes the user deleted (until a message of the type comes again). */
    private final Map<String, Set<String>> deletedTypes = Collections.synchronizedMap(new HashMap<>());
    private final List<Registration> registrations = Collections.synchronizedList(new ArrayList<>());
    private long nextMessageId = 1;

    /** Listens on 127.0.0.1 at the given port (0 for a free one). */
    public MsgCenterServer(int port) throws IOException {
        super(port);
    }

    /** A message type under its parent (another type's code, or the app's name for a top type). */
    public Type addType(String parentCode, String code, String name) {
        Type t = new Type();
        t.id = types.size() + 1;
        t.parentCode = parentCode;
        t.code = code;
        t.name = name;
        types.put(code, t);
        return t;
    }

    /**
     * A message sent to a user under a type: its text (the type's latest message shows it) and its
     * card ({cardType, title, bodyText, ...}, as the message list draws it). It is unread.
     */
    public synchronized Message addMessage(String userId, String type, String content, JSONObject cardDef) {
        Message m = new Message();
        m.messageId = nextMessageId++;
        m.userId = userId;
        m.type = type;
        m.content = content;
        m.cardDef = cardDef;
        m.timestamp = System.currentTimeMillis();
        messages.add(m);
        for (String code : lineage(type)) {
            deletedFor(userId).remove(code);
        }
        return m;
    }

    /** A subscription group of the settings page (value 1 on, 0 off, for users who did not set it). */
    public Subscription addSubscription(String code, String name, int value) {
        Subscription s = subscription(code, name, value);
        subscriptions.put(code, s);
        return s;
    }

    /** A subscription inside a group. */
    public Subscription addSubSubscription(String groupCode, String code, String name, int value) {
        Subscription s = subscription(code, name, value);
        subscriptions.get(groupCode).sub.add(s);
        return s;
    }

    public Message message(long messageId) {
        for (Message m : copy(messages)) {
            if (m.messageId == messageId) {
                return m;
            }
        }
        return null;
    }

    /** The registrations the devices hold now (registered and not unregistered). */
    public List<Registration> registrations() {
        return copy(registrations);
    }

    private static Subscription subscription(String code, String name, int value) {
        Subscription s = new Subscription();
        s.code = code;
        s.name = name;
        s.value = value;
        return s;
    }

    @Override
    protected MockResponse route(Request request) {
        JSONObject answer;
        try {
            answer = route(request.method + " " + request.path, request.params, request.body);
        } catch (JSONException | RuntimeException e) {
            answer = fail(400, String.valueOf(e.getMessage()));
        }
        return json(answer);
    }

    private JSONObject route(String request, Map<String, String> p, byte[] body) throws JSONException {
        String userId = p.get("userId");
        switch (request) {
            case "GET /v1/message/type":
                return ok(new JSONObject().put("list", typeList(userId, p)));
            case "GET /v1/message/list":
                return ok(messageList(userId, p));
            case "PUT /v1/message/markMessage": {
                List<Message> marked = new ArrayList<>();
                if (p.get("messageId") != null && !p.get("messageId").isEmpty()) {
                    Message m = message(Long.parseLong(p.get("messageId")));
                    if (m == null || m.deleted || !m.userId.equals(userId)) {
                        return fail(404, "message " + p.get("messageId") + " not found");
                    }
                    marked.add(m);
                } else if (p.get("typeMarkedAsRead") != null) {
                    marked.addAll(messagesOf(userId, p.get("typeMarkedAsRead")));
                }
                for (Message m : marked) {
                    if (p.get("isRead") != null) {
                        m.isRead = Boolean.parseBoolean(p.get("isRead"));
                    }
                    if (p.get("isClick") != null) {
                        m.isClick = Boolean.parseBoolean(p.get("isClick"));
                    }
                }
                return ok(null);
            }
            case "POST /v1/message/delUserType": {
                String code = p.get("code");
                if (code == null || !types.containsKey(code)) {
                    return fail(404, "type " + code + " not found");
                }
                for (Message m : messagesOf(userId, code)) {
                    m.deleted = true;
                }
                deletedFor(userId).add(code);
                return ok(null);
            }
            case "GET /v1/util/message/subscribe/settings": {
                JSONArray settings = new JSONArray();
                for (Subscription group : values(subscriptions)) {
                    JSONArray sub = new JSONArray();
                    for (Subscription s : group.sub) {
                        sub.put(subscriptionJson(userId, s));
                    }
                    settings.put(new JSONObject().put("parent", subscriptionJson(userId, group)).put("sub", sub));
                }
                return ok(new JSONObject().put("settings", settings));
            }
            case "PUT /v1/util/message/subscribe/settings": {
                String code = p.get("code");
                if (findSubscription(code) == null) {
                    return fail(404, "subscription " + code + " not found");
                }
                synchronized (userSubscriptions) {
                    if (!userSubscriptions.containsKey(userId)) {
                        userSubscriptions.put(userId, new HashMap<>());
                    }
                    userSubscriptions.get(userId).put(code, Integer.parseInt(p.get("value")));
                }
                return ok(null);
            }
            case "POST /v1/util/jpush/reginfo": {
                JSONObject sent = new JSONObject(new String(body, StandardCharsets.UTF_8));
                Registration r = new Registration();
                r.userId = sent.optString("userId", null);
                r.regId = sent.optString("regId", null);
                r.app = sent.optString("app", null);
                r.appKeyAlias = sent.optString("appKeyAlias", null);
                r.version = sent.optString("version", null);
                r.env = sent.optString("env", null);
                r.platform = sent.optString("platform", null);
                r.auth = sent.optString("auth", null);
                remove(r.userId, r.regId, r.app, r.platform);
                registrations.add(r);
                return ok(null);
            }
            case "DELETE /v1/util/jpush/reginfo":
                remove(userId, p.get("regId"), p.get("app"), p.get("platform"));
                return ok(null);
            default:
                return null;
        }
    }

    /**
     * The types asked for: those named in {@code code} (comma-separated), else the children of
     * {@code parentCode} (led by the parent itself when {@code isReturnAll}), else all; less the ones
     * the user deleted. Each with the user's unread count and latest message over the type and the
     * types under it, unless {@code isOnlyType}.
     */
    private JSONArray typeList(String userId, Map<String, String> p) throws JSONException {
        List<Type> chosen = new ArrayList<>();
        List<Type> all = values(types);
        String code = p.get("code");
        String parentCode = p.get("parentCode");
        if (code != null && !code.isEmpty()) {
            List<String> codes = Arrays.asList(code.split(","));
            for (Type t : all) {
                if (codes.contains(t.code)) {
                    chosen.add(t);
                }
            }
        } else if (parentCode != null && !parentCode.isEmpty()) {
            if ("true".equals(p.get("isReturnAll")) && types.containsKey(parentCode)) {
                chosen.add(types.get(parentCode));
            }
            for (Type t : all) {
                if (parentCode.equals(t.parentCode)) {
                    chosen.add(t);
                }
            }
        } else {
            chosen.addAll(all);
        }
        Set<String> deleted = new HashSet<>(deletedFor(userId));
        boolean onlyType = "true".equals(p.get("isOnlyType"));
        JSONArray list = new JSONArray();
        for (Type t : chosen) {
            if (deleted.contains(t.code)) {
                continue;
            }
            JSONObject each = new JSONObject().put("id", t.id).put("code", t.code).put("name", t.name)
                    .put("icon", t.icon).put("level", t.level);
            if (!onlyType) {
                int unread = 0;
                Message latest = null;
                for (Message m : messagesOf(userId, t.code)) {
                    if (!m.isRead) {
                        unread++;
                    }
                    if (latest == null || m.messageId > latest.messageId) {
                        latest = m;
                    }
                }
                each.put("unReadCount", unread);
                if (latest != null) {
                    each.put("latestMessage", new JSONObject().put("content", latest.content)
                            .put("timeDisplay", timeDisplay(latest.timestamp)).put("timestamp", String.valueOf(latest.timestamp)));
                }
            }
            list.put(each);
        }
        return list;
    }

    /**
     * The user's messages of the type and the types under it, newest first, after {@code lastId},
     * at most {@code size}; with {@code isMarkRead} the messages answered are read from then on.
     */
    private JSONObject messageList(String userId, Map<String, String> p) throws JSONException {
        List<Message> found = new ArrayList<>();
        String type = p.get("type");
        for (String code : (type == null ? "" : type).split(",")) {
            for (Message m : messagesOf(userId, code)) {
                if (!found.contains(m)) {
                    found.add(m);
                }
            }
        }
        found.sort((a, b) -> Long.compare(b.messageId, a.messageId));
        int count = found.size();
        if (p.get("lastId") != null) {
            long lastId = Long.parseLong(p.get("lastId"));
            found.removeIf(m -> m.messageId >= lastId);
        }
        if (p.get("size") != null && found.size() > Integer.parseInt(p.get("size"))) {
            found = found.subList(0, Integer.parseInt(p.get("size")));
        }
        JSONArray list = new JSONArray();
        for (Message m : found) {
            list.put(new JSONObject().put("messageId", m.messageId).put("userId", m.userId)
                    .put("timeDisplay", timeDisplay(m.timestamp)).put("isRead", m.isRead).put("isClick", m.isClick)
                    .put("content", m.content).put("cardDef", m.cardDef));
        }
        if ("true".equals(p.get("isMarkRead"))) {
            for (Message m : found) {
                m.isRead = true;
            }
        }
        return new JSONObject().put("count", count).put("list", list);
    }

    /** The user's messages (not deleted) of the type or of any type under it. */
    private List<Message> messagesOf(String userId, String typeCode) {
        List<Message> found = new ArrayList<>();
        for (Message m : copy(messages)) {
            if (!m.deleted && m.userId.equals(userId) && lineage(m.type).contains(typeCode)) {
                found.add(m);
            }
        }
        return found;
    }

    /** The type's code and the codes of the types above it. */
    private List<String> lineage(String typeCode) {
        List<String> codes = new ArrayList<>();
        String code = typeCode;
        while (code != null && !codes.contains(code)) {
            codes.add(code);
            Type t = types.get(code);
            code = t == null ? null : t.parentCode;
        }
        return codes;
    }

    private Set<String> deletedFor(String userId) {
        synchronized (deletedTypes) {
            if (!deletedTypes.containsKey(userId)) {
                deletedTypes.put(userId, Collections.synchronizedSet(new HashSet<>()));
            }
            return deletedTypes.get(userId);
        }
    }

    private Subscription findSubscription(String code) {
        for (Subscription group : values(subscriptions)) {
            if (group.code.equals(code)) {
                return group;
            }
            for (Subscription s : group.sub) {
                if (s.code.equals(code)) {
                    return s;
                }
            }
        }
        return null;
    }

    private JSONObject subscriptionJson(String userId, Subscription s) throws JSONException {
        Map<String, Integer> set = userSubscriptions.get(userId);
        Integer value = set == null ? null : set.get(s.code);
        return new JSONObject().put("code", s.code).put("name", s.name).put("value", value == null ? s.value : value);
    }

    private void remove(String userId, String regId, String app, String platform) {
        synchronized (registrations) {
            Iterator<Registration> it = registrations.iterator();
            while (it.hasNext()) {
                Registration r = it.next();
                if (same(r.userId, userId) && same(r.regId, regId) && same(r.app, app) && same(r.platform, platform)) {
                    it.remove();
                }
            }
        }
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static String timeDisplay(long timestamp) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        boolean today = day.format(new Date(timestamp)).equals(day.format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.CHINA).format(new Date(timestamp));
    }

    private static <T> List<T> values(Map<String, T> map) {
        synchronized (map) {
            return new ArrayList<>(map.values());
        }
    }

    private static <T> List<T> copy(List<T> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 200).put("msg", "").put("data", data == null ? JSONObject.NULL : data);
    }

    private static JSONObject fail(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
