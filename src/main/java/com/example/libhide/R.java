package com.example.libhide;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_h5 = 2131296283;
        public static final int button_layout = 2131296288;
        public static final int dialog_login = 2131296289;

        private layout() {
        }
    }

    public static final class id {
        public static final int btn_back = 2131165229;
        public static final int cancel = 2131165232;
        public static final int hidemessage = 2131165257;
        public static final int login = 2131165280;
        public static final int pb = 2131165294;
        public static final int rl_button = 2131165301;
        public static final int text_fuwu = 2131165337;
        public static final int text_hide = 2131165338;
        public static final int title = 2131165340;
        public static final int webview = 2131165500;

        private id() {
        }
    }

    public static final class drawable {
        public static final int choice_back = 2131099740;
        public static final int loading = 2131099742;
        public static final int progressbar_circle_1 = 2131099756;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131427357;
        public static final int hidemessage = 2131427399;
        public static final int hidetitle = 2131427400;

        private string() {
        }
    }

    public static final class style {
        public static final int mProgress_circle = 2131493224;

        private style() {
        }
    }
}
