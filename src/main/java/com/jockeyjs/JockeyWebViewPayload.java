/*
 * Turns the URL of a page event into a type, an id and a payload map. The JSON query is converted
 * recursively into HashMaps, ArrayLists and plain values, so handlers and callbacks never see
 * org.json types.
 */
package com.jockeyjs;

import android.net.Uri;

import com.jockeyjs.util.JockeyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One message from the page: {@code jockey://<type>/<messageId>?<json payload>}. The type
 * {@value #CALLBACK} carries the page's answer to the native message with that id.
 */
public class JockeyWebViewPayload {

    public static final String SCHEME = "jockey";
    public static final String CALLBACK = "callback";

    public final String type;
    public final int id;
    public final Map<Object, Object> payload;

    public JockeyWebViewPayload(String type, int id, Map<Object, Object> payload) {
        this.type = type;
        this.id = id;
        this.payload = payload;
    }

    public static boolean isJockeyUrl(String url) {
        // A plain prefix test, so the scheme must be lower case.
        return url != null && url.startsWith(SCHEME + "://");
    }

    /**
     * Null when the URL is no Jockey message.
     */
    public static JockeyWebViewPayload parse(String url) {
        if (!isJockeyUrl(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String type = uri.getHost();
        List<String> segments = uri.getPathSegments();
        int id = 0;
        if (!segments.isEmpty()) {
            try {
                // A missing or non-numeric id becomes 0.
                id = Integer.parseInt(segments.get(0));
            } catch (NumberFormatException e) {
                id = 0;
            }
        }
        Map<Object, Object> payload = new HashMap<>();
        String query = uri.getQuery();
        // A query that is not a JSON object is logged and leaves the payload as an empty map, so
        // payload is never null.
        if (query != null && query.length() > 0) {
            try {
                payload = toMap(new JSONObject(query));
            } catch (JSONException e) {
                JockeyUtil.d("bad payload: " + query);
            }
        }
        return new JockeyWebViewPayload(type, id, payload);
    }

    private static Map<Object, Object> toMap(JSONObject object) throws JSONException {
        Map<Object, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        // JSON null becomes Java null in the map.
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // Strings, numbers and booleans pass through as org.json returned them.
        return value;
    }
}
