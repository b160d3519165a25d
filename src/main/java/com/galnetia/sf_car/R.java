package com.galnetia.sf_car;

public final class R {
	
    public static final class anim {
    	public static final int alpha_anim = 2130968576;
    	public static final int anim_toast_enter = 2130968577;
    	public static final int anim_toast_exit = 2130968578;
    	public static final int loading = 2130968579;
    }

    public static final class array {
    	public static final int select_image_name = 2131099651;
    	public static final int text_color = 2131099649;
    	public static final int text_size = 2131099652;
    	public static final int text_size_hobit = 2131099648;
    	public static final int text_size_name = 2131099650;
    }

    public static final class attr {
    	public static final int mlpb_arrow_height = 2130771975;
    	public static final int mlpb_arrow_width = 2130771974;
    	public static final int mlpb_background_color = 2130771969;
    	public static final int mlpb_enable_circle_background = 2130771973;
    	public static final int mlpb_inner_radius = 2130771968;
    	public static final int mlpb_max = 2130771977;
    	public static final int mlpb_progress = 2130771976;
    	public static final int mlpb_progress_color = 2130771970;
    	public static final int mlpb_progress_stoke_width = 2130771971;
    	public static final int mlpb_progress_text_color = 2130771979;
    	public static final int mlpb_progress_text_size = 2130771978;
    	public static final int mlpb_progress_text_visibility = 2130771980;
    	public static final int mlpb_show_arrow = 2130771972;
    }

    public static final class color {
    	public static final int mm_btn_text = 2131165189;
    	public static final int mm_style_one_btn_text = 2131165190;
    	public static final int mm_style_two_btn_text = 2131165191;
    	public static final int pay_btn_normal = 2131165187;
    	public static final int possible_result_points = 2131165186;
    	public static final int result_view = 2131165184;
    	public static final int status_color = 2131165188;
    	public static final int viewfinder_mask = 2131165185;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230720;
        public static final int activity_vertical_margin = 2131230721;
        public static final int half_padding = 2131230723;
        public static final int standard_padding = 2131230722;
    }

    public static final class drawable {
    	public static final int add_camera_normal = 2130837504;
    	public static final int add_picture_normal = 2130837505;
    	public static final int anim00 = 2130837506;
    	public static final int anim05 = 2130837507;
    	public static final int anim10 = 2130837508;
    	public static final int anim15 = 2130837509;
    	public static final int anim20 = 2130837510;
    	public static final int anim25 = 2130837511;
    	public static final int anim30 = 2130837512;
    	public static final int anim35 = 2130837513;
    	public static final int anim40 = 2130837514;
    	public static final int anim45 = 2130837515;
    	public static final int anim50 = 2130837516;
    	public static final int anim55 = 2130837517;
    	public static final int anim60 = 2130837518;
    	public static final int anim65 = 2130837519;
    	public static final int anim70 = 2130837520;
    	public static final int anim75 = 2130837521;
    	public static final int anim80 = 2130837522;
    	public static final int anim85 = 2130837523;
    	public static final int anim90 = 2130837524;
    	public static final int anim95 = 2130837525;
    	public static final int btn_style_one = 2130837526;
    	public static final int btn_style_one_disabled = 2130837527;
    	public static final int btn_style_one_focused = 2130837528;
    	public static final int btn_style_one_normal = 2130837529;
    	public static final int btn_style_one_pressed = 2130837530;
    	public static final int choose_camera = 2130837531;
    	public static final int choose_picture = 2130837532;
    	public static final int dialog_style_xml_color = 2130837533;
    	public static final int dialog_style_xml_icon = 2130837534;
    	public static final int draw_anim = 2130837535;
    	public static final int goback = 2130837536;
    	public static final int home = 2130837537;
    	public static final int ic_launcher = 2130837538;
    	public static final int icon_personal = 2130837539;
    	public static final int mk_menu_doingicon = 2130837540;
    	public static final int mk_menu_hoticon = 2130837541;
    	public static final int mm_title_back_btn = 2130837542;
    	public static final int mm_title_back_focused = 2130837543;
    	public static final int mm_title_back_normal = 2130837544;
    	public static final int mm_title_back_pressed = 2130837545;
    	public static final int mmtitle_bg_alpha = 2130837546;
    	public static final int msp_demo_title = 2130837547;
    	public static final int msp_demo_title_bg = 2130837548;
    	public static final int msp_icon = 2130837549;
    	public static final int mw_searchicon = 2130837550;
    	public static final int progressbar = 2130837551;
    	public static final int selector_main_button = 2130837552;
    	public static final int sf_car_anim = 2130837553;
    	public static final int shape_btn_normal = 2130837554;
    	public static final int shape_main_button = 2130837555;
    	public static final int shape_main_edit = 2130837556;
    	public static final int shape_main_imageview = 2130837557;
    	public static final int shape_main_title = 2130837558;
    	public static final int toast_shape = 2130837559;
    	public static final int top = 2130837560;
    }

    public static final class id {
    	public static final int about_version_code = 2131296270;
    	public static final int action_settings = 2131296314;
    	public static final int appay_btn = 2131296304;
    	public static final int auto_focus = 2131296256;
    	public static final int btn = 2131296296;
    	public static final int cb_shareimg_timeline = 2131296306;
    	public static final int cb_sharetext_timeline = 2131296310;
    	public static final int cb_sharewebpage_timeline = 2131296312;
    	public static final int cpb_web = 2131296278;
    	public static final int decode = 2131296257;
    	public static final int decode_failed = 2131296258;
    	public static final int decode_succeeded = 2131296259;
    	public static final int encode_failed = 2131296260;
    	public static final int encode_succeeded = 2131296261;
    	public static final int et_sharetext_content = 2131296311;
    	public static final int goto_pay_btn = 2131296293;
    	public static final int gridview = 2131296268;
    	public static final int header = 2131296299;
    	public static final int include_header = 2131296276;
    	public static final int invisible = 2131296272;
    	public static final int iv_camera = 2131296309;
    	public static final int iv_content = 2131296307;
    	public static final int iv_home = 2131296294;
    	public static final int iv_icon = 2131296283;
    	public static final int iv_picture = 2131296308;
    	public static final int iv_progress_icon = 2131296285;
    	public static final int launch_product_query = 2131296262;
    	public static final int ll = 2131296277;
    	public static final int ll_download = 2131296284;
    	public static final int ll_goback = 2131296281;
    	public static final int ll_good = 2131296300;
    	public static final int pb = 2131296287;
    	public static final int preview_view = 2131296274;
    	public static final int quit = 2131296263;
    	public static final int restart_preview = 2131296264;
    	public static final int return_scan_result = 2131296265;
    	public static final int search_book_contents_failed = 2131296266;
    	public static final int search_book_contents_succeeded = 2131296267;
    	public static final int send_img_btn = 2131296291;
    	public static final int send_text_btn = 2131296290;
    	public static final int send_webpage_btn = 2131296292;
    	public static final int split = 2131296271;
    	public static final int text = 2131296295;
    	public static final int tv_anim = 2131296280;
    	public static final int tv_good_body = 2131296302;
    	public static final int tv_good_info = 2131296301;
    	public static final int tv_good_price = 2131296303;
    	public static final int tv_good_subject = 2131296305;
    	public static final int tv_progress_start = 2131296288;
    	public static final int tv_progress_title = 2131296286;
    	public static final int tv_progress_total = 2131296289;
    	public static final int tv_text = 2131296297;
    	public static final int tv_time = 2131296298;
    	public static final int tv_tips = 2131296279;
    	public static final int tv_title = 2131296282;
    	public static final int tv_view = 2131296313;
    	public static final int viewfinder_view = 2131296275;
    	public static final int visible = 2131296273;
    	public static final int webview = 2131296269;
    }

    public static final class layout {
    	public static final int activity_capture = 2130903040;
    	public static final int activity_main = 2130903041;
    	public static final int activity_net_work = 2130903042;
    	public static final int activity_splash = 2130903043;
    	public static final int activity_title = 2130903044;
    	public static final int dialog_layout = 2130903045;
    	public static final int download_push_layout = 2130903046;
    	public static final int entry_wx_layout = 2130903047;
    	public static final int head_layout = 2130903048;
    	public static final int mo_demo_main_activity = 2130903049;
    	public static final int notification_layout = 2130903050;
    	public static final int pay = 2130903051;
    	public static final int pay_main = 2130903052;
    	public static final int pay_result = 2130903053;
    	public static final int shareimg_to_wx_layout = 2130903054;
    	public static final int sharetext_to_wx_layout = 2130903055;
    	public static final int sharewebpage_to_wx_layout = 2130903056;
    	public static final int toast_view_layout = 2130903057;
    }

    public static final class menu {
    	public static final int main = 2131492864;
    	public static final int net_work = 2131492865;
    	public static final int splash = 2131492866;
    }

    public static final class raw {
    	public static final int beep = 2131034112;
    	public static final int def = 2131034113;
    	public static final int defstartvoice = 2131034114;
    	public static final int post = 2131034115;
    }

    public static final class string {
    	public static final int action_settings = 2131427329;
    	public static final int app_name = 2131427328;
    	public static final int scan_text = 2131427331;
    	public static final int title_activity_net_work = 2131427332;
    	public static final int title_activity_splash = 2131427330;
    }

    public static final class style {
    	public static final int AppBaseTheme = 2131361793;
    	public static final int AppTheme = 2131361794;
    	public static final int MyDialogStyle = 2131361792;
    	public static final int PopToast = 2131361795;
    }

    public static final class styleable {
    	public static final int[] CircleProgressBar = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980 };
    	public static final int CircleProgressBar_mlpb_arrow_height = 7;
    	public static final int CircleProgressBar_mlpb_arrow_width = 6;
    	public static final int CircleProgressBar_mlpb_background_color = 1;
    	public static final int CircleProgressBar_mlpb_enable_circle_background = 5;
    	public static final int CircleProgressBar_mlpb_inner_radius = 0;
    	public static final int CircleProgressBar_mlpb_max = 9;
    	public static final int CircleProgressBar_mlpb_progress = 8;
    	public static final int CircleProgressBar_mlpb_progress_color = 2;
    	public static final int CircleProgressBar_mlpb_progress_stoke_width = 3;
    	public static final int CircleProgressBar_mlpb_progress_text_color = 11;
    	public static final int CircleProgressBar_mlpb_progress_text_size = 10;
    	public static final int CircleProgressBar_mlpb_progress_text_visibility = 12;
    	public static final int CircleProgressBar_mlpb_show_arrow = 4;
    }
}
