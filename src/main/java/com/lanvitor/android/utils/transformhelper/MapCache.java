/*
 * Minimal key-to-value cache interface that lets a finished result be reused instead of
 * transformed again.
 */
package com.lanvitor.android.utils.transformhelper;

/**
 * 缓存映射表
 */
public interface MapCache<K, V> {
    V get(K pKey);

    V put(K pKey, V pValue);
}
