package com.android.volley;

public final class R {
    public static final class color {
        public static final int photo_crop_dim_color = 2131099894;
        public static final int photo_crop_highlight_color = 2131099895;
        public static final int solid_black = 2131099920;
    }

    public static final class dimen {
        public static final int photo_crop_stroke_width = 2131166265;
        public static final int photo_crop_width = 2131166266;
        public static final int photo_preview_size = 2131166267;
    }

    public static final class string {
        public static final int auth_failed = 2131820687;
        public static final int generic_error = 2131820966;
        public static final int generic_server_down = 2131820967;
        public static final int generic_server_timeout = 2131820968;
        public static final int no_internet = 2131821154;
        public static final int no_network_connection = 2131821155;
        public static final int parsing_failed = 2131821192;
    }
}
