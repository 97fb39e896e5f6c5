package com.lanvitor.android.sdk.morty.storage;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131821265;

        private string() {
        }
    }
}
