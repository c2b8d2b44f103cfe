package magic.solutions.foregroundmenu;

public final class R {
    private R() {}
    public static final class anim {
        public static int slide_in = 2130772045;
        public static int slide_out = 2130772046;

        private anim() {}
    }
    public static final class color {
        public static int accent = 2131099673;
        public static int alert = 2131099684;
        public static int app_3_dark = 2131099687;
        public static int app_4_dark = 2131099688;
        public static int black = 2131099719;
        public static int blak_white_alpha_60 = 2131099720;
        public static int btn_pressed = 2131099732;
        public static int dark_main = 2131099754;
        public static int health_button_color = 2131099801;
        public static int health_high_color = 2131099802;
        public static int health_low_color = 2131099803;
        public static int health_mid_color = 2131099804;
        public static int not_accent = 2131100520;
        public static int notification_text = 2131100524;
        public static int purple_200 = 2131100533;
        public static int purple_500 = 2131100534;
        public static int purple_700 = 2131100535;
        public static int semi_transparent = 2131100542;
        public static int teal_200 = 2131100549;
        public static int teal_700 = 2131100550;
        public static int white = 2131100608;

        private color() {}
    }
    public static final class dimen {
        public static int dp_10 = 2131165378;
        public static int dp_16 = 2131165379;
        public static int dp_40 = 2131165380;
        public static int dp_6 = 2131165381;
        public static int foreground_with_icons_pre_12_horizontal_padding = 2131165385;
        public static int icon_size = 2131165393;
        public static int sp_12 = 2131166046;
        public static int sp_14 = 2131166047;
        public static int sp_16 = 2131166048;
        public static int sp_18 = 2131166049;

        private dimen() {}
    }
    public static final class drawable {
        public static int badge = 2131231038;
        public static int bg_dialog = 2131231039;
        public static int bg_main_btn = 2131231040;
        public static int bg_reminder_activity = 2131231041;
        public static int circle_bg = 2131231050;
        public static int health_high_progress_drawable = 2131231077;
        public static int health_low_progress_drawable = 2131231078;
        public static int health_mid_progress_drawable = 2131231079;
        public static int healthy_button_background = 2131231080;
        public static int ic_app1_foreground_health_high = 2131231082;
        public static int ic_baseline_close_24 = 2131231084;
        public static int ic_battery = 2131231085;
        public static int ic_boost = 2131231087;
        public static int ic_clean = 2131231094;
        public static int ic_close = 2131231097;
        public static int ic_cross = 2131231098;
        public static int ic_files_app3_dark = 2131231100;
        public static int ic_files_app3_light = 2131231101;
        public static int ic_files_app4_dark = 2131231102;
        public static int ic_files_app4_light = 2131231103;
        public static int ic_gradient_button = 2131231105;
        public static int ic_healthy_foreground_ok = 2131231106;
        public static int ic_heart = 2131231107;
        public static int ic_install = 2131231108;
        public static int ic_network_app3_dark = 2131231120;
        public static int ic_network_app3_light = 2131231121;
        public static int ic_network_app4_dark = 2131231122;
        public static int ic_network_app4_light = 2131231123;
        public static int ic_notification_bell = 2131231124;
        public static int ic_permissions_app3_dark = 2131231129;
        public static int ic_permissions_app3_light = 2131231130;
        public static int ic_permissions_app4_dark = 2131231131;
        public static int ic_permissions_app4_light = 2131231132;
        public static int ic_protection_app3_dark = 2131231133;
        public static int ic_protection_app3_light = 2131231134;
        public static int ic_protection_app4_dark = 2131231135;
        public static int ic_protection_app4_light = 2131231136;
        public static int ic_spam_app3_dark = 2131231140;
        public static int ic_spam_app3_light = 2131231141;
        public static int ic_spam_app4_dark = 2131231142;
        public static int ic_spam_app4_light = 2131231143;
        public static int ic_uninstall = 2131231145;
        public static int messenger_button_blue_bg_selector = 2131231321;
        public static int round_bg = 2131231379;
        public static int round_bg_white = 2131231380;
        public static int secondary_button_background = 2131231381;
        public static int shape_blue_improve_button_bg = 2131231382;

        private drawable() {}
    }
    public static final class font {
        public static int exo = 2131296256;
        public static int roboto = 2131296257;

        private font() {}
    }
    public static final class id {
        public static int appNameView = 2131361928;
        public static int bottomSheet = 2131361972;
        public static int bottomSheetBottomDialog = 2131361973;
        public static int button = 2131361980;
        public static int buttonPrimary = 2131361982;
        public static int buttonSecondary = 2131361983;
        public static int buttonView = 2131361984;
        public static int closeView = 2131362003;
        public static int custom_notification_body = 2131362019;
        public static int custom_notification_button = 2131362020;
        public static int custom_notification_title = 2131362021;
        public static int fifth_box = 2131362077;
        public static int fifth_icon = 2131362078;
        public static int fifth_title = 2131362079;
        public static int files_badge = 2131362080;
        public static int files_box = 2131362081;
        public static int files_icon = 2131362082;
        public static int files_text = 2131362083;
        public static int first_box = 2131362088;
        public static int first_icon = 2131362089;
        public static int first_title = 2131362090;
        public static int foreground_background = 2131362104;
        public static int foreground_item_files = 2131362105;
        public static int foreground_item_network = 2131362106;
        public static int foreground_item_permissions = 2131362107;
        public static int foreground_item_protection = 2131362108;
        public static int foreground_item_spam = 2131362109;
        public static int fourth_box = 2131362111;
        public static int fourth_icon = 2131362112;
        public static int fourth_title = 2131362113;
        public static int full_block_with_button = 2131362116;
        public static int health_box = 2131362128;
        public static int health_foreground_button = 2131362129;
        public static int health_foreground_message_text = 2131362130;
        public static int health_high_foreground_progress_bar = 2131362131;
        public static int health_low_foreground_progress_bar = 2131362132;
        public static int health_mid_foreground_progress_bar = 2131362133;
        public static int health_percents_text = 2131362134;
        public static int health_title = 2131362135;
        public static int healthy_foreground_full_hp_icon = 2131362136;
        public static int iconView = 2131362143;
        public static int iconViewBottomDialog = 2131362144;
        public static int icons_container = 2131362147;
        public static int imageView2 = 2131362153;
        public static int imageViewBottomDialog = 2131362154;
        public static int iv_status = 2131362166;
        public static int lineView = 2131362179;
        public static int messageView = 2131362393;
        public static int message_text = 2131362394;
        public static int miui_padding = 2131362398;
        public static int network_badge = 2131362443;
        public static int network_box = 2131362444;
        public static int network_icon = 2131362445;
        public static int network_text = 2131362446;
        public static int notificationChargingImproverBodyTextView = 2131362451;
        public static int notificationChargingImproverButtonPrimary = 2131362452;
        public static int notificationChargingImproverButtonSecondary = 2131362453;
        public static int notificationChargingImproverIcon = 2131362454;
        public static int notificationChargingImproverIconLarge = 2131362455;
        public static int notificationChargingImproverTitleTextView = 2131362456;
        public static int permissionView = 2131362500;
        public static int permissions_badge = 2131362501;
        public static int permissions_box = 2131362502;
        public static int permissions_icon = 2131362503;
        public static int permissions_text = 2131362504;
        public static int primary_button = 2131362512;
        public static int primary_button_text = 2131362513;
        public static int protection_badge = 2131362518;
        public static int protection_box = 2131362519;
        public static int protection_icon = 2131362520;
        public static int protection_text = 2131362521;
        public static int pushView = 2131362522;
        public static int remind_notification_layout = 2131362527;
        public static int second_box = 2131362574;
        public static int second_icon = 2131362575;
        public static int second_title = 2131362576;
        public static int secondary_button = 2131362577;
        public static int spam_badge = 2131362596;
        public static int spam_box = 2131362597;
        public static int spam_icon = 2131362598;
        public static int spam_text = 2131362599;
        public static int textView = 2131362645;
        public static int text_with_progress_bar = 2131362649;
        public static int third_box = 2131362657;
        public static int third_icon = 2131362658;
        public static int third_title = 2131362659;
        public static int titleView = 2131362663;
        public static int title_text = 2131362665;

        private id() {}
    }
    public static final class layout {
        public static int activity_notification = 2131558428;
        public static int buttom_sheet_notify = 2131558450;
        public static int buttom_sheet_notify_medium = 2131558451;
        public static int custom_notification_1 = 2131558454;
        public static int custom_notification_expanded = 2131558455;
        public static int custom_notification_small = 2131558456;
        public static int foreground_five_icons_big = 2131558473;
        public static int foreground_five_icons_small = 2131558474;
        public static int foreground_icons_mutual = 2131558475;
        public static int foreground_icons_mutual_pre12 = 2131558476;
        public static int foreground_icons_mutual_small = 2131558477;
        public static int layout_foreground_healthy = 2131558482;
        public static int layout_foreground_healthy_with_horizontal_margin = 2131558483;
        public static int notification_charging_improver = 2131558601;
        public static int notification_charging_window_simple = 2131558602;
        public static int notification_universal_big = 2131558616;
        public static int notification_universal_haeds_up = 2131558617;
        public static int notification_universal_small = 2131558618;
        public static int prompt1 = 2131558621;
        public static int slide_notification = 2131558628;
        public static int slide_notification_medium = 2131558629;
        public static int statistic_promt = 2131558630;

        private layout() {}
    }
    public static final class string {
        public static int app_name = 2131951702;
        public static int app_process_name = 2131951703;
        public static int message_with_percents = 2131951925;

        private string() {}
    }
    public static final class style {
        public static int AppTheme_DialogTheme = 2132017200;
        public static int GreenButton = 2132017484;
        public static int ShapeAppearanceOverlay_BottomSheet = 2132017581;
        public static int TextAppearance_AppCompat_PushButtonText = 2132017627;
        public static int Theme_ForegroundMenu = 2132017766;
        public static int Theme_NotificationActivityTheme = 2132017849;
        public static int Theme_Translucent = 2132017854;
        public static int Widget_BottomSheet = 2132018048;

        private style() {}
    }
}
