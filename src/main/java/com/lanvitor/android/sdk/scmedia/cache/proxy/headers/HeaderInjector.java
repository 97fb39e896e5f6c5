package com.lanvitor.android.sdk.scmedia.cache.proxy.headers;

import java.util.Map;

/**
 * Extra request headers for the requests a url's download makes.
 */
public interface HeaderInjector {

    /**
     * The returned entries are header names mapped to values for that url.
     */
    Map<String, String> addHeaders(String url);
}
