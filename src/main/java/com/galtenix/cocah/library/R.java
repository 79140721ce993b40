package com.galtenix.cocah.library;

public final class R {

    public static final class anim {
        public static final int ani_car = 2130968576;
        public static final int push_bottom_in = 2130968595;
        public static final int push_bottom_out = 2130968596;
        public static final int reload_rotate = 2130968601;
    }

    public static final class color {
        public static final int transparent = 2131099648;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
    }

    public static final class drawable {
        public static final int btn_radius_bg = 2130837544;
        public static final int btn_radius_bg2 = 2130837545;
        public static final int btn_radius_style = 2130837546;
        public static final int btn_radius_text_style = 2130837547;
        public static final int chkbox_style1 = 2130837564;
        public static final int edittext_border = 2130837611;
        public static final int ic_launcher = 2130837692;
        public static final int icon_car_b = 2130837700;
        public static final int icon_car_r = 2130837701;
        public static final int icon_chk_bg_n = 2130837702;
        public static final int icon_chk_bg_p = 2130837703;
        public static final int icon_clock = 2130837704;
        public static final int icon_jiaolian = 2130837705;
        public static final int icon_order_over = 2130837707;
        public static final int icon_phone = 2130837708;
        public static final int icon_reload = 2130837715;
        public static final int icon_xueke = 2130837717;
        public static final int icon_xueshi = 2130837718;
        public static final int icon_xueyuan = 2130837719;
        public static final int progressbar_xs = 2130837990;
        public static final int round_white_bg = 2130838019;
        public static final int txt_timer_content_style = 2130838106;
        public static final int txt_timer_text = 2130838107;
        public static final int xs_bg = 2130838295;
        public static final int xs_button_bg = 2130838296;
        public static final int xs_button_bg2 = 2130838297;
        public static final int xs_content_bg = 2130838298;
    }

    public static final class id {
        public static final int action_settings = 2131429530;
        public static final int bar_xs = 2131427601;
        public static final int btn_confirm = 2131429116;
        public static final int btn_left = 2131427603;
        public static final int btn_right = 2131427606;
        public static final int image_car = 2131427600;
        public static final int image_reload = 2131427586;
        public static final int lin_item1 = 2131429108;
        public static final int lin_item2 = 2131429110;
        public static final int lin_item3 = 2131429112;
        public static final int lin_item4 = 2131429103;
        public static final int lin_item5 = 2131429105;
        public static final int line1 = 2131428208;
        public static final int line2 = 2131428210;
        public static final int ling_student_panel = 2131429107;
        public static final int ling_teacher_panel = 2131429102;
        public static final int ll_jl_name = 2131427588;
        public static final int ll_jl_phone = 2131427590;
        public static final int ll_mid = 2131427604;
        public static final int ll_xy_name = 2131427592;
        public static final int ll_xy_phone = 2131427594;
        public static final int radio_btn = 2131429109;
        public static final int radio_btn2 = 2131429111;
        public static final int radio_btn3 = 2131429113;
        public static final int radio_btn4 = 2131429104;
        public static final int radio_btn5 = 2131429106;
        public static final int text_content = 2131429115;
        public static final int text_duration = 2131427597;
        public static final int text_duration2 = 2131427602;
        public static final int text_jl_name = 2131427589;
        public static final int text_jl_phone = 2131427591;
        public static final int text_mid = 2131427605;
        public static final int text_ordercode = 2131427587;
        public static final int text_start_time = 2131427596;
        public static final int text_state = 2131427585;
        public static final int text_xy_name = 2131427593;
        public static final int text_xy_phone = 2131427595;
        public static final int text_xy_xk = 2131427598;
        public static final int text_yx_time = 2131427599;
        public static final int txt_dialog_message = 2131428209;
        public static final int txt_dialog_title = 2131428207;
        public static final int txt_msg = 2131429114;
    }

    public static final class layout {
        public static final int activity_main = 2130903059;
        public static final int activity_timer = 2130903071;
        public static final int dialog_alert_panel = 2130903172;
        public static final int show_input = 2130903329;
    }

    public static final class menu {
        public static final int main = 2131623936;
    }

    public static final class raw {
        public static final int agreepause = 2131034112;
        public static final int agreestart = 2131034113;
        public static final int continuerequest = 2131034114;
        public static final int continuestudy = 2131034115;
        public static final int finish = 2131034116;
        public static final int noagreestart = 2131034128;
        public static final int pausestudy = 2131034129;
        public static final int start = 2131034130;
        public static final int ten = 2131034131;
    }

    public static final class string {
        public static final int action_settings = 2131230722;
        public static final int app_name = 2131230720;
        public static final int hello_world = 2131230721;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296258;
        public static final int AppTheme_NoTitleBar = 2131296259;
        public static final int CustomCheckbox1 = 2131296257;
        public static final int StyleProgressBarXS = 2131296260;
        public static final int loading_dialog_alert = 2131296261;
    }
}
