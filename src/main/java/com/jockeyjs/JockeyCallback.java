/*
 * The payload arrives as the page's JSON turned into maps and lists.
 */
package com.jockeyjs;

import java.util.Map;

/**
 * Receives the page's answer to an event that native code sent.
 */
public interface JockeyCallback {
    void call(Map<Object, Object> payload);
}
