package com.lanvitor.swp.common;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int btn_selector_bg = 2131231100;
        public static final int shape_corners_bg = 2131231894;
        public static final int shape_rectangle_orange_bg_4r = 2131231900;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131821265;
    }

    public static final class color {
        private color() {
        }

        public static final int grey_border = 2131100092;
        public static final int grey_btn_click = 2131100093;
        public static final int white = 2131100484;
    }
}
