package com.bralabex.SignalA;

public class SignalAUtils {
    /**
     * Ensures that the url ends with the string.
     *
     * @param url      The url to examine
     * @param endsWith The string that the url must end with
     */
    public static String EnsureEndsWith(String url, String endsWith) {
        // Appends only when missing, so a matching url is returned unchanged; a null url throws.
        if (!url.endsWith(endsWith))
            url += endsWith;

        return url;
    }
}
