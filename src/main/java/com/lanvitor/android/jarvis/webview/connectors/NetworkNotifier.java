/*
 * Delivers records of web network calls to registered listeners. notifyNetwork turns a
 * ResultWebNetworkItem into a Network value, filling defaults for any missing part, and then calls
 * each listener in turn. Listeners are added and removed with addListener and removeListener, and
 * dispatch runs over a copy of the list.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import com.lanvitor.android.jarvis.webview.bridge.model.ResultWebNetworkItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkNotifier {

    private List<OnNetworkNotifyListener> mNotifyListenerList = new ArrayList<>();

    /**
     * Null is rejected with an exception; the same listener added twice is called twice.
     */
    public void addListener(OnNetworkNotifyListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener 不能为空");
        }

        mNotifyListenerList.add(listener);
    }

    public void removeListener(OnNetworkNotifyListener listener) {
        // Removes one occurrence of the listener if present.
        mNotifyListenerList.remove(listener);
    }

    public void notifyNetwork(ResultWebNetworkItem result) {
        Network network = new Network(result);
        // Iterates over a copy so listeners can add or remove listeners during dispatch without
        // breaking the loop.
        for (OnNetworkNotifyListener listener : new ArrayList<>(mNotifyListenerList)) {
            try {
                listener.onNotified(network);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnNetworkNotifyListener {
        void onNotified(Network network);
    }

    public final static class Network {

        public Request request;
        public Response response;
        public Extra extra;

        /**
         * Builds a value with no null parts: a missing request gives empty strings and an empty
         * header map, a missing response gives status -1, and missing extras give -1 times and
         * empty strings.
         */
        public Network(ResultWebNetworkItem result) {

            request = new Request();
            if (result.request != null) {

                request.url = result.request.url;
                request.method = result.request.method;

                // Headers are copied into a new map, so later changes to the result's header map
                // do not show here.
                request.header = new HashMap<>();
                if (result.request.header != null) {
                    request.header.putAll(result.request.header);
                }

                request.body = result.request.body;

            } else {

                request.url = "";
                request.method = "";

                request.header = new HashMap<>();
                request.body = "";
            }

            response = new Response();
            if (result.response != null) {

                response.statusCode = result.response.statusCode;

                response.header = new HashMap<>();
                if (result.response.header != null) {
                    response.header.putAll(result.response.header);
                }

                response.body = result.response.body;

            } else {

                // -1 marks that no response was recorded.
                response.statusCode = -1;

                response.header = new HashMap<>();
                response.body = "";
            }

            extra = new Extra();
            if (result.extra != null) {

                extra.startDate = result.extra.startDate;
                extra.duration = result.extra.duration;
                extra.error = result.extra.error;
                extra.visibleViewName = result.extra.visibleViewName;

            } else {

                // -1 marks that no timing was recorded.
                extra.startDate = -1;
                extra.duration = -1;
                extra.error = "";
                extra.visibleViewName = "";
            }
        }

        public static class Request {

            public String url;
            public String method;
            public Map<String, String> header;
            public String body;
        }

        public static class Response {
            public int statusCode;
            public Map<String, String> header;
            public String body;
        }

        public static class Extra {
            public long startDate;
            public long duration;
            public String error;
            public String visibleViewName;
        }
    }
}
