package com.example.testjpg;

public final class R {
    private R() {}

    public static final class layout {
        public static final int activity_main = 0x7f0c0055;
        private layout() {}
    }

    public static final class string {

        public static final int app_name = 0x7f1102d1;

        private string() {}
    }

    public static final class style {

        public static final int AppBaseTheme = 0x7f12000f;

        public static final int AppTheme = 0x7f120011;

        private style() {}
    }
}
