/*
 * Package-private string checks used to classify URLs by scheme prefix.
 */
package com.lanvitor.towerwebview;

final class Util {
    static boolean isEmpty(String str) {
        return str == null || str.equals("") || str.length() < 1;
    }

    /**
     * Case-sensitive prefix tests; url must be non-null.
     */
    static boolean isJockeyUrl(String url) {
        return url.startsWith("jockey://");
    }

    static boolean isIntentUrl(String url) {
        return url.startsWith("intent://");
    }

    static boolean isAndroidAppUrl(String url) {
        return url.startsWith("android-app://");
    }

    static boolean isHttpUrl(String url) {
        return !isEmpty(url) && url.length() >= 2 && url.toLowerCase().startsWith("http");
    }
}
