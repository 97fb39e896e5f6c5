package com.lanvitor.android.jarvis.webview.bridge.model;

import java.util.List;
import java.util.Map;

/**
 * Notifications the page posts: each one has a name and the data handed to its observers.
 */
public class JarvisPostNotificationsModel {
    /**
     * Null when the page posts no list.
     */
    private List<Event> data;

    public List<Event> getData() {
        return data;
    }

    public static class Event {
        private String name;
        /**
         * A raw Map, so its entries keep whatever types the JSON reader produced.
         */
        private Map data;

        public String getName() {
            return name;
        }

        public Map getData() {
            return data;
        }
    }
}
