package com.calmelia.aslengine;

public final class R {

	public final static class drawable {
		public final static int ui_white_0 = 2130837611; 
		public final static int ui_white_1 = 2130837613; 
		public final static int ui_white_2 = 2130837615; 
		public final static int ui_white_3 = 2130837617; 
		public final static int ui_white_4 = 2130837619; 
		public final static int ui_white_5 = 2130837621; 
		public final static int ui_white_6 = 2130837623; 
		public final static int ui_white_7 = 2130837625; 
		public final static int ui_white_8 = 2130837627; 
		public final static int ui_white_9 = 2130837629;
		
		public final static int ui_white_0_32 = 2130837612; 
		public final static int ui_white_1_32 = 2130837614; 
		public final static int ui_white_2_32 = 2130837616; 
		public final static int ui_white_3_32 = 2130837618; 
		public final static int ui_white_4_32 = 2130837620; 
		public final static int ui_white_5_32 = 2130837622; 
		public final static int ui_white_6_32 = 2130837624; 
		public final static int ui_white_7_32 = 2130837626; 
		public final static int ui_white_8_32 = 2130837628; 
		public final static int ui_white_9_32 = 2130837630;
		
		public final static int ui_white_comma = 2130837631;
		public final static int ui_white_comma_32 = 2130837632;
		
		public final static int ui_white_equal = 2130837633;
		public final static int ui_white_equal_32 = 2130837634;
		
		public final static int ui_white_minus = 2130837635;
		public final static int ui_white_minus_32 = 2130837636;
		
		public final static int ui_white_pct = 2130837637;
		public final static int ui_white_pct_32 = 2130837638;
		
		public final static int ui_white_plus = 2130837639;
		public final static int ui_white_plus_32 = 2130837640;
		
		public final static int ui_white_x = 2130837641; 
		public final static int ui_white_x_32 = 2130837642; 
		
		public final static int icon_accuracy = 2130837548;
		public final static int icon_speed = 2130837552; 
		public final static int icon_power = 2130837550;
		public final static int icon_time = 2130837553;
		public final static int icon_reload = 2130837551;
		public final static int icon_building = 2130837549;
		public final static int icon_tree = 2130837554;
		
		public final static int upgrade_level = 2130837643;
		
		public final static int text_level = 2130837586;
		public final static int text_upgrade = 2130837594;
		public final static int text_rank = 2130837588; 
		public final static int label_upgrade = 2130837555;

		public final static int back = 2130837504;
		
		public final static int panel_score = 2130837573;
		
		public final static int repair_down = 2130837575;
		public final static int repair_up = 2130837576;
		public final static int button_hapticon = 2130837508;
		public final static int button_hapticoff = 2130837507; 
		public final static int button_soundon = 2130837521; 
		public final static int button_soundoff = 2130837520; 
		public final static int button_down = 2130837506;
 		public final static int button_up = 2130837522;
		
 		public final static int loadscreen_loading1 = 2130837557;
 		public final static int loadscreen_loading2 = 2130837558; 
 		public final static int loadscreen_loading3 = 2130837559; 
 		public final static int loadscreen_loading4 = 2130837560; 
 		public final static int loadscreen_loading5 = 2130837561; 
 		public final static int loadscreen_loading6 = 2130837562; 
 		public final static int loadscreen_loading7 = 2130837563;
 		public final static int loadscreen_loading8 = 2130837564;
 		
		public final static int grass = 2130837542;
		public final static int sun = 2130837581;
		public final static int night = 2130837571;
		public final static int moon = 2130837569;
		public final static int cloud1 = 2130837536; 
		public final static int cloud2 = 2130837537;
		public final static int stars = 2130837580; 
		
		public final static int city1_base_damaged = 2130837524; 
 		public final static int city1_base_normal = 2130837525;
 		public final static int city1_glass_damaged = 2130837526; 
 		public final static int city1_glass_normal = 2130837527;
 		
		public final static int city2_base_damaged = 2130837528; 
 		public final static int city2_base_normal = 2130837529; 
 		public final static int city2_glass_damaged = 2130837530;
 		public final static int city2_glass_normal = 2130837531;
 		
		public final static int city3_base_damaged = 2130837532; 
 		public final static int city3_base_normal = 2130837533; 
 		public final static int city3_glass_damaged = 2130837534;
 		public final static int city3_glass_normal = 2130837535;
 		
		public final static int tree1_leaves = 2130837597;
 		public final static int tree1_trunk = 2130837598; 
 		public final static int tree2_leaves = 2130837599; 
 		public final static int tree2_trunk = 2130837600;
 		
		public final static int icon = 2130837547; 
		public final static int asl_logo = 2130837539;
		public final static int target = 2130837582;
		public final static int whitescreen = 2130837644;
		
		public final static int missile_nuke_night = 2130837567;
		public final static int missile_nuke = 2130837566;
		public final static int missile = 2130837565; 
		public final static int missiledefender_logo = 2130837568;

		public final static int button_pause_down = 2130837512; 
		public final static int button_pause_up = 2130837513;
		public final static int button_play_down = 2130837514; 
		public final static int button_play_up = 2130837515; 
		public final static int button_more_down = 2130837510;
 		public final static int button_more_up = 2130837511; 

		public final static int text_score = 2130837592;
		public final static int text_rate = 2130837589;
		public final static int text_gameover = 2130837584; 
 		public final static int text_power_upgrade = 2130837587;
		public final static int text_rate_upgrade = 2130837590; 
 		public final static int text_duration_upgrade = 2130837583; 
 		public final static int text_speed_upgrade = 2130837593;
 		public final static int text_ratemsg1 = 2130837591; 
 		public final static int text_later = 2130837585; 

		public final static int trophy_city = 2130837601;
		public final static int trophy_perfect = 2130837602;
		public final static int trophy_tree = 2130837604; 
		public final static int trophy_stand = 2130837603;

		public final static int button_score_down = 2130837518; 
		public final static int button_score_up = 2130837519;
		public final static int button_continue_up = 2130837505; 
		public final static int button_menu_up = 2130837509;
		public final static int button_quit_down = 2130837516; 
		public final static int button_quit_up = 2130837517; 
		
		public final static int hud_building = 2130837544; 
		public final static int hud_missile = 2130837545;
		public final static int hud_repair = 2130837546; 
		
		public final static int caption_repairpts = 2130837523;
		
		public final static int tutorial_buildings = 2130837605;
		public final static int tutorial_enemymissile = 2130837606;
		public final static int tutorial_missiles = 2130837607; 
		public final static int tutorial_nuke = 2130837608;
		public final static int tutorial_repairpts = 2130837609; 
		public final static int tutorial_trees = 2130837610;
		
 		public final static int confetti = 2130837538; 
 		public final static int explosion = 2130837540;
 		public final static int flame = 2130837541; 
 		public final static int panel_menu = 2130837572;
 		public final static int panel_upgrade_up = 2130837574;
 		public final static int sky_white = 2130837577;
 		public final static int spark2 = 2130837579;
 		public final static int next = 2130837570;
 		public final static int spark = 2130837578; 
 		public final static int trail = 2130837596;
		
		public final static int loading_animation;
		public final static int title_bar_bg;
		public final static int homepage_promo;

		static {
			homepage_promo = 2130837543;
			loading_animation = 2130837556;
			title_bar_bg = 2130837595;
		}
	}
	
	public static final class layout {
		public static final int aslengine = 2130903041;
		public static final int main = 2130903040;
		public static final int promotions;

		static {
			promotions = 2130903042;
		}
	}
	
	public static final class id {
		public static final int myGlSurfaceView = 2131165184;
		public static final int webview = 2131165185;
		public static final int adview = 2131165186;
		public static final int mainview = 2131165187; 
		public static final int titlebar;
		public static final int title = 2131165189;
		public static final int content;
		public static final int loading_icon = 2131165191;

		static {
			content = 2131165190;
			titlebar = 2131165188;
		}
	}
	
	public final static class string {
		public final static int app_name = 2131034116;
		public final static int hello = 2131034115;
		public final static int CreateGameDatabase = 2131034117; 
		public final static int InitializeScoreData = 2131034118;
		public final static int InitializeSettingData = 2131034119; 
		public final static int InitializeSuperPoolData = 2131034120;
		public final static int DeleteGameDatabase = 2131034121; 
		public final static int CreateGameDatabaseDefault;
		public final static int InitializeSettingDataDefault;
		public final static int DeleteGameDatabaseDefault;

		static {
			CreateGameDatabaseDefault = 2131034112;
			DeleteGameDatabaseDefault = 2131034114;
			InitializeSettingDataDefault = 2131034113;
		}
	}
	
	public final static class raw {
		public final static int applause = 2130968576;
		public final static int birds1 = 2130968577; 
		public final static int birds2 = 2130968578; 
		public final static int building = 2130968579;
		public final static int click = 2130968580;
		public final static int crickets = 2130968581; 
		public final static int crickets2 = 2130968582;
		public final static int explosion1 = 2130968583; 
		public final static int explosion2 = 2130968584; 
		public final static int gunpump = 2130968585; 
		public final static int missile_empty = 2130968586; 
		public final static int missile_fire = 2130968587; 
		public final static int score = 2130968588;
		public final static int score2 = 2130968589; 
		public final static int tree = 2130968590;
		public final static int warning = 2130968591;
		public final static int wind = 2130968592; 
		public final static int woosh = 2130968593; 
	}
	
	public final static class attr {
		
	}
	
	public final static class style {
		public final static int PromotionText;

		static {
			PromotionText = 2131099648;
		}
	}
}
