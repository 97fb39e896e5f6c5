package com.lanvitor.android.resource.cheniu.toast;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int cheniu_cheniu_toast_icon_collect = 2131231169;
        public static final int cheniu_cheniu_toast_icon_complete = 2131231170;
        public static final int cheniu_cheniu_toast_icon_loading_bull = 2131231171;
        public static final int cheniu_cheniu_toast_icon_loading_circle = 2131231172;
        public static final int cheniu_toast_icon_collect = 2131231173;
        public static final int cheniu_toast_icon_complete = 2131231174;
        public static final int cheniu_toast_icon_loading_bull = 2131231175;
        public static final int cheniu_toast_icon_loading_circle = 2131231176;

        private drawable() {
        }
    }
}
