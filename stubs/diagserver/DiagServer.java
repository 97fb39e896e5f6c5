package diagserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in, on this machine, for the diagnosis vendor's servers that the diagnosis SDK calls:
 * the JSON interfaces (/api?action=config_service.urls, the config table naming this server's
 * addresses; login; version.latest), the SOAP soft services (/services/diag: queryLatestDiagSofts;
 * /services/x431PadPublicSoftService: queryLatestPublicSofts, the device firmware) and the
 * package downloads (/download, /public/downloadPublicSoftWs.action), plus the files they point
 * at (/files/NAME). It keeps accounts, each serial number's soft packages and public softs and
 * the apps' latest versions in memory; the caller fills them. Signed requests are checked against
 * the token handed out at login.
 */
public class DiagServer {

    public static class Soft {
        public String softId;
        public String softName;
        public String softPackageID;
        public String versionNo;
        public String versionDetailId;
        public String lanId = "1002";
        public String softApplicableArea;
        public String softUpdateTime = "2020-01-01 00:00:00";
        public byte[] zip;
    }

    private static class Account {
        String passwordMd5;
        String userId;
        String token;
    }

    private static class AppVersion {
        String versionNo;
        String remark;
        String fileName;
    }

    /** Each server's config table names its own addresses, so each has a version of its own. */
    private static final AtomicInteger TABLE_VERSIONS = new AtomicInteger();
    private final int tableVersion = TABLE_VERSIONS.incrementAndGet();
    private final HttpServer server;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, List<Soft>> softs = new ConcurrentHashMap<>();
    private final Map<String, List<Soft>> publicSofts = new ConcurrentHashMap<>();
    private final Map<String, AppVersion> apps = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public DiagServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Address of a JSON interface, in the "?action=" form that the SDK signs. */
    public String apiUrl(String action) {
        return baseUrl() + "/api?action=" + action;
    }

    public String soapUrl() {
        return baseUrl() + "/services/diag";
    }

    public String downloadUrl() {
        return baseUrl() + "/download";
    }

    /** The public soft service (device firmware) that DownLoadBinLogic asks. */
    public String publicSoftUrl() {
        return baseUrl() + "/services/x431PadPublicSoftService?wsdl";
    }

    public String publicDownloadUrl() {
        return baseUrl() + "/public/downloadPublicSoftWs.action";
    }

    public void addAccount(String loginKey, String password, String userId) {
        Account account = new Account();
        account.passwordMd5 = md5(password);
        account.userId = userId;
        accounts.put(loginKey, account);
    }

    public void addSoft(String serialNo, Soft soft) {
        softs.computeIfAbsent(serialNo, k -> new CopyOnWriteArrayList<>()).add(soft);
    }

    /** A public soft (e.g. the device firmware, softPackageID X431PROMINI_DOWNLOADBIN) of this serial number. */
    public void addPublicSoft(String serialNo, Soft soft) {
        publicSofts.computeIfAbsent(serialNo, k -> new CopyOnWriteArrayList<>()).add(soft);
    }

    public void setLatestApp(String appId, String versionNo, String remark, String fileName, byte[] apk) {
        AppVersion version = new AppVersion();
        version.versionNo = versionNo;
        version.remark = remark;
        version.fileName = fileName;
        apps.put(appId, version);
        files.put(fileName, apk);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = read(exchange.getRequestBody());
        try {
            if (path.equals("/api")) {
                Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
                form.putAll(query);
                respond(exchange, 200, "application/json", api(query.get("action"), form).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/services/diag") || path.equals("/services/x431PadPublicSoftService")) {
                respond(exchange, 200, "text/xml;charset=utf-8", soap(body).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/download")) {
                download(exchange, parseForm(new String(body, StandardCharsets.UTF_8)));
            } else if (path.equals("/public/downloadPublicSoftWs.action")) {
                downloadPublic(exchange, parseForm(new String(body, StandardCharsets.UTF_8)));
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                respond(exchange, 200, "application/octet-stream", files.get(path.substring(7)));
            } else {
                respond(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException | XmlPullParserException | RuntimeException e) {
            respond(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject api(String action, Map<String, String> params) throws JSONException {
        if ("config_service.urls".equals(action)) {
            JSONArray urls = new JSONArray()
                    .put(new JSONObject().put("action_key", "login").put("action_url", apiUrl("login")))
                    .put(new JSONObject().put("action_key", "version.latest").put("action_url", apiUrl("version.latest")))
                    .put(new JSONObject().put("action_key", "queryLatestDiagSofts").put("action_url", soapUrl()))
                    .put(new JSONObject().put("action_key", "diagsoft_breakpoint_action").put("action_url", downloadUrl()));
            return new JSONObject().put("code", 0).put("msg", "")
                    .put("data", new JSONObject().put("version", tableVersion).put("urls", urls));
        }
        if ("login".equals(action)) {
            Account account = accounts.get(String.valueOf(params.get("login_key")));
            if (account == null || !account.passwordMd5.equals(params.get("password"))) {
                return new JSONObject().put("code", 100002).put("msg", "账号或密码错误");
            }
            account.token = md5(account.userId + System.nanoTime());
            JSONObject user = new JSONObject().put("user_id", account.userId);
            return new JSONObject().put("code", 0).put("msg", "")
                    .put("data", new JSONObject().put("token", account.token).put("user", user));
        }
        if ("version.latest".equals(action)) {
            AppVersion latest = apps.get(String.valueOf(params.get("app_id")));
            if (latest == null || compareVersions(latest.versionNo, String.valueOf(params.get("vision_no"))) <= 0) {
                return new JSONObject().put("code", 0).put("msg", "").put("data", "");
            }
            return new JSONObject().put("code", 0).put("msg", "").put("data", new JSONObject()
                    .put("vision_no", latest.versionNo).put("remark", latest.remark)
                    .put("url", baseUrl() + "/files/" + latest.fileName));
        }
        return new JSONObject().put("code", 404).put("msg", "unknown action " + action);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private Account accountOf(String userId) {
        for (Account account : accounts.values()) {
            if (account.userId.equals(userId) && account.token != null) return account;
        }
        return null;
    }

    /** queryLatestDiagSofts and queryLatestPublicSofts: the sign is the MD5 of the arguments' values, in their order, and the token. */
    private String soap(byte[] request) throws IOException, XmlPullParserException {
        XmlPullParser parser = new KXmlParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new ByteArrayInputStream(request), "UTF-8");
        Map<String, String> header = new LinkedHashMap<>();
        Map<String, String> args = new LinkedHashMap<>();
        String method = null;
        String section = null;
        int depth = 0;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                depth = parser.getDepth();
                if (depth == 2) section = parser.getName();
                if (depth == 3 && "Body".equals(section)) method = parser.getName();
                if (depth == 4) {
                    String name = parser.getName();
                    String text = parser.nextText();
                    ("Header".equals(section) ? header : args).put(name, text);
                }
            }
        }
        Account account = accountOf(String.valueOf(header.get("cc")));
        StringBuilder signed = new StringBuilder();
        for (String value : args.values()) signed.append(value);
        if (account == null || !md5(signed + account.token).equals(header.get("sign"))) {
            return envelope("<v:Header><n0:authenticate xmlns:n0=\"http://www.service.example\"><msg>签名验证失败</msg></n0:authenticate></v:Header>", "");
        }
        if (!"queryLatestDiagSofts".equals(method) && !"queryLatestPublicSofts".equals(method)) {
            return envelope("", "<v:Fault><faultcode>v:Client</faultcode><faultstring>unknown method " + method + "</faultstring></v:Fault>");
        }
        List<Soft> list = ("queryLatestDiagSofts".equals(method) ? softs : publicSofts).get(String.valueOf(args.get("serialNo")));
        StringBuilder body = new StringBuilder("<n0:" + method + "Response xmlns:n0=\"http://www.diagservice.example\"><return>");
        if (list == null || list.isEmpty()) {
            body.append("<code>-1</code>");
        } else {
            body.append("<code>0</code><x431PadSoftList>");
            for (Soft soft : list) {
                body.append("<item>")
                        .append(tag("softId", soft.softId)).append(tag("softName", soft.softName))
                        .append(tag("softPackageID", soft.softPackageID)).append(tag("softUpdateTime", soft.softUpdateTime))
                        .append(tag("softApplicableArea", soft.softApplicableArea)).append(tag("lanId", soft.lanId))
                        .append(tag("versionDetailId", soft.versionDetailId)).append(tag("versionNo", soft.versionNo))
                        .append(tag("fileSize", String.valueOf(soft.zip == null ? 0 : soft.zip.length)))
                        .append(tag("serverCurrentTime", String.valueOf(System.currentTimeMillis())))
                        .append("</item>");
            }
            body.append("</x431PadSoftList>");
        }
        body.append("</return></n0:").append(method).append("Response>");
        return envelope("", body.toString());
    }

    private static String tag(String name, String value) {
        return "<" + name + ">" + (value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;")) + "</" + name + ">";
    }

    private static String envelope(String header, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><v:Envelope xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + header + "<v:Body>" + body + "</v:Body></v:Envelope>";
    }

    /** The package of this serial number and version, if the cc/sign headers match the user's token. */
    private void download(HttpExchange exchange, Map<String, String> form) throws IOException {
        String serialNo = String.valueOf(form.get("serialNo"));
        String versionDetailId = String.valueOf(form.get("versionDetailId"));
        Account account = accountOf(String.valueOf(exchange.getRequestHeaders().getFirst("cc")));
        if (account == null || !md5(serialNo + versionDetailId + account.token).equals(exchange.getRequestHeaders().getFirst("sign"))) {
            respond(exchange, 403, "text/plain", new byte[0]);
            return;
        }
        for (Soft soft : softs.getOrDefault(serialNo, new ArrayList<>())) {
            if (versionDetailId.equals(soft.versionDetailId) && soft.zip != null) {
                respond(exchange, 200, "application/zip", soft.zip);
                return;
            }
        }
        respond(exchange, 404, "text/plain", new byte[0]);
    }

    /** A public soft by versionDetailId alone: the cc/sign headers name its serial number (MD5 of serialNo, versionDetailId, token). */
    private void downloadPublic(HttpExchange exchange, Map<String, String> form) throws IOException {
        String versionDetailId = String.valueOf(form.get("versionDetailId"));
        Account account = accountOf(String.valueOf(exchange.getRequestHeaders().getFirst("cc")));
        for (Map.Entry<String, List<Soft>> entry : publicSofts.entrySet()) {
            for (Soft soft : entry.getValue()) {
                if (account != null && versionDetailId.equals(soft.versionDetailId) && soft.zip != null
                        && md5(entry.getKey() + versionDetailId + account.token).equals(exchange.getRequestHeaders().getFirst("sign"))) {
                    respond(exchange, 200, "application/zip", soft.zip);
                    return;
                }
            }
        }
        respond(exchange, account == null ? 403 : 404, "text/plain", new byte[0]);
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String encoded) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                map.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        return out.toByteArray();
    }

    private static void respond(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }
}
