/*
 * Describes one network exchange in three public parts, extra details, request and response, each
 * null until assigned since there are no accessors.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public final class ResultWebNetworkItem {

    public Extra extra;

    public Request request;

    public Response response;

    /**
     * Unlike the strings, duration and startDate are primitives and read 0 when never set.
     */
    public static class Extra {

        public String visibleViewName;
        public String error;
        public long duration;

        public long startDate;

    }

    public static class Request {

        public String body;

        public Map<String, String> header;

        public String method;

        public String url;
    }

    public static class Response {

        public String body;

        public int statusCode;

        public Map<String, String> header;

    }
}
