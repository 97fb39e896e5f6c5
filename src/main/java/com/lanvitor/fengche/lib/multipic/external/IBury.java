/*
 * Reports a named event, optionally with string key-value extras.
 */
package com.lanvitor.fengche.lib.multipic.external;

import java.util.Map;

public interface IBury {

    void onBury(String event);

    void onBury(String event, Map<String, String> extras);
}
