package com.lanvitor.android.sdk.scmedia.shortvideo;

/**
 * 本地模块资源
 */

public final class R {
    private R() {

    }

    public static final class string {
        public static final int app_name = 2131821265;

        private string() {
        }
    }
}
