package com.lanvitor.android.sdk.jarvis.debug.tool.adapter;

/**
 * 这里用于模拟R文件，R文件中有adapter module管理的资源。
 *
 */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        /**
         * app_name
         */
        public static final int app_name = 2131821265;
    }
}
