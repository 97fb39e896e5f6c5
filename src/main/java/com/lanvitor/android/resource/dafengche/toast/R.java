package com.lanvitor.android.resource.dafengche.toast;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int dafengche_dafengche_dafengche_dafengche_toast_icon_complete = 2131231200;
        public static final int dafengche_dafengche_dafengche_dafengche_toast_icon_loading = 2131231201;
        public static final int dafengche_dafengche_dafengche_dafengche_toast_icon_loading_circle = 2131231202;
        public static final int dafengche_dafengche_dafengche_dafengche_toast_icon_loading_fengche = 2131231203;
        public static final int dafengche_dafengche_dafengche_toast_icon_complete = 2131231204;
        public static final int dafengche_dafengche_dafengche_toast_icon_loading = 2131231205;
        public static final int dafengche_dafengche_dafengche_toast_icon_loading_circle = 2131231206;
        public static final int dafengche_dafengche_dafengche_toast_icon_loading_fengche = 2131231207;
        public static final int dafengche_dafengche_toast_icon_complete = 2131231208;
        public static final int dafengche_dafengche_toast_icon_loading = 2131231209;
        public static final int dafengche_dafengche_toast_icon_loading_circle = 2131231210;
        public static final int dafengche_dafengche_toast_icon_loading_fengche = 2131231211;
        public static final int dafengche_toast_icon_complete = 2131231212;
        public static final int dafengche_toast_icon_loading = 2131231213;
        public static final int dafengche_toast_icon_loading_circle = 2131231214;
        public static final int dafengche_toast_icon_loading_fengche = 2131231215;

        private drawable() {
        }
    }
}
