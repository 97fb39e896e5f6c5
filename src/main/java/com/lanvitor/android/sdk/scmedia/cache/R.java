package com.lanvitor.android.sdk.scmedia.cache;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131821265;
        private string() {}
    }
}
