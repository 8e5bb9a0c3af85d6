package zalvelin;

public final class R {

	public static final class attr {
		public static final int actionBarHomeBackColor = 0x02010039;
		public static final int drag_edge = 0x02010003;
		public static final int blurEnable = 0x02010019;
		public static final int blurRadius = 0x0201001a;
		/**
		 * 模糊圆角
		 */
		public static final int blurRoundx = 0x0201001b;
		/**
		 * 模糊圆角
		 */
		public static final int blurRoundy = 0x0201001c;
		public static final int blurAlpha = 0x0201001d;
		/**
		 * 模糊左偏移
		 */
		public static final int blurBlankLeft = 0x0201001e;
		/**
		 * 模糊顶偏移
		 */
		public static final int blurBlankTop = 0x0201001f;
		/**
		 * 模糊右偏移
		 */
		public static final int blurBlankRight = 0x02010020;
		/**
		 * 模糊底偏移
		 */
		public static final int blurBlankBottom = 0x02010021;

		public static final int bottomEdgeSwipeOffset = 0x02010007;
		public static final int leftEdgeSwipeOffset = 0x02010004;

		public static final int rightEdgeSwipeOffset = 0x02010005;

		public static final int topEdgeSwipeOffset = 0x02010006;
		public static final int spaceOccupied = 0x02010010;
		public static final int clickToClose = 0x02010009;
		public static final int show_mode = 0x02010008;
		public static final int searchViewCloseIcon = 0x0201002a;
		public static final int searchViewGoIcon = 0x0201002b;
		public static final int searchButtonSearchIcon = 0x0201002d;
		public static final int searchViewSearchIcon = 0x0201002c;
		public static final int searchViewVoiceIcon = 0x0201002e;
		public static final int searchViewTextHintColor = 0x02010071;
		public static final int searchViewTextField = 0x0201002f;
		public static final int searchViewTextFieldRight = 0x02010030;
		public static final int DividerPreferenceStyle = 0x02010036;
		public static final int activedLeft = 0x02010052;
		public static final int activedMiddle = 0x02010056;
		public static final int activedRight = 0x02010054;
		public static final int blurDisabledWindowBg = 0x02010025;
		public static final int blurEnabledWindowBg = 0x02010024;
		public static final int blurStyle = 0x02010018;
		public static final int borderColor = 0x02010057;
		public static final int bottomNavItemActiveColor = 0x02010063;
		public static final int bottomNavItemDefaultColor = 0x02010062;
		public static final int bottomNavMenu = 0x02010064;
		public static final int bottomNavStyle = 0x02010061;
		public static final int buttonStyleAlert = 0x02010041;
		public static final int buttonStyleEmphasize = 0x02010013;
		public static final int checkboxStyleForIgnore = 0x02010031;
		public static final int childWindowIgnoreParentWindowClipRect = 0x02010027;
		public static final int clickEffect = 0x02010073;
		public static final int clickEffectAlpha = 0x02010075;
		public static final int clickEffectColor = 0x02010074;
		public static final int clickEffectCornerRadius = 0x02010078;
		public static final int clickEffectForceDoScaleAnim = 0x02010079;
		public static final int clickEffectMaxRecScale = 0x02010077;
		public static final int clickEffectMinRecScale = 0x02010076;
		public static final int counterResBg = 0x0201006b;
		public static final int counterTextAppearance = 0x02010012;
		public static final int counterTextLayoutStyle = 0x0201006d;
		public static final int detail = 0x0201000b;
		public static final int dialogListItemColor = 0x0201003b;
		public static final int dialogMessageTextColor = 0x0201003a;
		public static final int divider = 0x0201003f;
		public static final int dividerHeight = 0x02010014;
		public static final int dividerPadding = 0x02010040;
		public static final int dragThenClose = 0x0201000a;
		public static final int editTextBg = 0x02010068;
		public static final int editTextLinearStyle = 0x02010017;
		public static final int entityColor = 0x02010058;
		public static final int errorEnabled = 0x0201000e;
		public static final int errorLiearEditBg = 0x0201007a;
		public static final int errorResBg = 0x0201006a;
		public static final int errorTextAppearance = 0x0201000f;
		public static final int errorTipTextLayoutStyle = 0x0201006c;
		public static final int hideArrow = 0x0201000d;
		public static final int hwToolbarIconColor = 0x02010065;
		public static final int hwToolbarMenuItemColor = 0x02010067;
		public static final int hwToolbarMenuItemStyle = 0x0201005f;
		public static final int hwToolbarMenuTextAppearance = 0x0201005e;
		public static final int hwToolbarSpinnerTextAppearance = 0x0201006e;
		public static final int hwToolbarSplitBarBackground = 0x02010066;
		public static final int hwstateListAnimator = 0x02010002;
		public static final int immersionNoColorful = 0x02010032;
		public static final int indeterminateDrawable = 0x02010029;
		public static final int insetBottom = 0x0201004c;
		public static final int insetLeft = 0x02010049;
		public static final int insetRight = 0x0201004a;
		public static final int insetTop = 0x0201004b;
		public static final int largeWidth = 0x02010050;
		public static final int leftRightRes = 0x02010048;
		public static final int linearEditBg = 0x02010069;
		public static final int listChoiceIndicatorMultipleIgnore = 0x02010060;
		public static final int listChoiceIndicatorMultipleIgnoreSmall = 0x0201006f;
		public static final int listChoiceIndicatorMultipleLite = 0x0201005a;
		public static final int listChoiceIndicatorSingleLite = 0x0201005b;
		public static final int listSeparatorBackground = 0x02010037;
		public static final int listSeparatorTextColor = 0x02010038;
		public static final int middleWidth = 0x0201004f;
		public static final int minCount = 0x02010059;
		public static final int more = 0x02010015;
		public static final int netherSummary = 0x0201000c;
		public static final int normalLeft = 0x02010051;
		public static final int normalMiddle = 0x02010055;
		public static final int normalRight = 0x02010053;
		public static final int normalWidth = 0x0201004d;
		public static final int preferenceID = 0x02010026;
		public static final int progressDrawable = 0x02010028;
		public static final int searchViewCursorColor = 0x02010043;
		public static final int searchViewIconColor = 0x02010023;
		public static final int searchViewIconInnerColor = 0x02010044;
		public static final int searchViewSrcIconAlpha = 0x02010072;
		public static final int searchViewTextColor = 0x02010070;
		public static final int shape_mode = 0x02010011;
		public static final int smallButtonStyleAlert = 0x02010042;
		public static final int smallButtonStyleEmphasize = 0x02010016;
		public static final int smallWidth = 0x0201004e;
		public static final int subTabBarStyle = 0x0201003d;
		public static final int subTabViewStyle = 0x0201003e;
		public static final int svgIconColor = 0x0201003c;
		public static final int switchThumbLite = 0x0201005c;
		public static final int switchTrackLite = 0x0201005d;
		public static final int textArrowPreferenceStyle = 0x02010035;
		public static final int textOffest = 0x02010047;
		public static final int textViewStyleBadge = 0x02010045;
		public static final int textviewStyleBubbleText = 0x02010046;
		public static final int themeOfEmui = 0x02010034;
		public static final int translucentImmersion = 0x02010033;
		public static final int useLoadingIndeterminateDrawable = 0x02010022;

	}

	public static final class bool {
		/**
		 * @attr description
		 * bool 平板概念 
		 */
		public static final int config_isTablet = 0x020f0000;
		/**
		 * @attr description
		 * bool 单手模式 
		 */
		public static final int single_hand_mode = 0x020f0001;
		/**
		 * NewGlobalActions开关
		 */
		public static final int hw_new_globalaction = 0x020f0002;
		/**
		 * 表头标题居中
		 */
		public static final int title_container_centre = 0x020f0003;
		public static final int config_voice_capable = 0x020f0004;
		public static final int config_sms_capable = 0x020f0005;

	}

	public static final class animator {
	}

	public static final class anim {
		public static final int shake = 0x020a0004;
		public static final int translate_bottom2top = 0x020a0005;

		public static final int translate_top2bottom = 0x020a0006;
		public static final int rotate_enter = 0x020a0007;
		/**
		 * Keyguard消失动画
		 */
		public static final int lock_screen_keyguard_exit = 0x020a0028;
		public static final int lock_screen_keyguard_no_scale_exit = 0x020a0029;

		public static final int fragment_open_left_out = 0x020a0001;

		public static final int fragment_close_left_in = 0x020a0002;
		public static final int fragment_open_right_in = 0x020a0000;
		public static final int fragment_close_right_out = 0x020a0003;
		
		public static final int activity_close_enter = 0x020a000b;
		public static final int activity_open_enter = 0x020a0008;
		public static final int activity_open_enter_lite = 0x020a000f;
		public static final int activity_open_exit = 0x020a0010;
		public static final int activity_close_enter_lite = 0x020a000c;
		public static final int activity_close_exit = 0x020a000d;
		public static final int activity_open_exit_lite = 0x020a0011;
		public static final int activity_close_exit_lite = 0x020a000e;
		public static final int anim_toast_enter = 0x020a0014;
		public static final int anim_toast_exit = 0x020a0015;
		public static final int checkbox_inner_anim = 0x020a0016;
		public static final int checkbox_on_bg_path_enter = 0x020a0017;
		public static final int checkbox_on_bg_path_exit = 0x020a0018;
		public static final int checkbox_on_bg_path_exit_dark = 0x020a0019;
		public static final int checkbox_scale_exit = 0x020a001a;
		public static final int circle_rotate = 0x020a001b;
		public static final int dialog_enter = 0x020a0009;
		public static final int dialog_exit = 0x020a000a;
		public static final int edit_close_enter = 0x020a004d;
		public static final int edit_close_exit = 0x020a004e;
		public static final int edit_open_enter = 0x020a004f;
		public static final int edit_open_exit = 0x020a0050;
		public static final int hw_global_actions_dialog_enter = 0x020a001d;
		public static final int hw_global_actions_dialog_exit = 0x020a001e;
		public static final int hw_global_actions_recommend_enter = 0x020a001f;
		public static final int hw_global_actions_recommend_exit = 0x020a0020;
		public static final int hw_graphics_list_statelist_scale = 0x020a0021;
		public static final int hw_graphics_list_statelist_shadow = 0x020a0022;
		public static final int input_method_enter = 0x020a0023;
		public static final int input_method_exit = 0x020a0025;
		public static final int popup_window_enter = 0x020a002a;
		public static final int popup_window_exit = 0x020a002b;
		public static final int radiobutton_bg_exit_dark = 0x020a002c;
		public static final int rediobtn_scale_enter = 0x020a002d;
		public static final int rediobtn_scale_exit = 0x020a002e;
		public static final int rediobutton_bg_enter = 0x020a002f;
		public static final int rediobutton_bg_exit = 0x020a0030;
		public static final int screen_rotate_1_enter = 0x020a0031;
		public static final int screen_rotate_1_exit = 0x020a0032;
		public static final int screen_rotate_2_enter = 0x020a0033;
		public static final int screen_rotate_2_exit = 0x020a0034;
		public static final int screen_rotate_3_enter = 0x020a0035;
		public static final int screen_rotate_3_exit = 0x020a0036;
		public static final int switch_thumb_anim_l2r = 0x020a0037;
		public static final int switch_thumb_anim_l2r_ldrtl = 0x020a0038;
		public static final int switch_thumb_anim_r2l = 0x020a0039;
		public static final int switch_thumb_anim_r2l_ldrtl = 0x020a003a;
		public static final int switch_track_2_off = 0x020a003b;
		public static final int switch_track_2_off_ldrtl = 0x020a003c;
		public static final int switch_track_2_off_reverse_dark_ldrtl = 0x020a003e;
		public static final int switch_track_2_off_reverse_dark = 0x020a003d;
		public static final int switch_track_2_on = 0x020a003f;
		public static final int switch_track_2_on_ldrtl = 0x020a0040;
		public static final int task_close_enter = 0x020a0041;
		public static final int task_close_exit = 0x020a0042;
		public static final int task_open_enter = 0x020a0043;
		public static final int task_open_exit = 0x020a0044;
		public static final int task_to_back_enter = 0x020a0045;
		public static final int task_to_back_exit = 0x020a0046;
		public static final int task_to_front_enter = 0x020a0047;
		public static final int task_to_front_exit = 0x020a0048;
		public static final int touch_scale = 0x020a0049;
		public static final int wallpaper_close_enter = 0x020a004a;
		public static final int wallpaper_open_exit = 0x020a004c;

		public static final int cycle_7 = 0x020a001c;
		public static final int wallpaper_close_enter_lite = 0x020a004b;
		public static final int wallpaper_close_exit = 0x020a0051;
		public static final int alpha_popup_window_hide = 0x020a0012;
		public static final int alpha_popup_window_show = 0x020a0013;
		public static final int input_method_enter_lite = 0x020a0024;
		public static final int input_method_exit_lite = 0x020a0026;
		public static final int lock_screen_keyguard_dummy_exit = 0x020a0027;


	}

	public static final class array {
		public static final int preloaded_drawables = 0x02040000;
		public static final int persist_dpi = 0x02040001;
		public static final int toolbar_menuitem_maxsize3 = 0x02040002;
		public static final int toolbar_menuitem_maxsize4 = 0x02040003;
		public static final int toolbar_menuitem_maxsize5 = 0x02040004;
		public static final int normal_12_time = 0x02040005;
		public static final int china_time = 0x02040006;
		public static final int multi_user_forbidden_list = 0x02040007;
		public static final int afw_addition_forbidden_list = 0x02040008;
		public static final int disallowed_apps_cloned_profile = 0x02040009;
		public static final int required_apps_cloned_profile = 0x0204000a;
		public static final int config_wlanScanBlackListPackageNames = 0x0204000b;
		public static final int config_wlanScanConnectedLimitPackageNames = 0x0204000c;
		public static final int config_wlanScanWhitePackageNames = 0x0204000d;

	}
}
