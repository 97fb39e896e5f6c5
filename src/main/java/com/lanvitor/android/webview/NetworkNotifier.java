/*
 * Turns a raw ResultWebNetworkItem into a public Network snapshot and hands it to the listeners.
 * notifyNetwork builds one Network per call and passes that same instance to each listener. The
 * Network constructor copies headers into new maps and fills any missing request, response or
 * extra section with defaults. As a result, listeners can read those three objects and their
 * header maps without null checks.
 */
package com.lanvitor.android.webview;

import com.lanvitor.android.webview.bean.ResultWebNetworkItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fans a network record out to every registered listener. The list is copy-on-write, so adding or
 * removing a listener during notification is allowed; the loop sees the listeners present when it
 * started.
 */
public class NetworkNotifier {
    private List<OnNetworkNotifyListener> listeners;

    NetworkNotifier() {
        this.listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Rejecting null here means notifyNetwork never calls through a null entry.
     */
    void addListener(OnNetworkNotifyListener listener) {
        if (listener == null) {
            throw  new IllegalArgumentException("listener 不能为空");
        }
        listeners.add(listener);
    }

    void removeListener(OnNetworkNotifyListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }

    public void notifyNetwork(ResultWebNetworkItem networkItem) {
        // Built once per call, so all listeners share one instance, and a change one listener
        // makes to its public fields is seen by the listeners after it.
        Network network = new Network(networkItem);
        for (OnNetworkNotifyListener listener : listeners) {
            // Each listener has its own try block, so an exception from one is printed and neither
            // stops the loop nor reaches the caller.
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

    public static final class Network {
        public Request request = new Request();
        public Response response;
        public Extra extra;

        /**
         * networkItem itself is dereferenced without a check and must not be null; only its
         * request, response and extra parts and their header maps may be.
         */
        Network(ResultWebNetworkItem networkItem) {
            if (networkItem.request != null) {
                this.request.url = networkItem.request.url;
                this.request.method = networkItem.request.method;
                // Entries are copied into a new HashMap, so the snapshot's header map and the
                // item's map are separate objects afterwards.
                this.request.header = new HashMap<>();
                if (networkItem.request.header != null) {
                    this.request.header.putAll(networkItem.request.header);
                }
                this.request.body = networkItem.request.body;
            } else {
                this.request.url = "";
                this.request.method = "";
                this.request.header = new HashMap<>();
                this.request.body = "";
            }

            this.response = new Response();
            if (networkItem.response != null) {
                this.response.statusCode = networkItem.response.statusCode;
                this.response.header = new HashMap<>();
                if (networkItem.response.header != null) {
                    this.response.header.putAll(networkItem.response.header);
                }
                this.response.body = networkItem.response.body;
            } else {
                // -1 marks a record with no response part, since no real HTTP status is negative.
                this.response.statusCode = -1;
                this.response.header = new HashMap<>();
                this.response.body = "";
            }

            this.extra = new Extra();
            if (networkItem.extra != null) {
                this.extra.startDate = networkItem.extra.startDate;
                this.extra.duration = networkItem.extra.duration;
                this.extra.error = networkItem.extra.error;
                this.extra.visibleViewName = networkItem.extra.visibleViewName;
            } else {
                // -1 for startDate and duration marks missing timing data; a listener should check
                // for it before doing arithmetic.
                this.extra.startDate = -1;
                this.extra.duration = -1;
                this.extra.error = "";
                this.extra.visibleViewName = "";
            }
        }


        public static class Request {
            /**
             * 请求的http方法
             */
            public String method;

            /**
             * 请求的url
             */
            public String url;

            /**
             * 请求的header
             */
            public Map<String, String> header;

            /**
             * 请求的body
             */
            public String body;
        }

        public static class Response {
            /**
             * 返回结果的httpCode
             */
            public int statusCode;

            /**
             * header
             */
            public Map<String, String> header;

            /**
             * 返回结果的body
             */
            public String body;
        }

        public static class Extra {
            /**
             * 开始的时间戳
             */
            public long startDate;

            /**
             * 整个请求的耗时(毫秒)
             */
            public long duration;

            /**
             * 出现的错误
             */
            public String error;

            /**
             * 可见的view
             */
            public String visibleViewName;
        }
    }

}
