/*
 * An ArrayMap from header names to values with a chainable put, so a set of headers can be built
 * in one expression.
 */
package com.lanvitor.fengche.fcnetwork.param;

import androidx.collection.ArrayMap;

/**
 * @Description:用于传递header
 */
public class HeaderMap extends ArrayMap<String, String> {


    public static HeaderMap getInstance() {
        return new HeaderMap();
    }

    public HeaderMap andValue(String key, String value) {
        this.put(key, value);
        return this;
    }
}
