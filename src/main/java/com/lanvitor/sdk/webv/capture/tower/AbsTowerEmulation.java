/*
 * Stores values of type T under non-empty string keys in a map whose lifetime follows onCreate and
 * onDestroy, while subclasses supply subscribe and setResult. After onDestroy the map is null, so
 * addT silently drops values and getT returns null until onCreate runs again.
 */
package com.lanvitor.sdk.webv.capture.tower;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lanvitor.sdk.webv.capture.tower.interfaces.ITowerEmulation;

import java.util.Map;

/**
 * Tower 模拟实现
 *
 */

public abstract class AbsTowerEmulation<T> implements ITowerEmulation {
    private Map<String, T> mTMap = new ArrayMap<>();

    /**
     * 保存 T
     *
     * @param key
     * @param t
     */
    public void addT(String key, T t) {
        if (!TextUtils.isEmpty(key) && null != t && null != mTMap) {
            mTMap.put(key, t);
        }
    }

    /**
     * 根据key获得 T
     *
     * @param key
     * @return T
     */
    public T getT(String key) {
        if (!TextUtils.isEmpty(key) && null != mTMap) {
            return mTMap.get(key);
        }
        return null;
    }


    @Override
    public void onCreate() {
        // Replaces the map rather than clearing it, so entries added before onCreate are
        // discarded.
        mTMap = new ArrayMap<>();
    }

    @Override
    public void onDestroy() {
        if (null != mTMap) {
            mTMap.clear();
            mTMap = null;
        }
    }
}
