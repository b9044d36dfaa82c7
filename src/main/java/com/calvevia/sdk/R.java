package com.calvevia.sdk;

public final class R {

    public static final class color {
        public static final int shsdk_black_1 = 2130903042;
        public static final int shsdk_black_2 = 2130903043;
        public static final int shsdk_gray_5 = 2130903044;
    }

    public static final class drawable {
        public static final int jiuwan_null = 2130968615;
        public static final int jiuwan_progress_inverse = 2130968616;
        public static final int jiuwan_sdk_announcement_round = 2130968617;
        public static final int no = 2130968622;
        public static final int sh_login_round = 2130968628;
    }

    public static final class id {
        public static final int jiuwan_bt_agreement_ok = 2131034185;
        public static final int jiuwan_tv_agreement_user = 2131034186;
        public static final int jiuwan_tv_user = 2131034187;
        public static final int juhe_iv_close = 2131034188;
        public static final int title = 2131034224;
        public static final int webview = 2131034264;
        public static final int forum_tv_tip = 2131034171;
        public static final int forum_view = 2131034172;
        public static final int fx_btn_realname_next = 2131034173;
        public static final int fx_btn_realname_ok = 2131034174;
        public static final int fx_id_real_tip = 2131034175;
        public static final int fx_tv_new_rule = 2131034176;
    }

    public static final class layout {
        public static final int jiuwan_progressbar = 2131099673;
        public static final int jiuwan_sdk_announcement = 2131099674;
        public static final int sh_dialog_content = 2131099675;
        public static final int sh_forum = 2131099676;
    }

    public static final class mipmap {
        public static final int sh_btn_orange = 2131165185;
        public static final int sh_btn_round_orange = 2131165186;
        public static final int sh_sdk_loading = 2131165187;
    }

    public static final class string {
        public static final int agreeTip_title = 2131230722;
        public static final int app_name = 2131230723;
        public static final int jiuwan_sdk_announcement_content = 2131230731;
        public static final int jiuwan_sdk_announcement_title = 2131230732;
        public static final int jiuwan_sdk_confirm = 2131230733;
        public static final int protection_title = 2131230735;
        public static final int protection_view_text = 2131230736;
        public static final int calvevia_web_tip = 2131230738;
    }

    public static final class style {
        public static final int SHSDKDialogTheme = 2131296259;
        public static final int Theme_CustomDialog = 2131296260;
    }
}
