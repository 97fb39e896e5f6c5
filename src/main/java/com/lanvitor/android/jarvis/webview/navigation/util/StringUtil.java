package com.lanvitor.android.jarvis.webview.navigation.util;

public class StringUtil {

    public static String SCHEMA_RESOURCE = "res://";

    public static int getResourceIdFromString(String schema) {
        if(!isResourceIdUrl(schema)){
            return 0;
        }

        String resourceIdStr = schema.substring(SCHEMA_RESOURCE.length());
        int resourceId = 0;
        try {
            resourceId = Integer.valueOf(resourceIdStr);
        } catch (Exception e) {

        }
        return resourceId;
    }

    public static boolean isResourceIdUrl(String url) {
        return url != null && url.length() != 0 && url.startsWith(SCHEMA_RESOURCE) && url.length() > SCHEMA_RESOURCE.length();
    }
}
