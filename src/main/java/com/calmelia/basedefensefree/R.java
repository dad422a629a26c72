package com.calmelia.basedefensefree;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int asl_logo = 0x7f020023;
        public static final int back = 0x7f020000;
        public static final int button_continue_up = 0x7f020001;
        public static final int button_down = 0x7f020002;
        public static final int button_hapticoff = 0x7f020003;
        public static final int button_hapticon = 0x7f020004;
        public static final int button_menu_up = 0x7f020005;
        public static final int button_more_down = 0x7f020006;
        public static final int button_more_up = 0x7f020007;
        public static final int button_pause_down = 0x7f020008;
        public static final int button_pause_up = 0x7f020009;
        public static final int button_play_down = 0x7f02000a;
        public static final int button_play_up = 0x7f02000b;
        public static final int button_quit_down = 0x7f02000c;
        public static final int button_quit_up = 0x7f02000d;
        public static final int button_score_down = 0x7f02000e;
        public static final int button_score_up = 0x7f02000f;
        public static final int button_soundoff = 0x7f020010;
        public static final int button_soundon = 0x7f020011;
        public static final int button_up = 0x7f020012;
        public static final int caption_repairpts = 0x7f020013;
        public static final int city1_base_damaged = 0x7f020014;
        public static final int city1_base_normal = 0x7f020015;
        public static final int city1_glass_damaged = 0x7f020016;
        public static final int city1_glass_normal = 0x7f020017;
        public static final int city2_base_damaged = 0x7f020018;
        public static final int city2_base_normal = 0x7f020019;
        public static final int city2_glass_damaged = 0x7f02001a;
        public static final int city2_glass_normal = 0x7f02001b;
        public static final int city3_base_damaged = 0x7f02001c;
        public static final int city3_base_normal = 0x7f02001d;
        public static final int city3_glass_damaged = 0x7f02001e;
        public static final int city3_glass_normal = 0x7f02001f;
        public static final int cloud1 = 0x7f020020;
        public static final int cloud2 = 0x7f020021;
        public static final int confetti = 0x7f020022;
        public static final int explosion = 0x7f020024;
        public static final int flame = 0x7f020025;
        public static final int grass = 0x7f020026;
        public static final int homepage_promo = 0x7f020027;
        public static final int hud_building = 0x7f020028;
        public static final int hud_missile = 0x7f020029;
        public static final int hud_repair = 0x7f02002a;
        public static final int icon = 0x7f02002b;
        public static final int icon_accuracy = 0x7f02002c;
        public static final int icon_building = 0x7f02002d;
        public static final int icon_power = 0x7f02002e;
        public static final int icon_reload = 0x7f02002f;
        public static final int icon_speed = 0x7f020030;
        public static final int icon_time = 0x7f020031;
        public static final int icon_tree = 0x7f020032;
        public static final int label_upgrade = 0x7f020033;
        public static final int loading_animation = 0x7f020034;
        public static final int loadscreen_loading1 = 0x7f020035;
        public static final int loadscreen_loading2 = 0x7f020036;
        public static final int loadscreen_loading3 = 0x7f020037;
        public static final int loadscreen_loading4 = 0x7f020038;
        public static final int loadscreen_loading5 = 0x7f020039;
        public static final int loadscreen_loading6 = 0x7f02003a;
        public static final int loadscreen_loading7 = 0x7f02003b;
        public static final int loadscreen_loading8 = 0x7f02003c;
        public static final int missile = 0x7f02003d;
        public static final int missile_nuke = 0x7f02003e;
        public static final int missile_nuke_night = 0x7f02003f;
        public static final int missiledefender_logo = 0x7f020040;
        public static final int moon = 0x7f020041;
        public static final int next = 0x7f020042;
        public static final int night = 0x7f020043;
        public static final int panel_menu = 0x7f020044;
        public static final int panel_score = 0x7f020045;
        public static final int panel_upgrade_up = 0x7f020046;
        public static final int repair_down = 0x7f020047;
        public static final int repair_up = 0x7f020048;
        public static final int sky_white = 0x7f020049;
        public static final int spark = 0x7f02004a;
        public static final int spark2 = 0x7f02004b;
        public static final int stars = 0x7f02004c;
        public static final int sun = 0x7f02004d;
        public static final int target = 0x7f02004e;
        public static final int text_duration_upgrade = 0x7f02004f;
        public static final int text_gameover = 0x7f020050;
        public static final int text_later = 0x7f020051;
        public static final int text_level = 0x7f020052;
        public static final int text_power_upgrade = 0x7f020053;
        public static final int text_rank = 0x7f020054;
        public static final int text_rate = 0x7f020055;
        public static final int text_rate_upgrade = 0x7f020056;
        public static final int text_ratemsg1 = 0x7f020057;
        public static final int text_score = 0x7f020058;
        public static final int text_speed_upgrade = 0x7f020059;
        public static final int text_upgrade = 0x7f02005a;
        public static final int title_bar_bg = 0x7f02005b;
        public static final int trail = 0x7f02005c;
        public static final int tree1_leaves = 0x7f02005d;
        public static final int tree1_trunk = 0x7f02005e;
        public static final int tree2_leaves = 0x7f02005f;
        public static final int tree2_trunk = 0x7f020060;
        public static final int trophy_city = 0x7f020061;
        public static final int trophy_perfect = 0x7f020062;
        public static final int trophy_stand = 0x7f020063;
        public static final int trophy_tree = 0x7f020064;
        public static final int tutorial_buildings = 0x7f020065;
        public static final int tutorial_enemymissile = 0x7f020066;
        public static final int tutorial_missiles = 0x7f020067;
        public static final int tutorial_nuke = 0x7f020068;
        public static final int tutorial_repairpts = 0x7f020069;
        public static final int tutorial_trees = 0x7f02006a;
        public static final int ui_white_0 = 0x7f02006b;
        public static final int ui_white_0_32 = 0x7f02006c;
        public static final int ui_white_1 = 0x7f02006d;
        public static final int ui_white_1_32 = 0x7f02006e;
        public static final int ui_white_2 = 0x7f02006f;
        public static final int ui_white_2_32 = 0x7f020070;
        public static final int ui_white_3 = 0x7f020071;
        public static final int ui_white_3_32 = 0x7f020072;
        public static final int ui_white_4 = 0x7f020073;
        public static final int ui_white_4_32 = 0x7f020074;
        public static final int ui_white_5 = 0x7f020075;
        public static final int ui_white_5_32 = 0x7f020076;
        public static final int ui_white_6 = 0x7f020077;
        public static final int ui_white_6_32 = 0x7f020078;
        public static final int ui_white_7 = 0x7f020079;
        public static final int ui_white_7_32 = 0x7f02007a;
        public static final int ui_white_8 = 0x7f02007b;
        public static final int ui_white_8_32 = 0x7f02007c;
        public static final int ui_white_9 = 0x7f02007d;
        public static final int ui_white_9_32 = 0x7f02007e;
        public static final int ui_white_comma = 0x7f02007f;
        public static final int ui_white_comma_32 = 0x7f020080;
        public static final int ui_white_equal = 0x7f020081;
        public static final int ui_white_equal_32 = 0x7f020082;
        public static final int ui_white_minus = 0x7f020083;
        public static final int ui_white_minus_32 = 0x7f020084;
        public static final int ui_white_pct = 0x7f020085;
        public static final int ui_white_pct_32 = 0x7f020086;
        public static final int ui_white_plus = 0x7f020087;
        public static final int ui_white_plus_32 = 0x7f020088;
        public static final int ui_white_x = 0x7f020089;
        public static final int ui_white_x_32 = 0x7f02008a;
        public static final int upgrade_level = 0x7f02008b;
        public static final int whitescreen = 0x7f02008c;
    }

    public static final class id {
        public static final int adview = 0x7f070002;
        public static final int content = 0x7f070006;
        public static final int loading_icon = 0x7f070007;
        public static final int mainview = 0x7f070003;
        public static final int myGlSurfaceView = 0x7f070000;
        public static final int title = 0x7f070005;
        public static final int titlebar = 0x7f070004;
        public static final int webview = 0x7f070001;
    }

    public static final class layout {
        public static final int aslengine = 0x7f030001;
        public static final int main = 0x7f030000;
        public static final int promotions = 0x7f030002;
    }

    public static final class raw {
        public static final int applause = 0x7f040000;
        public static final int birds1 = 0x7f040001;
        public static final int birds2 = 0x7f040002;
        public static final int building = 0x7f040003;
        public static final int click = 0x7f040004;
        public static final int crickets = 0x7f040005;
        public static final int crickets2 = 0x7f040006;
        public static final int explosion1 = 0x7f040007;
        public static final int explosion2 = 0x7f040008;
        public static final int gunpump = 0x7f040009;
        public static final int missile_empty = 0x7f04000a;
        public static final int missile_fire = 0x7f04000b;
        public static final int score = 0x7f04000c;
        public static final int score2 = 0x7f04000d;
        public static final int tree = 0x7f04000e;
        public static final int warning = 0x7f04000f;
        public static final int wind = 0x7f040010;
        public static final int woosh = 0x7f040011;
    }

    public static final class string {
        public static final int CreateGameDatabase = 0x7f050005;
        public static final int CreateGameDatabaseDefault = 0x7f050000;
        public static final int DeleteGameDatabase = 0x7f050009;
        public static final int DeleteGameDatabaseDefault = 0x7f050002;
        public static final int InitializeScoreData = 0x7f050006;
        public static final int InitializeSettingData = 0x7f050007;
        public static final int InitializeSettingDataDefault = 0x7f050001;
        public static final int InitializeSuperPoolData = 0x7f050008;
        public static final int app_name = 0x7f050004;
        public static final int hello = 0x7f050003;
    }

    public static final class style {
        public static final int PromotionText = 0x7f060000;
    }
}
