package zalvelin;

public final class R {
    public static final class xml {
        public static final int hwcert_pubk = 0x020c0002;
        public static final int multi_window = 0x020c0001;
    }

    public static final class transition {
    }

    public static final class styleable {
        /**
         * Attributes that can be used with a Window.
         */
        public static final int[] Window = {
                0x02010027
        };
        /**
         * <p>This symbol is the offset where the {@code childWindowIgnoreParentWindowClipRect}
         * attribute's value can be found in the {@link #Window} array.
         */
        public static final int Window_childWindowIgnoreParentWindowClipRect = 0;

        /**
         * Attributes that can be used with a BadgeStyle.
         */
        public static final int[] BadgeStyle = {
                0x02010045
        };
        /**
         * <p>This symbol is the offset where the {@code textViewStyleBadge}
         * attribute's value can be found in the {@link #BadgeStyle} array.
         */
        public static final int BadgeStyle_textViewStyleBadge = 0;
        /**
         * Attributes that can be used with a CounterTextLayout.
         */
        public static final int[] CounterTextLayout = {
                0x02010010, 0x02010011, 0x02010012, 0x02010068,
                0x02010069, 0x0201006a, 0x0201006b, 0x0201006d
        };
        /**
         * <p>This symbol is the offset where the {@code counterResBg}
         * attribute's value can be found in the {@link #CounterTextLayout} array.
         */
        public static final int CounterTextLayout_counterResBg = 6;
        /**
         * <p>This symbol is the offset where the {@code counterTextAppearance}
         * attribute's value can be found in the {@link #CounterTextLayout} array.
         */
        public static final int CounterTextLayout_counterTextAppearance = 2;
        /**
         * <p>This symbol is the offset where the {@code counterTextLayoutStyle}
         * attribute's value can be found in the {@link #CounterTextLayout} array.
         */
        public static final int CounterTextLayout_counterTextLayoutStyle = 7;
        /**
         * <p>This symbol is the offset where the {@code editTextBg}
         * attribute's value can be found in the {@link #CounterTextLayout} array.
         */
        public static final int CounterTextLayout_editTextBg = 3;
        /**
         * <p>This symbol is the offset where the {@code errorResBg}
         * attribute's value can be found in the {@link #CounterTextLayout} array.
         */
        public static final int CounterTextLayout_errorResBg = 5;
        /**
         * <p>This symbol is the offset where the {@code linearEditBg}
         * attribute's value can be found in the {@link #CounterTextLayout} array.
         */
        public static final int CounterTextLayout_linearEditBg = 4;
        /**
         * <p>This symbol is the offset where the {@code shape_mode}
         * attribute's value can be found in the {@link #CounterTextLayout} array.
         */
        public static final int CounterTextLayout_shape_mode = 1;
        /**
         * <p>This symbol is the offset where the {@code spaceOccupied}
         * attribute's value can be found in the {@link #CounterTextLayout} array.
         */
        public static final int CounterTextLayout_spaceOccupied = 0;
        /**
         * Attributes that can be used with a DividerPreference.
         */
        public static final int[] DividerPreference = {
                0x02010014, 0x02010015
        };
        /**
         * <p>This symbol is the offset where the {@code dividerHeight}
         * attribute's value can be found in the {@link #DividerPreference} array.
         */
        public static final int DividerPreference_dividerHeight = 0;
        /**
         * <p>This symbol is the offset where the {@code more}
         * attribute's value can be found in the {@link #DividerPreference} array.
         */
        public static final int DividerPreference_more = 1;
        /**
         * Attributes that can be used with a EditTextLinear.
         */
        public static final int[] EditTextLinear = {
                0x02010017
        };
        /**
         * <p>This symbol is the offset where the {@code editTextLinearStyle}
         * attribute's value can be found in the {@link #EditTextLinear} array.
         */
        public static final int EditTextLinear_editTextLinearStyle = 0;
        /**
         * Attributes that can be used with a EmphasizeButton.
         */
        public static final int[] EmphasizeButton = {
                0x02010013, 0x02010016
        };
        /**
         * <p>This symbol is the offset where the {@code buttonStyleEmphasize}
         * attribute's value can be found in the {@link #EmphasizeButton} array.
         */
        public static final int EmphasizeButton_buttonStyleEmphasize = 0;
        /**
         * <p>This symbol is the offset where the {@code smallButtonStyleEmphasize}
         * attribute's value can be found in the {@link #EmphasizeButton} array.
         */
        public static final int EmphasizeButton_smallButtonStyleEmphasize = 1;
        /**
         * Attributes that can be used with a ErrorTipTextLayout.
         */
        public static final int[] ErrorTipTextLayout = {
                0x0201000e, 0x0201000f, 0x02010010, 0x02010011,
                0x02010068, 0x02010069, 0x0201006a, 0x0201006c,
                0x0201007a
        };
        /**
         * <p>This symbol is the offset where the {@code editTextBg}
         * attribute's value can be found in the {@link #ErrorTipTextLayout} array.
         */
        public static final int ErrorTipTextLayout_editTextBg = 4;
        /**
         * <p>This symbol is the offset where the {@code errorTipTextLayoutStyle}
         * attribute's value can be found in the {@link #ErrorTipTextLayout} array.
         */
        public static final int ErrorTipTextLayout_errorTipTextLayoutStyle = 7;
        /**
         * <p>This symbol is the offset where the {@code errorEnabled}
         * attribute's value can be found in the {@link #ErrorTipTextLayout} array.
         */
        public static final int ErrorTipTextLayout_errorEnabled = 0;
        /**
         * <p>This symbol is the offset where the {@code errorLiearEditBg}
         * attribute's value can be found in the {@link #ErrorTipTextLayout} array.
         */
        public static final int ErrorTipTextLayout_errorLiearEditBg = 8;
        /**
         * <p>This symbol is the offset where the {@code errorResBg}
         * attribute's value can be found in the {@link #ErrorTipTextLayout} array.
         */
        public static final int ErrorTipTextLayout_errorResBg = 6;
        /**
         * <p>This symbol is the offset where the {@code errorTextAppearance}
         * attribute's value can be found in the {@link #ErrorTipTextLayout} array.
         */
        public static final int ErrorTipTextLayout_errorTextAppearance = 1;
        /**
         * <p>This symbol is the offset where the {@code linearEditBg}
         * attribute's value can be found in the {@link #ErrorTipTextLayout} array.
         */
        public static final int ErrorTipTextLayout_linearEditBg = 5;
        /**
         * <p>This symbol is the offset where the {@code shape_mode}
         * attribute's value can be found in the {@link #ErrorTipTextLayout} array.
         */
        public static final int ErrorTipTextLayout_shape_mode = 3;
        /**
         * <p>This symbol is the offset where the {@code spaceOccupied}
         * attribute's value can be found in the {@link #ErrorTipTextLayout} array.
         */
        public static final int ErrorTipTextLayout_spaceOccupied = 2;
        /**
         * Attributes that can be used with a HwToolbar.
         */
        public static final int[] HwToolbar = {
                0x02010065, 0x02010066, 0x0201006e
        };
        /**
         * <p>This symbol is the offset where the {@code hwToolbarIconColor}
         * attribute's value can be found in the {@link #HwToolbar} array.
         */
        public static final int HwToolbar_hwToolbarIconColor = 0x00000000;
        /**
         * <p>This symbol is the offset where the {@code hwToolbarSplitBarBackground}
         * attribute's value can be found in the {@link #HwToolbar} array.
         */
        public static final int HwToolbar_hwToolbarSplitBarBackground = 0x00000001;
        /**
         * <p>This symbol is the offset where the {@code hwToolbarSpinnerTextAppearance}
         * attribute's value can be found in the {@link #HwToolbar} array.
         */
        public static final int HwToolbar_hwToolbarSpinnerTextAppearance = 0x00000002;
        /**
         * Attributes that can be used with a HwToolbarMenu.
         */
        public static final int[] HwToolbarMenu = {
                0x0201005e, 0x0201005f, 0x02010067
        };
        /**
         * <p>This symbol is the offset where the {@code hwToolbarMenuItemColor}
         * attribute's value can be found in the {@link #HwToolbarMenu} array.
         */
        public static final int HwToolbarMenu_hwToolbarMenuItemColor = 0x00000002;
        /**
         * <p>This symbol is the offset where the {@code hwToolbarMenuItemStyle}
         * attribute's value can be found in the {@link #HwToolbarMenu} array.
         */
        public static final int HwToolbarMenu_hwToolbarMenuItemStyle = 0x00000001;
        /**
         * <p>This symbol is the offset where the {@code hwToolbarMenuTextAppearance}
         * attribute's value can be found in the {@link #HwToolbarMenu} array.
         */
        public static final int HwToolbarMenu_hwToolbarMenuTextAppearance = 0x00000000;
        /**
         * Attributes that can be used with a HwWidgetClickEffect.
         */
        public static final int[] HwWidgetClickEffect = {
                0x02010073
        };
        /**
         * <p>This symbol is the offset where the {@code clickEffect}
         * attribute's value can be found in the {@link #HwWidgetClickEffect} array.
         */
        public static final int HwWidgetClickEffect_clickEffect = 0;
        /**
         * Attributes that can be used with a Preference.
         */
        public static final int[] Preference = {
                0x02010026
        };
        /**
         * <p>This symbol is the offset where the {@code preferenceID}
         * attribute's value can be found in the {@link #Preference} array.
         */
        public static final int Preference_preferenceID = 0;
        /**
         * Attributes that can be used with a ProgressBar.
         */
        public static final int[] ProgressBar = {
                0x01010404, 0x02010022
        };
        /**
         * <p>This symbol is the offset where the {@code android:fillColor}
         * attribute's value can be found in the {@link #ProgressBar} array.
         */
        public static final int ProgressBar_android_fillColor = 0;
        /**
         * <p>This symbol is the offset where the {@code useLoadingIndeterminateDrawable}
         * attribute's value can be found in the {@link #ProgressBar} array.
         */
        public static final int ProgressBar_useLoadingIndeterminateDrawable = 1;
        /**
         * Attributes that can be used with a RealTimeBlur.
         */
        public static final int[] RealTimeBlur = {
                0x02010019, 0x0201001a, 0x0201001b, 0x0201001c,
                0x0201001d, 0x0201001e, 0x0201001f, 0x02010020,
                0x02010021, 0x02010024, 0x02010025
        };
        /**
         * <p>This symbol is the offset where the {@code blurAlpha}
         * attribute's value can be found in the {@link #RealTimeBlur} array.
         */
        public static final int RealTimeBlur_blurAlpha = 4;
        /**
         * <p>This symbol is the offset where the {@code blurBlankBottom}
         * attribute's value can be found in the {@link #RealTimeBlur} array.
         */
        public static final int RealTimeBlur_blurBlankBottom = 8;
        /**
         * <p>This symbol is the offset where the {@code blurBlankLeft}
         * attribute's value can be found in the {@link #RealTimeBlur} array.
         */
        public static final int RealTimeBlur_blurBlankLeft = 5;
        /**
         * <p>This symbol is the offset where the {@code blurBlankRight}
         * attribute's value can be found in the {@link #RealTimeBlur} array.
         */
        public static final int RealTimeBlur_blurBlankRight = 7;
        /**
         * <p>This symbol is the offset where the {@code blurBlankTop}
         * attribute's value can be found in the {@link #RealTimeBlur} array.
         */
        public static final int RealTimeBlur_blurBlankTop = 6;
        /**
         * <p>This symbol is the offset where the {@code blurDisabledWindowBg}
         * attribute's value can be found in the {@link #RealTimeBlur} array.
         */
        public static final int RealTimeBlur_blurDisabledWindowBg = 10;
        /**
         * <p>This symbol is the offset where the {@code blurEnable}
         * attribute's value can be found in the {@link #RealTimeBlur} array.
         */
        public static final int RealTimeBlur_blurEnable = 0;
        /**
         * <p>This symbol is the offset where the {@code blurEnabledWindowBg}
         * attribute's value can be found in the {@link #RealTimeBlur} array.
         */
        public static final int RealTimeBlur_blurEnabledWindowBg = 9;
        /**
         * <p>This symbol is the offset where the {@code blurRadius}
         * attribute's value can be found in the {@link #RealTimeBlur} array.
         */
        public static final int RealTimeBlur_blurRadius = 1;
        /**
         * <p>This symbol is the offset where the {@code blurRoundx}
         * attribute's value can be found in the {@link #RealTimeBlur} array.
         */
        public static final int RealTimeBlur_blurRoundx = 2;
        /**
         * <p>This symbol is the offset where the {@code blurRoundy}
         * attribute's value can be found in the {@link #RealTimeBlur} array.
         */
        public static final int RealTimeBlur_blurRoundy = 3;
        /**
         * Attributes that can be used with a SearchView.
         */
        public static final int[] SearchView = {
                0x02010023, 0x02010044, 0x02010070, 0x02010071,
                0x02010072
        };
        /**
         * <p>This symbol is the offset where the {@code searchViewIconColor}
         * attribute's value can be found in the {@link #SearchView} array.
         */
        public static final int SearchView_searchViewIconColor = 0;
        /**
         * <p>This symbol is the offset where the {@code searchViewIconInnerColor}
         * attribute's value can be found in the {@link #SearchView} array.
         */
        public static final int SearchView_searchViewIconInnerColor = 1;
        /**
         * <p>This symbol is the offset where the {@code searchViewSrcIconAlpha}
         * attribute's value can be found in the {@link #SearchView} array.
         */
        public static final int SearchView_searchViewSrcIconAlpha = 4;
        /**
         * <p>This symbol is the offset where the {@code searchViewTextColor}
         * attribute's value can be found in the {@link #SearchView} array.
         */
        public static final int SearchView_searchViewTextColor = 2;
        /**
         * <p>This symbol is the offset where the {@code searchViewTextHintColor}
         * attribute's value can be found in the {@link #SearchView} array.
         */
        public static final int SearchView_searchViewTextHintColor = 3;
        /**
         * Attributes that can be used with a StyleBubbleText.
         */
        public static final int[] StyleBubbleText = {
                0x02010046
        };
        /**
         * <p>This symbol is the offset where the {@code textviewStyleBubbleText}
         * attribute's value can be found in the {@link #StyleBubbleText} array.
         */
        public static final int StyleBubbleText_textviewStyleBubbleText = 0;
        /**
         * Attributes that can be used with a SubTab.
         */
        public static final int[] SubTab = {
                0x0201003d, 0x0201003e
        };

        /**
         * <p>This symbol is the offset where the {@code subTabBarStyle}
         * attribute's value can be found in the {@link #SubTab} array.
         */
        public static final int SubTab_subTabBarStyle = 0;
        /**
         * <p>This symbol is the offset where the {@code subTabViewStyle}
         * attribute's value can be found in the {@link #SubTab} array.
         */
        public static final int SubTab_subTabViewStyle = 1;
        /**
         * Attributes that can be used with a SubTabWidget.
         */
        public static final int[] SubTabWidget = {
                0x0201003f, 0x02010040, 0x02010047, 0x02010048,
                0x02010049, 0x0201004a, 0x0201004b, 0x0201004c,
                0x0201004d, 0x0201004e, 0x0201004f, 0x02010050,
                0x02010051, 0x02010052, 0x02010053, 0x02010054,
                0x02010055, 0x02010056, 0x02010057, 0x02010058,
                0x02010059, 0x02120000, 0x02120001
        };
        /**
         * <p>This symbol is the offset where the {@code activedLeft}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_activedLeft = 13;
        /**
         * <p>This symbol is the offset where the {@code activedMiddle}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_activedMiddle = 17;
        /**
         * <p>This symbol is the offset where the {@code activedRight}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_activedRight = 15;
        /**
         * <p>This symbol is the offset where the {@code borderColor}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_borderColor = 18;
        /**
         * <p>This symbol is the offset where the {@code divider}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_divider = 0;
        /**
         * <p>This symbol is the offset where the {@code dividerPadding}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_dividerPadding = 1;
        /**
         * <p>This symbol is the offset where the {@code entityColor}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_entityColor = 19;
        /**
         * <p>This symbol is the offset where the {@code insetBottom}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_insetBottom = 7;
        /**
         * <p>This symbol is the offset where the {@code insetLeft}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_insetLeft = 4;
        /**
         * <p>This symbol is the offset where the {@code insetRight}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_insetRight = 5;
        /**
         * <p>This symbol is the offset where the {@code insetTop}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_insetTop = 6;
        /**
         * <p>This symbol is the offset where the {@code largeWidth}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_largeWidth = 11;
        /**
         * <p>This symbol is the offset where the {@code leftRightRes}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_leftRightRes = 3;
        /**
         * <p>This symbol is the offset where the {@code middleWidth}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_middleWidth = 10;
        /**
         * <p>This symbol is the offset where the {@code minCount}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_minCount = 20;
        /**
         * <p>This symbol is the offset where the {@code normalLeft}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_normalLeft = 12;
        /**
         * <p>This symbol is the offset where the {@code normalMiddle}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_normalMiddle = 16;
        /**
         * <p>This symbol is the offset where the {@code normalRight}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_normalRight = 14;
        /**
         * <p>This symbol is the offset where the {@code normalWidth}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_normalWidth = 8;
        /**
         * <p>This symbol is the offset where the {@code smallWidth}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_smallWidth = 9;
        /**
         * <p>This symbol is the offset where the {@code textOffest}
         * attribute's value can be found in the {@link #SubTabWidget} array.
         */
        public static final int SubTabWidget_textOffest = 2;
        /**
         * Attributes that can be used with a SwipeLayout.
         */
        public static final int[] SwipeLayout = {
                0x02010003, 0x02010004, 0x02010005, 0x02010006,
                0x02010007, 0x02010008, 0x02010009, 0x0201000a
        };
        /**
         * <p>This symbol is the offset where the {@code bottomEdgeSwipeOffset}
         * attribute's value can be found in the {@link #SwipeLayout} array.
         */
        public static final int SwipeLayout_bottomEdgeSwipeOffset = 4;
        /**
         * <p>This symbol is the offset where the {@code clickToClose}
         * attribute's value can be found in the {@link #SwipeLayout} array.
         */
        public static final int SwipeLayout_clickToClose = 6;
        /**
         * <p>This symbol is the offset where the {@code dragThenClose}
         * attribute's value can be found in the {@link #SwipeLayout} array.
         */
        public static final int SwipeLayout_dragThenClose = 7;
        /**
         * <p>This symbol is the offset where the {@code drag_edge}
         * attribute's value can be found in the {@link #SwipeLayout} array.
         */
        public static final int SwipeLayout_drag_edge = 0;
        /**
         * <p>This symbol is the offset where the {@code leftEdgeSwipeOffset}
         * attribute's value can be found in the {@link #SwipeLayout} array.
         */
        public static final int SwipeLayout_leftEdgeSwipeOffset = 1;
        /**
         * <p>This symbol is the offset where the {@code rightEdgeSwipeOffset}
         * attribute's value can be found in the {@link #SwipeLayout} array.
         */
        public static final int SwipeLayout_rightEdgeSwipeOffset = 2;
        /**
         * <p>This symbol is the offset where the {@code show_mode}
         * attribute's value can be found in the {@link #SwipeLayout} array.
         */
        public static final int SwipeLayout_show_mode = 5;
        /**
         * <p>This symbol is the offset where the {@code topEdgeSwipeOffset}
         * attribute's value can be found in the {@link #SwipeLayout} array.
         */
        public static final int SwipeLayout_topEdgeSwipeOffset = 3;
        /**
         * Attributes that can be used with a TextArrowPreference.
         */
        public static final int[] TextArrowPreference = {
                0x0201000b, 0x0201000c, 0x0201000d
        };
        /**
         * <p>This symbol is the offset where the {@code detail}
         * attribute's value can be found in the {@link #TextArrowPreference} array.
         */
        public static final int TextArrowPreference_detail = 0;
        /**
         * <p>This symbol is the offset where the {@code hideArrow}
         * attribute's value can be found in the {@link #TextArrowPreference} array.
         */
        public static final int TextArrowPreference_hideArrow = 2;
        /**
         * <p>This symbol is the offset where the {@code netherSummary}
         * attribute's value can be found in the {@link #TextArrowPreference} array.
         */
        public static final int TextArrowPreference_netherSummary = 1;
        /**
         * Attributes that can be used with a Theme.
         */
        public static final int[] Theme = {
                0x02010018, 0x02010019, 0x0201001a, 0x0201001b,
                0x0201001c, 0x0201001d, 0x0201001e, 0x0201001f,
                0x02010020, 0x02010021, 0x02010024, 0x02010025,
                0x02010028, 0x02010029, 0x0201002a, 0x0201002b,
                0x0201002c, 0x0201002d, 0x0201002e, 0x0201002f,
                0x02010030, 0x02010031, 0x02010032, 0x02010033,
                0x02010034, 0x02010035, 0x02010036, 0x02010037,
                0x02010038, 0x02010039, 0x0201003a, 0x0201003b,
                0x0201003c, 0x02010041, 0x02010042, 0x02010043,
                0x0201005a, 0x0201005b, 0x0201005c, 0x0201005d,
                0x02010060, 0x0201006f, 0x02010074, 0x02010075,
                0x02010076, 0x02010077, 0x02010078, 0x02010079
        };

        /**
         * <p>This symbol is the offset where the {@code DividerPreferenceStyle}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_DividerPreferenceStyle = 26;
        /**
         * <p>This symbol is the offset where the {@code actionBarHomeBackColor}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_actionBarHomeBackColor = 29;
        /**
         * <p>This symbol is the offset where the {@code blurAlpha}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_blurAlpha = 5;
        /**
         * <p>This symbol is the offset where the {@code blurBlankBottom}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_blurBlankBottom = 9;
        /**
         * <p>This symbol is the offset where the {@code blurBlankLeft}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_blurBlankLeft = 6;
        /**
         * <p>This symbol is the offset where the {@code blurBlankRight}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_blurBlankRight = 8;
        /**
         * <p>This symbol is the offset where the {@code blurBlankTop}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_blurBlankTop = 7;
        /**
         * <p>This symbol is the offset where the {@code blurDisabledWindowBg}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_blurDisabledWindowBg = 11;
        /**
         * <p>This symbol is the offset where the {@code blurEnable}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_blurEnable = 1;
        /**
         * <p>This symbol is the offset where the {@code blurEnabledWindowBg}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_blurEnabledWindowBg = 10;
        /**
         * <p>This symbol is the offset where the {@code blurRadius}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_blurRadius = 2;
        /**
         * <p>This symbol is the offset where the {@code blurRoundx}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_blurRoundx = 3;
        /**
         * <p>This symbol is the offset where the {@code blurRoundy}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_blurRoundy = 4;
        /**
         * <p>This symbol is the offset where the {@code blurStyle}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_blurStyle = 0;
        /**
         * <p>This symbol is the offset where the {@code buttonStyleAlert}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_buttonStyleAlert = 33;
        /**
         * <p>This symbol is the offset where the {@code checkboxStyleForIgnore}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_checkboxStyleForIgnore = 21;
        /**
         * <p>This symbol is the offset where the {@code clickEffectAlpha}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_clickEffectAlpha = 43;
        /**
         * <p>This symbol is the offset where the {@code clickEffectColor}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_clickEffectColor = 42;
        /**
         * <p>This symbol is the offset where the {@code clickEffectCornerRadius}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_clickEffectCornerRadius = 46;
        /**
         * <p>This symbol is the offset where the {@code clickEffectForceDoScaleAnim}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_clickEffectForceDoScaleAnim = 47;
        /**
         * <p>This symbol is the offset where the {@code clickEffectMaxRecScale}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_clickEffectMaxRecScale = 45;
        /**
         * <p>This symbol is the offset where the {@code clickEffectMinRecScale}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_clickEffectMinRecScale = 44;
        /**
         * <p>This symbol is the offset where the {@code dialogListItemColor}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_dialogListItemColor = 31;
        /**
         * <p>This symbol is the offset where the {@code dialogMessageTextColor}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_dialogMessageTextColor = 30;
        /**
         * <p>This symbol is the offset where the {@code immersionNoColorful}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_immersionNoColorful = 22;
        /**
         * <p>This symbol is the offset where the {@code indeterminateDrawable}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_indeterminateDrawable = 13;
        /**
         * <p>This symbol is the offset where the {@code listChoiceIndicatorMultipleIgnore}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_listChoiceIndicatorMultipleIgnore = 40;
        /**
         * <p>This symbol is the offset where the {@code listChoiceIndicatorMultipleIgnoreSmall}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_listChoiceIndicatorMultipleIgnoreSmall = 41;
        /**
         * <p>This symbol is the offset where the {@code listChoiceIndicatorMultipleLite}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_listChoiceIndicatorMultipleLite = 36;
        /**
         * <p>This symbol is the offset where the {@code listChoiceIndicatorSingleLite}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_listChoiceIndicatorSingleLite = 37;
        /**
         * <p>This symbol is the offset where the {@code listSeparatorBackground}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_listSeparatorBackground = 27;
        /**
         * <p>This symbol is the offset where the {@code listSeparatorTextColor}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_listSeparatorTextColor = 28;
        /**
         * <p>This symbol is the offset where the {@code progressDrawable}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_progressDrawable = 12;
        /**
         * <p>This symbol is the offset where the {@code searchButtonSearchIcon}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_searchButtonSearchIcon = 17;
        /**
         * <p>This symbol is the offset where the {@code searchViewCloseIcon}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_searchViewCloseIcon = 14;
        /**
         * <p>This symbol is the offset where the {@code searchViewCursorColor}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_searchViewCursorColor = 35;
        /**
         * <p>This symbol is the offset where the {@code searchViewGoIcon}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_searchViewGoIcon = 15;
        /**
         * <p>This symbol is the offset where the {@code searchViewSearchIcon}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_searchViewSearchIcon = 16;
        /**
         * <p>This symbol is the offset where the {@code searchViewTextField}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_searchViewTextField = 19;
        /**
         * <p>This symbol is the offset where the {@code searchViewTextFieldRight}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_searchViewTextFieldRight = 20;
        /**
         * <p>This symbol is the offset where the {@code searchViewVoiceIcon}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_searchViewVoiceIcon = 18;
        /**
         * <p>This symbol is the offset where the {@code smallButtonStyleAlert}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_smallButtonStyleAlert = 34;
        /**
         * <p>This symbol is the offset where the {@code svgIconColor}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_svgIconColor = 32;
        /**
         * <p>This symbol is the offset where the {@code switchThumbLite}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_switchThumbLite = 38;
        /**
         * <p>This symbol is the offset where the {@code switchTrackLite}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_switchTrackLite = 39;
        /**
         * <p>This symbol is the offset where the {@code textArrowPreferenceStyle}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_textArrowPreferenceStyle = 25;
        /**
         * <p>This symbol is the offset where the {@code themeOfEmui}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_themeOfEmui = 24;
        /**
         * <p>This symbol is the offset where the {@code translucentImmersion}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_translucentImmersion = 23;
        /**
         * Attributes that can be used with a View.
         */
        public static final int[] View = {
                0x02010002
        };
        /**
         * <p>This symbol is the offset where the {@code hwstateListAnimator}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_hwstateListAnimator = 0;

        /**
         * Attributes that can be used with a bottomNavigation.
         */
        public static final int[] bottomNavigation = {
                0x02010061, 0x02010062, 0x02010063, 0x02010064
        };
        /**
         * <p>This symbol is the offset where the {@code bottomNavItemActiveColor}
         * attribute's value can be found in the {@link #bottomNavigation} array.
         */
        public static final int bottomNavigation_bottomNavItemActiveColor = 2;
        /**
         * <p>This symbol is the offset where the {@code bottomNavItemDefaultColor}
         * attribute's value can be found in the {@link #bottomNavigation} array.
         */
        public static final int bottomNavigation_bottomNavItemDefaultColor = 1;
        /**
         * <p>This symbol is the offset where the {@code bottomNavMenu}
         * attribute's value can be found in the {@link #bottomNavigation} array.
         */
        public static final int bottomNavigation_bottomNavMenu = 3;
        /**
         * <p>This symbol is the offset where the {@code bottomNavStyle}
         * attribute's value can be found in the {@link #bottomNavigation} array.
         */
        public static final int bottomNavigation_bottomNavStyle = 0;
    }
}
