package com.dravelin.hsfacedetector;

public final class R {
    private R() {}

    public static final class color {
        public static final int bottomViewColor = 2131034154;
        public static final int colorAccent = 2131034169;
        public static final int colorPrimary = 2131034170;
        public static final int colorPrimaryDark = 2131034171;
        public static final int navTitleColor = 2131034321;
        public static final int navViewColor = 2131034322;
        public static final int progressLoopingColor = 2131034335;
        public static final int progressNormalColor = 2131034336;
        public static final int remindTextColor = 2131034340;
        public static final int toastTextColor = 2131034363;
        public static final int viewBgColor = 2131034368;

        private color() {}
    }

    public static final class dimen {
        public static final int buttonTextSize = 2131099730;
        public static final int contentTextSize = 2131099744;
        public static final int navTitleSize = 2131099861;
        public static final int recordRemindTextSize = 2131099889;
        public static final int remindTextSize = 2131099890;
        public static final int timeTextSize = 2131099900;
        public static final int toastTextSize = 2131099903;

        private dimen() {}
    }

    public static final class drawable {
        public static final int htjc_anim_livedetect_flickering = 2131165334;
        public static final int htjc_anim_livedetect_succeed = 2131165335;
        public static final int htjc_blink_close = 2131165336;
        public static final int htjc_dark = 2131165337;
        public static final int htjc_down = 2131165338;
        public static final int htjc_fail = 2131165339;
        public static final int htjc_fail_face = 2131165340;
        public static final int htjc_hazy_blue = 2131165341;
        public static final int htjc_hazy_face = 2131165342;
        public static final int htjc_img_succeed_0 = 2131165343;
        public static final int htjc_img_succeed_1 = 2131165344;
        public static final int htjc_img_succeed_2 = 2131165345;
        public static final int htjc_img_succeed_3 = 2131165346;
        public static final int htjc_img_succeed_4 = 2131165347;
        public static final int htjc_img_succeed_5 = 2131165348;
        public static final int htjc_left = 2131165349;
        public static final int htjc_line2 = 2131165350;
        public static final int htjc_miaodaianimblink = 2131165351;
        public static final int htjc_miaodaianimgaze = 2131165352;
        public static final int htjc_miaodaianimleft = 2131165353;
        public static final int htjc_miaodaianimnod = 2131165354;
        public static final int htjc_miaodaianimopenmouth = 2131165355;
        public static final int htjc_miaodaianimright = 2131165356;
        public static final int htjc_miaodaianimshake = 2131165357;
        public static final int htjc_normal = 2131165358;
        public static final int htjc_notice = 2131165359;
        public static final int htjc_openmouth_open = 2131165360;
        public static final int htjc_play_btn = 2131165361;
        public static final int htjc_right = 2131165362;
        public static final int htjc_title_quit = 2131165363;
        public static final int htjc_title_return = 2131165364;
        public static final int htjc_up = 2131165365;

        private drawable() {}
    }

    public static final class id {
        public static final int htjc_action_anim = 2131230870;
        public static final int htjc_bar_content = 2131230871;
        public static final int htjc_bar_title = 2131230872;
        public static final int htjc_iv_guider = 2131230873;
        public static final int htjc_iv_return = 2131230874;
        public static final int htjc_iv_succeed = 2131230875;
        public static final int htjc_mask_container = 2131230876;
        public static final int htjc_progress_bar = 2131230877;
        public static final int htjc_sfv_preview = 2131230878;
        public static final int htjc_tv_remind = 2131230879;
        public static final int htjc_tv_tip = 2131230880;

        private id() {}
    }

    public static final class layout {
        public static final int activity_livedetect = 2131427365;

        private layout() {}
    }

    public static final class raw {
        public static final int htjc_blink = 2131558403;
        public static final int htjc_facein = 2131558404;
        public static final int htjc_fail = 2131558405;
        public static final int htjc_gaze = 2131558406;
        public static final int htjc_nextone = 2131558407;
        public static final int htjc_nod = 2131558408;
        public static final int htjc_openmouth = 2131558409;
        public static final int htjc_pass = 2131558410;
        public static final int htjc_ready = 2131558411;
        public static final int htjc_shake = 2131558412;
        public static final int htjc_timeout = 2131558413;

        private raw() {}
    }

    public static final class string {
        public static final int betaLicenseText = 2131623979;
        public static final int blinkEyeText = 2131623981;
        public static final int eyeOcclusionText = 2131624028;
        public static final int faceBlurText = 2131624031;
        public static final int faceCloseText = 2131624032;
        public static final int faceDiscontinuousText = 2131624033;
        public static final int faceFarText = 2131624034;
        public static final int faceGuideText = 2131624035;
        public static final int faceLightText = 2131624036;
        public static final int faceMaskText = 2131624078;
        public static final int faceMultiText = 2131624079;
        public static final int faceNullText = 2131624080;
        public static final int faceOutsideText = 2131624081;
        public static final int faceYawText = 2131624082;
        public static final int goodNextText = 2131624084;
        public static final int jna_library_appname = 2131624090;
        public static final int keepStillText = 2131624091;
        public static final int liveDetectText = 2131624101;
        public static final int liveTitleText = 2131624102;
        public static final int mouthOcclusionText = 2131624106;
        public static final int nodHeadText = 2131624109;
        public static final int noseOcclusionText = 2131624110;
        public static final int openMouthText = 2131624111;
        public static final int shakeHeadText = 2131624124;
        public static final int titleReturn = 2131624126;

        private string() {}
    }
}
