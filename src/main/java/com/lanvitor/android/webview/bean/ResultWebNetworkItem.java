/*
 * Plain holder for one network call in three parts: request, response, and extra timing and error
 * data. All fields are public and mutable, and callers fill them directly.
 */
package com.lanvitor.android.webview.bean;

import java.util.Map;

public final class ResultWebNetworkItem {
    public static class Extra {
        public long startDate;
        public long duration;
        public String visibleViewName;
        public String error;
    }

    public static class Request {
        public String body;
        /**
         * Maps each header field name to its value, so this map holds one value per field.
         */
        public Map<String/*field*/, String/*value*/> header;
        public String method;
        public String url;
    }

    public static class Response {
        public String body;
        public Map<String/*field*/, String/*value*/> header;
        public int statusCode;
    }

    public Extra extra;
    public Request request;
    public Response response;
}
