package com.lanvitor.android.sdk.alltrack.lib.util;

import org.json.JSONObject;

public final class JSONUtils {

    private JSONUtils() {
    }

    /** The JSON object text indented for the log; text that isn't an object comes back as it is. */
    public static String formatJson(String json) {
        try {
            // Indents two spaces per level. A JSON array throws here and is returned unchanged, as
            // plain text is.
            return new JSONObject(json).toString(2);
        } catch (Exception e) {
            return json;
        }
    }
}
