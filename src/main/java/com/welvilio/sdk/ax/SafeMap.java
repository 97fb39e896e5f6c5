package com.welvilio.sdk.ax;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A map that threads may read, change and iterate at once.
 */
public class SafeMap<K, V> extends ConcurrentHashMap<K, V> {
}
