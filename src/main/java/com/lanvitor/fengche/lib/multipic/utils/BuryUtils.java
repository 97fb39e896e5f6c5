/*
 * Static forwarders that pass an event key, alone or with a map of string fields, to the bury
 * handler held by the MultiPicManager singleton.
 */
package com.lanvitor.fengche.lib.multipic.utils;

import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;

import java.util.Map;

/**
 * 埋点工具类
 */
public class BuryUtils {

    public static void onBury(String key) {
        MultiPicManager.getInstance().getBury().onBury(key);
    }

    public static void onBury(String key, Map<String, String> map) {
        MultiPicManager.getInstance().getBury().onBury(key, map);
    }
}
