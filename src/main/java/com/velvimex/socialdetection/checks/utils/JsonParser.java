package com.velvimex.socialdetection.checks.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the dictation results of the speech SDK: words under ws[].cw[0].w, and a translation
 * under trans_result.
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate of each word is kept, and words are joined without
                // separators.
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /** The key ("src" or "dst") of the translation, or null. */
    public static String parseTransResult(String json, String key) {
        try {
            return new JSONObject(json).getJSONObject("trans_result").getString(key);
        } catch (Exception e) {
            // Also null when trans_result or the key is missing.
            return null;
        }
    }
}
