/*
 * Hooks RouterMapper calls to record parsed routes and flush them; every method body is empty.
 */
package com.lanvitor.android.router.rnmapper;

import android.app.Application;

/**
 * 解析记录者
 */
public final class ParseRecorder {

    public static void init(Application app) {
    }

    public static void recordRouter(RouterModel router, String componentName) {
    }


    public static void flush() {
    }
}
