package shareserver;

import okhttp3.mockwebserver.MockResponse;

import standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in, on this machine, for the servers of the share SDK's copy text (IShareApi, the host
 * that ShareSocial.setHostProvider gives as loki host) and of the guide window's share records
 * (MyShareApi, the site host that GuideWindow.setHostProvider gives): the share panel's copy
 * texts by scene, and whether the signed-in user's share is the first one without WeChat
 * authorization, or the first mini program share. Copy texts and share records live in memory;
 * the caller adds them (a share record is what the share's landing page reports when it is
 * opened). A user is told by the token header (TT) the app sends; records added without a token
 * answer requests that carry none. Answers are the app's {code, success, msg, data} envelope.
 */
public class ShareServer extends StandInServer<ShareServer> {

    /** One share of a user, as the landing page reported it. */
    public static class ShareRecord {
        public String token;
        public boolean weChatAuthorized;
        public boolean miniProgram;
    }

    private final Map<String, List<String>> copies = new ConcurrentHashMap<>();
    private final List<ShareRecord> records = new CopyOnWriteArrayList<>();

    public ShareServer(int port) throws IOException {
        super(port);
    }

    /** A copy text for a share scene (as the panel's scene parameter names it). */
    public void addCopywriting(String scene, String title) {
        copies.computeIfAbsent(scene, k -> new CopyOnWriteArrayList<>()).add(title);
    }

    public ShareRecord addShareRecord(String token, boolean weChatAuthorized, boolean miniProgram) {
        ShareRecord r = new ShareRecord();
        r.token = token;
        r.weChatAuthorized = weChatAuthorized;
        r.miniProgram = miniProgram;
        records.add(r);
        return r;
    }

    @Override
    protected MockResponse route(Request request) {
        JSONObject answer;
        try {
            answer = route(request.path, request.query, request.header("TT"));
        } catch (JSONException e) {
            answer = fail("500", e.getMessage());
        }
        return json(answer);
    }

    private JSONObject route(String path, Map<String, String> p, String token) throws JSONException {
        switch (path) {
            case "/api/shareCopywritingAPI/uniteShareCopywriting.json": {
                JSONArray list = new JSONArray();
                List<String> titles = copies.get(String.valueOf(p.get("scene")));
                if (titles != null) {
                    for (String title : titles) {
                        list.put(new JSONObject().put("title", title));
                    }
                }
                return ok(new JSONObject().put("copywriting", list));
            }
            case "/api/dfc/shareRecordApi/getFristShareNoWxouth.json":
                return ok(count(token, false) == 1);
            case "/api/dfc/shareRecordApi/getFristMiniappShare.json":
                return ok(count(token, true) == 1);
            default:
                return null;
        }
    }

    /** The user's shares without WeChat authorization, or their mini program shares. */
    private int count(String token, boolean miniProgram) {
        int n = 0;
        for (ShareRecord r : records) {
            if (Objects.equals(r.token, token) && r.miniProgram == miniProgram && (miniProgram || !r.weChatAuthorized)) {
                n++;
            }
        }
        return n;
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", "200").put("success", true).put("msg", "")
                .put("data", data == null ? JSONObject.NULL : data);
    }

    private static JSONObject fail(String code, String msg) {
        try {
            return new JSONObject().put("code", code).put("success", false).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
