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

    public static final class string {
        public static final int stopSelectingText = 0x02020087;
        public static final int switch_locale_button_text = 0x020200f4;
        public static final int switch_locale_confirm_msg = 0x020200f3;
        public static final int system_optimize = 0x02020129;
        public static final int test_version_for_develop = 0x0202021a;
        public static final int tethered_notification_action_text_p2p = 0x0202015b;
        public static final int tethered_notification_action_text_wifi = 0x0202015c;
        public static final int tethered_notification_message = 0x02020158;
        public static final int tethered_notification_title = 0x02020157;
        public static final int tethered_notification_title_WLAN = 0x02020150;
        public static final int tethered_notification_title_p2p = 0x0202015a;
        public static final int text_copied_to_clipboard = 0x020200c7;
        public static final int text_copied_to_clipboard_Toast = 0x020200d8;
        public static final int text_cut_to_clipboard = 0x020200c8;
        public static final int text_cut_to_clipboard_Toast = 0x020200d9;
        public static final int time_axis_description = 0x020200ca;
        public static final int time_update_notification_action = 0x02020220;
        public static final int time_update_notification_app = 0x0202021d;
        public static final int time_update_notification_content = 0x0202021f;
        public static final int time_update_notification_title = 0x0202021e;
        public static final int tip = 0x02020125;
        public static final int toast_changemobiledata = 0x020201d6;
        public static final int toast_device_policy_disable_headphone = 0x02020199;
        public static final int toast_eyes_protection_enabled = 0x0202011a;
        public static final int toast_hotspot01 = 0x020201b6;
        public static final int toast_hotspot02 = 0x020201fd;
        public static final int toast_power = 0x020201c2;
        public static final int toast_textmessage_limit = 0x020201b8;
        public static final int toast_volume = 0x020201d5;
        public static final int toast_wallpaper = 0x020201c3;
        public static final int toast_wlandirect02 = 0x020201f8;
        public static final int touch_to_go_back = 0x020200ee;
        public static final int translate = 0x020200b3;
        public static final int transport_destination_string_debug_only = 0x02020091;
        public static final int turn_off_protect_eye_mode = 0x0202017e;
        public static final int twinapp_data_restore_running_toast = 0x02020194;
        public static final int twinapp_default_storage_location_message = 0x02020193;
        public static final int twinapp_default_storage_location_title = 0x02020192;
        public static final int twinapp_label = 0x02020191;
        public static final int uim_lock = 0x02020123;
        public static final int uninstall = 0x020201ab;
        public static final int uninstall_launcher_message = 0x020201ac;
        public static final int uninstall_launcher_title = 0x020201aa;
        public static final int unsupportedMmiCode = 0x0202005d;
        public static final int updated_time_not_found = 0x02020108;
        public static final int usb_cd_storage_device_notification_title = 0x0202008c;
        public static final int usb_hisuite_notification_title = 0x02020098;
        public static final int usb_only_charging_title = 0x0202021b;
        public static final int user_guest = 0x02020154;
        public static final int user_switching_fail = 0x02020132;
        public static final int user_switching_success = 0x02020131;
        public static final int verifyNewPin = 0x02020003;
        public static final int verifyPINFailed = 0x02020005;
        public static final int verifyPUKFailed = 0x02020004;
        public static final int vibration_widget_name = 0x020200e9;
        public static final int view_web_page = 0x020200bd;
        public static final int volume_fm = 0x02020000;
        public static final int volume_icon_description_voice_helper = 0x02020099;
        public static final int volume_panel_close = 0x02020020;
        public static final int volume_panel_expand_settings = 0x020200c9;
        public static final int volume_ring_description_expand = 0x020200c1;
        public static final int warning_to_pdp_never_notify = 0x020200de;
        public static final int water_warning_button = 0x0202018e;
        public static final int water_warning_message = 0x0202018d;
        public static final int water_warning_title = 0x0202018c;
        public static final int web_user_agent = 0x0202021c;
        public static final int wifi_ap_title = 0x02020135;
        public static final int wifi_ap_turnon_dialog_message = 0x02020136;
        public static final int wifi_calling_calldrop_error_title = 0x020201f0;
        public static final int wifi_calling_location_error = 0x020201f1;
        public static final int wifi_calling_service_error = 0x020201f2;
        public static final int wifi_connectivity_choose_no = 0x02020059;
        public static final int wifi_connectivity_choose_yes = 0x02020058;
        public static final int wifi_connectivity_not_login_warning_title = 0x02020055;
        public static final int wifi_connectivity_poor_warning_title = 0x02020053;
        public static final int wifi_connectivity_unavailable_warning_message = 0x02020057;
        public static final int wifi_connectivity_unavailable_warning_title = 0x02020054;
        public static final int wifi_dialog_title = 0x02020133;
        public static final int wifi_hotspot_prohibited_by_security_policy = 0x020201fa;
        public static final int wifi_mode_change_dialog_checkbox = 0x02020137;
        public static final int wifi_p2p_invitation_accept = 0x020200c4;
        public static final int wifi_p2p_invitation_message = 0x020200c2;
        public static final int wifi_p2p_invitation_safety_message = 0x020200c3;
        public static final int wifi_p2p_invitation_title = 0x020200c5;
        public static final int wifi_poor_warning_message = 0x02020051;
        public static final int wifi_switch_to_mobile_choose_warning_message = 0x02020056;
        public static final int wifi_switch_to_mobile_never_notify = 0x02020044;
        public static final int wifi_switch_to_mobile_ok = 0x02020043;
        public static final int wifi_switch_to_mobile_title = 0x02020041;
        public static final int wifi_switch_to_mobile_warning = 0x02020042;
        public static final int wifi_switch_to_pdp_continue = 0x020200e5;
        public static final int wifi_switch_to_pdp_message = 0x0202003e;
        public static final int wifi_switch_to_pdp_never_notify = 0x020200c6;
        public static final int wifi_switch_to_pdp_no = 0x02020040;
        public static final int wifi_switch_to_pdp_title = 0x02020010;
        public static final int wifi_switch_to_pdp_warning = 0x02020011;
        public static final int wifi_switch_to_pdp_yes = 0x0202003f;
        public static final int wifi_turnon_dialog_message = 0x02020134;
        public static final int wifi_unavailable_warning_message = 0x02020052;
        public static final int wifipro_auto_close_notify_text = 0x02020187;
        public static final int wifipro_auto_close_notify_title = 0x02020186;
        public static final int wifipro_auto_open_notify_text = 0x02020185;
        public static final int wifipro_auto_open_notify_title = 0x02020184;
        public static final int wifipro_high_mobile_data_notify_text = 0x02020149;
        public static final int wifipro_high_mobile_data_notify_title = 0x02020148;
        public static final int wifipro_portal_network_notify_text = 0x0202014c;
        public static final int wifipro_portal_network_notify_title = 0x0202014a;
        public static final int wifipro_portal_network_pop_up_title = 0x0202014b;
        public static final int wiki = 0x020200bb;
        public static final int wlan_disconnected_toast = 0x0202004c;
    }

    public static final class raw {
    }

    public static final class plurals {
        public static final int lockscreen_failed_attempts_now_wiping_new = 0x020d0006;
        public static final int lockscreen_too_many_failed_attempts_countdown = 0x020d0007;
        public static final int number_tethered_notification_message_wlan = 0x020d0000;
        public static final int power_alarm_alert_day = 0x020d0002;
        public static final int power_alarm_alert_hour = 0x020d0003;
        public static final int power_alarm_alert_minute = 0x020d0004;
        public static final int sync_too_many_deletes_desc = 0x020d0008;
        public static final int tethered_notification_message_p2p_devices = 0x020d0001;
        public static final int wait_for_systrace_log_dump = 0x020d0005;
    }

    public static final class layout {
        public static final int action_bar_custpanel_emui = 0x02070000;
        public static final int action_bar_home_emui = 0x02070001;
        public static final int action_bar_title_item_emui = 0x02070002;
        public static final int action_menu_item_layout_emui = 0x02070003;
        public static final int action_menu_layout_emui = 0x02070004;
        public static final int action_mode_close_item_emui = 0x02070005;
        public static final int action_mode_title_item_emui = 0x02070006;
        public static final int actionbar_title_icon1 = 0x02070008;
        public static final int actionbar_title_icon2 = 0x02070009;
        public static final int alert_dialog_emui = 0x0207000a;
        public static final int alert_dialog_progress_emui = 0x0207000b;
        public static final int app_permission_item_emui = 0x0207000c;
        public static final int app_permission_item_money_emui = 0x0207000d;
        public static final int app_permission_item_old_emui = 0x0207000e;
        public static final int date_picker_emui = 0x0207000f;
        public static final int dialog_custom_title_emui = 0x02070017;
        public static final int dialog_hotplug_cdmacard_switch = 0x02070018;
        public static final int dialog_hotplug_gsmcard_switch = 0x02070019;
        public static final int dialog_item = 0x02070065;
        public static final int dialog_list_twolines_emui = 0x0207001a;
        public static final int dialog_title_emui = 0x0207001b;
        public static final int dialog_title_icons_emui = 0x0207001c;
        public static final int dialog_two_images_emui = 0x0207001d;
        public static final int download_progress = 0x0207001e;
        public static final int dynamic_add_item_layout = 0x02070020;
        public static final int fragment_bottom_bar_emui = 0x02070021;
        public static final int fragment_menu_item_emui = 0x02070022;
        public static final int fragment_popup_item_emui = 0x02070023;
        public static final int fragment_popup_layout_emui = 0x02070024;
        public static final int horizontal_progress_dialog_emui = 0x02070025;
        public static final int hw_decor_caption = 0x02070063;
        public static final int hw_global_action = 0x02070026;
        public static final int hw_global_action_alarm = 0x02070027;
        public static final int hw_global_action_recommend_view = 0x02070064;
        public static final int hw_global_actions_view = 0x02070028;
        public static final int hw_hota = 0x02070029;
        public static final int hw_new_global_action = 0x0207002a;
        public static final int hw_new_global_action_alarm = 0x0207002b;
        public static final int hw_new_global_actions_view = 0x0207002c;
        public static final int hwtoolbar_menu_item_layout = 0x02070067;
        public static final int hwtoolbar_menu_layout = 0x02070066;
        public static final int ime_dock_holder_window = 0x0207002d;
        public static final int input_method_switch_dialog_title_emui = 0x02070007;
        public static final int language_picker_item = 0x0207002e;
        public static final int magngesture_dialog = 0x0207002f;
        public static final int notification_action_cover = 0x02070030;
        public static final int notification_cover_action_list = 0x02070031;
        public static final int notification_high_mobile_data_flow = 0x02070032;
        public static final int notification_template_cover_base = 0x02070033;
        public static final int number_picker_with_selector_wheel_emui = 0x02070034;
        public static final int number_picker_with_selector_wheel_emui_dark = 0x02070035;
        public static final int overlay_display_window_emui = 0x02070036;
        public static final int overlay_display_window_fingerprint = 0x02070037;
        public static final int popup_menu_item_layout_emui = 0x02070038;
        public static final int preference_category_emui = 0x02070039;
        public static final int preference_child_emui = 0x0207003a;
        public static final int preference_dialog_edittext_emui = 0x0207003b;
        public static final int preference_divider_emui = 0x0207003c;
        public static final int preference_emui = 0x0207003d;
        public static final int preference_information_emui = 0x0207003e;
        public static final int preference_widget_arrow_emui = 0x02070013;
        public static final int preference_widget_checkbox_emui = 0x0207003f;
        public static final int preference_widget_progressbar_emui = 0x02070014;
        public static final int preference_widget_switch_emui = 0x02070040;
        public static final int preference_widget_textarrow_emui = 0x02070015;
        public static final int progress_dialog_emui = 0x02070041;
        public static final int pulldown_listview_head = 0x02070042;
        public static final int pullup_listview_foot = 0x02070043;
        public static final int region_picker_item = 0x02070044;
        public static final int round_characters = 0x02070045;
        public static final int screen_on_proximity_view = 0x02070046;
        public static final int search_panel_view = 0x02070047;
        public static final int search_view_emui = 0x02070048;
        public static final int search_view_emui_dark = 0x02070049;
        public static final int select_dialog_emui = 0x0207004a;
        public static final int select_dialog_item_emui = 0x0207004b;
        public static final int select_dialog_multichoice_emui = 0x0207004c;
        public static final int select_dialog_singlechoice_emui = 0x0207004d;
        public static final int simple_dropdown_hint_emui = 0x0207004e;
        public static final int simple_list_item_singleline = 0x02070010;
        public static final int simple_list_item_threelines = 0x02070012;
        public static final int simple_list_item_twolines = 0x02070011;
        public static final int split_screen_arrow_view = 0x0207004f;
        public static final int split_screen_arrow_view_land = 0x02070050;
        public static final int sub_tab_content = 0x02070051;
        public static final int tab_indicator_emui = 0x02070052;
        public static final int text_edit_action_popup_text_emui = 0x02070053;
        public static final int time_axis = 0x02070054;
        public static final int time_axis_left = 0x02070055;
        public static final int time_picker_emui = 0x02070056;
        public static final int transient_notification_emui = 0x02070016;
        public static final int v3_action_mode_bar = 0x02070057;
        public static final int v3_screen_action_bar = 0x02070058;
        public static final int viewstub_confirm_action = 0x02070059;
        public static final int viewstub_four_actions = 0x0207005a;
        public static final int viewstub_new_confirm_action = 0x0207005b;
        public static final int viewstub_new_two_actions = 0x0207005c;
        public static final int viewstub_two_actions = 0x0207005d;
        public static final int volume_adjust = 0x0207005e;
        public static final int volume_adjust_item = 0x0207005f;
        public static final int warning_to_pdp_warning_layout = 0x02070060;
        public static final int wifi_switch_to_mobile_layout = 0x02070061;
        public static final int wifi_switch_to_pdp_layout = 0x02070062;
    }

    public static final class interpolator {
        public static final int accelerate_cubic = 0x02080007;
        public static final int accelerate_quint = 0x02080008;
        public static final int cubic_bezier_interpolator_activity_window_scale = 0x02080009;
        public static final int cubic_bezier_interpolator_activity_window_translate = 0x0208000a;
        public static final int cubic_bezier_interpolator_dialog = 0x0208000b;
        public static final int cubic_bezier_interpolator_dialog_enter = 0x0208000c;
        public static final int cubic_bezier_interpolator_dialog_exit = 0x0208000d;
        public static final int cubic_bezier_interpolator_dialog_up_down = 0x02080003;
        public static final int cubic_bezier_interpolator_inputmethod = 0x0208000e;
        public static final int cubic_bezier_interpolator_listview_overshoot = 0x02080001;
        public static final int cubic_bezier_interpolator_listview_springback = 0x02080000;
        public static final int cubic_bezier_interpolator_progress_bar = 0x0208000f;
        public static final int cubic_bezier_interpolator_screenrotate = 0x020800a0;
        public static final int cubic_bezier_interpolator_screenrotate_dequint = 0x020800a1;
        public static final int cubic_bezier_interpolator_tab_pullback = 0x02080002;
        public static final int cubic_bezier_interpolator_toast = 0x020800a2;
        public static final int cubic_bezier_interpolator_type_0_100 = 0x020800a3;
        public static final int cubic_bezier_interpolator_type_10_90 = 0x020800a4;
        public static final int cubic_bezier_interpolator_type_20_80 = 0x020800ad;
        public static final int cubic_bezier_interpolator_type_20_90 = 0x02080006;
        public static final int cubic_bezier_interpolator_type_33_33 = 0x02080004;
        public static final int cubic_bezier_interpolator_type_40_60 = 0x020800ac;
        public static final int cubic_bezier_interpolator_type_40_90 = 0x020800a5;
        public static final int cubic_bezier_interpolator_type_70_80 = 0x02080005;
        public static final int cubic_bezier_interpolator_type_90_10 = 0x020800a6;
        public static final int cubic_bezier_reverse_interpolator_inputmethod = 0x020800a7;
        public static final int decelerate_cubic = 0x020800a8;
        public static final int decelerate_quint = 0x020800a9;
        public static final int fast_out_slow_in = 0x020800aa;
        public static final int hw_graphics_cubic_bezier_interpolator_type_10_90 = 0x020800ab;
    }

    public static final class integer {
        public static final int activity_close_enter_duration = 0x020b0005;
        public static final int checkbox_animation_duration = 0x020b0006;
        public static final int checkbox_inner_animation_duration = 0x020b0007;
        public static final int config_wifi_p2p_driver_stop_delay = 0x020b0004;
        public static final int enforce_poweroff_hint_time = 0x020b0003;
        public static final int fragment_animation_duration = 0x020b0008;
        public static final int min_subtab_child_count_when_filled = 0x020b0002;
        public static final int preferences_left_pane_weight = 0x020b0000;
        public static final int preferences_right_pane_weight = 0x020b0001;
        public static final int rediobutton_animation_duration = 0x020b0009;
        public static final int switch_animation_duration = 0x020b000a;
        public static final int switch_inner_2_l_duration = 0x020b000b;
        public static final int switch_inner_2_r_duration = 0x020b000c;
        public static final int touch_scale_duration = 0x020b000d;
    }

    public static final class id {
        public static final int accessibility_tip = 0x021000ab;
        public static final int action_menu_more_button = 0x02100048;
        public static final int actionbar_icon1 = 0x02100053;
        public static final int actionbar_icon2 = 0x02100054;
        public static final int airplanemode = 0x02100089;
        public static final int amPm_left = 0x02100073;
        public static final int animationViewContainer = 0x021000c0;
        public static final int app_title = 0x021000b0;
        public static final int arrowWidget = 0x0210006c;
        public static final int arrow_icon = 0x02100081;
        public static final int back_window = 0x021000b4;
        public static final int barcode_button = 0x02100063;
        public static final int cancel = 0x0210007c;
        public static final int cancel_button = 0x02100059;
        public static final int circleImage = 0x0210008b;
        public static final int click_hint = 0x0210009d;
        public static final int close_window = 0x021000b3;
        public static final int confirm_action = 0x02100091;
        public static final int confirm_button = 0x0210005a;
        public static final int cricle_progress = 0x021000ad;
        public static final int customDragView = 0x02100055;
        public static final int custom_panel = 0x0210005b;
        public static final int custompanel = 0x02100070;
        public static final int date_left = 0x02100071;
        public static final int datedivider1 = 0x0210005d;
        public static final int datedivider2 = 0x0210005e;
        public static final int description = 0x02100069;
        public static final int detail = 0x02100066;
        public static final int divider_container = 0x02100077;
        public static final int do_not_need = 0x021000b7;
        public static final int downloadProgress = 0x0210005f;
        public static final int edittext = 0x02100058;
        public static final int error_tip = 0x0210005c;
        public static final int fullscreen_window = 0x021000c8;
        public static final int go_btn = 0x021000c3;
        public static final int go_to_set = 0x021000b6;
        public static final int hard_keyboard_section = 0x0210007e;
        public static final int hard_keyboard_switch = 0x0210007f;
        public static final int has_button = 0x0210007d;
        public static final int head_arrowImageView = 0x02100067;
        public static final int head_lastUpdatedTextView = 0x0210006a;
        public static final int head_progressBar = 0x02100068;
        public static final int hint_info = 0x0210009a;
        public static final int hint_section = 0x0210009b;
        public static final int hwGap1 = 0x02100050;
        public static final int hwGap2 = 0x02100051;
        public static final int hwTitleDivider = 0x0210004f;
        public static final int hw_shutdown_view_alarm = 0x021000a5;
        public static final int hw_warning_to_listview = 0x02100092;
        public static final int hwcert_pubk = 0x021000a3;
        public static final int icon = 0x021000a4;
        public static final int icon_frame = 0x02100064;
        public static final int image1 = 0x02100061;
        public static final int image2 = 0x02100062;
        public static final int iv_pullup_listview_refreshing_image = 0x02100075;
        public static final int layout_linear = 0x021000bf;
        public static final int list_draw_control_btn = 0x0210006f;
        public static final int lockdown = 0x021000c5;
        public static final int magngesture_checkbox = 0x02100080;
        public static final int maximize_window = 0x021000b1;
        public static final int menu_item_list = 0x0210004d;
        public static final int message = 0x02100079;
        public static final int minimize_window = 0x021000b2;
        public static final int mis_touch_mode_info = 0x02100097;
        public static final int mobile_hdf_notify_content = 0x021000bc;
        public static final int mobile_hdf_notify_icon = 0x021000ba;
        public static final int mobile_hdf_notify_title = 0x021000bb;
        public static final int more = 0x02100078;
        public static final int multi_window = 0x021000bd;
        public static final int not_nofity_checkBox = 0x021000be;
        public static final int nether_summary = 0x0210006b;
        public static final int overlay_display_window_title = 0x0210009c;
        public static final int percentage = 0x02100060;
        public static final int perm_icon = 0x02100049;
        public static final int perm_name = 0x0210004a;
        public static final int permission_group = 0x0210004b;
        public static final int permission_list = 0x0210004c;
        public static final int popup_item = 0x0210004e;
        public static final int poweroffHint = 0x0210008e;
        public static final int preference_emui_content = 0x02100041;
        public static final int preference_emui_description_container = 0x02100043;
        public static final int preference_emui_icon_container = 0x02100042;
        public static final int preference_emui_root = 0x02100040;
        public static final int preference_emui_shadow = 0x02100044;
        public static final int progress = 0x0210007a;
        public static final int progress_percent = 0x0210007b;
        public static final int prompt_info = 0x02100082;
        public static final int pullup_listview_loadingbar = 0x02100074;
        public static final int reboot = 0x0210008f;
        public static final int reboot_progress = 0x02100093;
        public static final int recommend = 0x021000b5;
        public static final int relative_bottom = 0x02100099;
        public static final int relative_top = 0x02100098;
        public static final int rotate_enter = 0x0210008c;
        public static final int roundProgress = 0x021000ae;
        public static final int search_logo = 0x02100084;
        public static final int search_panel_circle = 0x02100083;
        public static final int search_panel_scrim = 0x02100085;
        public static final int search_spinner = 0x021000c4;
        public static final int shutdown = 0x02100090;
        public static final int shutdown_menu_layout = 0x021000c6;
        public static final int silentmode = 0x0210008a;
        public static final int single_hand_mode = 0x02100094;
        public static final int singlehandmode_slide_hint_text = 0x0210009f;
        public static final int slide_hint = 0x021000a2;
        public static final int slide_hint_area = 0x0210009e;
        public static final int slide_hint_left = 0x021000a0;
        public static final int slide_hint_right = 0x021000a1;
        public static final int stepper_lefttext_linearlayout = 0x021000c7;
        public static final int subTabViewContainer = 0x02100056;
        public static final int text = 0x021000af;
        public static final int text1 = 0x02100045;
        public static final int text2 = 0x02100046;
        public static final int text3 = 0x02100047;
        public static final int textview = 0x02100057;
        public static final int time_left = 0x02100072;
        public static final int timedivider2 = 0x0210006d;
        public static final int tipLayout = 0x0210008d;
        public static final int titleContainer = 0x02100052;
        public static final int title_frame = 0x02100065;
        public static final int tv_pullup_refreshing_title = 0x02100076;
        public static final int view_grid_button = 0x021000c2;
        public static final int viewstub_confirm_action = 0x021000a8;
        public static final int viewstub_four_actions = 0x021000a7;
        public static final int viewstub_new_confirm_action = 0x021000aa;
        public static final int viewstub_new_two_actions = 0x021000a9;
        public static final int viewstub_two_actions = 0x021000a6;
        public static final int voice_button = 0x021000c1;
        public static final int warning_to_pdp_never_notify = 0x02100096;
        public static final int wifi_pro_warning_textView = 0x021000b9;
        public static final int wifi_switch_to_mobile_never_notify = 0x021000b8;
        public static final int wifi_switch_to_pdp_never_notify = 0x02100095;
    }

    public static final class drawable {
        public static final int ab_bg_transparent = 0x02030208;
        public static final int ab_bottom_emui = 0x0203015f;
        public static final int ab_bottom_emui_dark = 0x02030160;
        public static final int ab_custpanel_emui = 0x0203023b;
        public static final int ab_solid_emui = 0x02030161;
        public static final int actionbar_button_cancel = 0x0203001a;
        public static final int actionbar_button_cancel_light = 0x0203001b;
        public static final int activated_background_emui = 0x0203001c;
        public static final int activity_picker_bg_activated_emui = 0x02030162;
        public static final int activity_picker_bg_emui = 0x0203001d;
        public static final int activity_picker_bg_focused_emui = 0x02030163;
        public static final int alphaindexer_pop_bg_emui = 0x0203001e;
        public static final int alphaindexer_pop_bg_emui_dark = 0x0203001f;
        public static final int background_cache_hint_selector_emui = 0x0203002a;
        public static final int background_emui = 0x0203002b;
        public static final int background_emui_dark = 0x0203002c;
        public static final int background_repeat_texture_emui = 0x02030164;
        public static final int bg_badge = 0x020302e2;
        public static final int bg_badge_emui = 0x020302d1;
        public static final int bg_edittext_item = 0x0203023c;
        public static final int bg_number = 0x020302e3;
        public static final int bg_number_emui = 0x020302d2;
        public static final int bg_quick_scrollbar = 0x02030209;
        public static final int bg_quick_scrollbar_dark = 0x0203020a;
        public static final int bg_scrollbar = 0x0203020b;
        public static final int bg_scrollbar_dark = 0x0203020c;
        public static final int bg_scrollbar_horizontal = 0x0203020d;
        public static final int bg_scrollbar_horizontal_dark = 0x0203020e;
        public static final int btn_cab_done_default_emui = 0x02030165;
        public static final int btn_cab_done_pressed_emui = 0x02030166;
        public static final int btn_check_emui = 0x0203002d;
        public static final int btn_check_emui_dark = 0x0203002e;
        public static final int btn_check_off_disable_emui = 0x02030167;
        public static final int btn_check_off_disable_emui_dark = 0x02030168;
        public static final int btn_check_off_disabled_emui = 0x0203023d;
        public static final int btn_check_off_disabled_emui_dark = 0x0203023e;
        public static final int btn_check_off_emui = 0x02030169;
        public static final int btn_check_off_emui_dark = 0x0203016a;
        public static final int btn_check_off_pressed_emui = 0x0203016b;
        public static final int btn_check_off_pressed_emui_dark = 0x0203016c;
        public static final int btn_check_on_disabled_element = 0x0203023f;
        public static final int btn_check_on_element = 0x02030240;
        public static final int btn_check_on_element_dark = 0x02030241;
        public static final int btn_check_on_emui = 0x0203002f;
        public static final int btn_check_on_emui_dark = 0x02030050;
        public static final int btn_check_on_mask = 0x02030242;
        public static final int btn_check_on_mask_dark = 0x02030243;
        public static final int btn_check_on_pressed_emui = 0x02030244;
        public static final int btn_default_disabled_emui = 0x0203016d;
        public static final int btn_default_disabled_emui_dark = 0x0203016e;
        public static final int btn_default_disabled_focused_emui = 0x02030245;
        public static final int btn_default_emui = 0x0203006f;
        public static final int btn_default_emui_dark = 0x02030081;
        public static final int btn_default_emui_translucent = 0x020302d3;
        public static final int btn_default_emui_translucent_alert = 0x020302d4;
        public static final int btn_default_normal_emui = 0x0203016f;
        public static final int btn_default_normal_emui_dark = 0x02030170;
        public static final int btn_default_pressed_emui = 0x02030171;
        public static final int btn_default_pressed_emui_dark = 0x02030172;
        public static final int btn_emphasis_disable_bg = 0x0203020f;
        public static final int btn_emphasis_disable_boundary = 0x02030210;
        public static final int btn_emphasis_normal_bg = 0x02030211;
        public static final int btn_emphasis_normal_boundary = 0x02030212;
        public static final int btn_emphasis_press = 0x02030213;
        public static final int btn_emphasize_emui = 0x02030082;
        public static final int btn_globalaction_background = 0x02030083;
        public static final int btn_globalaction_confirm_background = 0x02030084;
        public static final int btn_group_emui = 0x02030085;
        public static final int btn_radio_emui = 0x02030086;
        public static final int btn_radio_emui_dark = 0x02030087;
        public static final int btn_radio_off_disabled_emui = 0x02030173;
        public static final int btn_radio_off_disabled_emui_dark = 0x02030174;
        public static final int btn_radio_off_emui = 0x02030175;
        public static final int btn_radio_off_emui_dark = 0x02030176;
        public static final int btn_radio_off_pressed_emui = 0x02030177;
        public static final int btn_radio_off_pressed_emui_dark = 0x02030178;
        public static final int btn_radio_on_disabled_element = 0x02030246;
        public static final int btn_radio_on_element = 0x02030247;
        public static final int btn_radio_on_element_dark = 0x02030248;
        public static final int btn_radio_on_emui = 0x02030088;
        public static final int btn_radio_on_emui_dark = 0x02030089;
        public static final int btn_radio_on_mask = 0x02030249;
        public static final int btn_radio_on_mask_dark = 0x0203024a;
        public static final int btn_radio_on_pressed_emui = 0x0203024b;
        public static final int btn_rating_star_off_focused_emui = 0x02030214;
        public static final int btn_rating_star_off_normal_emui = 0x02030179;
        public static final int btn_rating_star_off_pressed_emui = 0x0203017a;
        public static final int btn_rating_star_on_normal_emui = 0x0203017b;
        public static final int btn_rating_star_on_pressed_emui = 0x0203017c;
        public static final int btn_small_disable_emui = 0x02030215;
        public static final int btn_small_emphasis_disable_bg = 0x02030216;
        public static final int btn_small_emphasis_disable_boundary = 0x02030217;
        public static final int btn_small_emphasis_normal_bg = 0x02030218;
        public static final int btn_small_emphasis_normal_boundary = 0x02030219;
        public static final int btn_small_emphasis_pressed = 0x0203021a;
        public static final int btn_small_emphasize_emui = 0x0203008a;
        public static final int btn_small_emui = 0x0203008b;
        public static final int btn_small_emui_dark_emphasize = 0x020302d5;
        public static final int btn_small_emui_translucent = 0x020302d6;
        public static final int btn_small_emui_translucent_alert = 0x020302d7;
        public static final int btn_small_normal_emui = 0x0203021b;
        public static final int btn_small_pressed_emui = 0x0203021c;
        public static final int btn_split_line = 0x0203021d;
        public static final int btn_toggle_emui = 0x0203008c;
        public static final int btn_toggle_emui_dark = 0x0203008d;
        public static final int btn_toggle_mask = 0x0203008e;
        public static final int btn_toggle_mask_dark = 0x0203008f;
        public static final int btn_toggle_off_emui = 0x02030090;
        public static final int btn_toggle_off_emui_dark = 0x02030091;
        public static final int btn_toggle_on_emui = 0x02030092;
        public static final int btn_toggle_on_emui_dark = 0x02030093;
        public static final int checkbox_off = 0x02030094;
        public static final int checkbox_off2on = 0x02030098;
        public static final int checkbox_off2on_dark = 0x02030099;
        public static final int checkbox_off_dark = 0x02030095;
        public static final int checkbox_off_disable = 0x02030096;
        public static final int checkbox_off_disable_dark = 0x02030097;
        public static final int checkbox_on = 0x0203009a;
        public static final int checkbox_on2off = 0x0203009e;
        public static final int checkbox_on2off_dark = 0x0203009f;
        public static final int checkbox_on_dark = 0x0203009b;
        public static final int checkbox_on_disable = 0x0203009c;
        public static final int checkbox_on_disable_dark = 0x0203009d;
        public static final int counter_textfield_default_bubble_emui = 0x0203024c;
        public static final int counter_textfield_default_bubble_emui_dark = 0x0203024d;
        public static final int counter_textfield_warning_bubble_emui = 0x0203024e;
        public static final int counter_textfield_warning_bubble_emui_dark = 0x0203024f;
        public static final int cover_background_blur = 0x02030023;
        public static final int cover_background_default = 0x02030022;
        public static final int default_blurwallpaper = 0x0203021e;
        public static final int dialog_full_holo_dark = 0x0203017d;
        public static final int divider_actionbar_land = 0x0203017e;
        public static final int divider_actionbar_land_light = 0x02030250;
        public static final int divider_horizontal_blue_emui = 0x0203017f;
        public static final int divider_horizontal_child_gray_emui = 0x020300a0;
        public static final int divider_horizontal_child_gray_emui_dark = 0x020300a1;
        public static final int divider_horizontal_gray_emui = 0x020300a2;
        public static final int divider_horizontal_gray_emui_dark = 0x020300a3;
        public static final int divider_horizontal_with_icon_gray_emui = 0x020300a4;
        public static final int divider_text_selected_emui = 0x02030180;
        public static final int divider_vertical_gray_emui = 0x02030181;
        public static final int double_line = 0x020302d8;
        public static final int download_progress_widget = 0x020300a5;
        public static final int download_widget_bg = 0x020301fe;
        public static final int download_widget_normal_bg = 0x020302e4;
        public static final int download_widget_pressed_bg = 0x020302e5;
        public static final int download_widget_progress = 0x020301ff;
        public static final int download_widget_progress_layer = 0x020302bc;
        public static final int download_widget_selector = 0x020302d9;
        public static final int download_widget_stop = 0x02030200;
        public static final int edit_counter_text_bubble_emui = 0x020300a6;
        public static final int edit_counter_text_bubble_emui_dark = 0x020300a7;
        public static final int edit_text_bubble_emui = 0x020300a8;
        public static final int edit_text_bubble_emui_dark = 0x020300a9;
        public static final int edit_text_bubble_emui_emphasize = 0x020300aa;
        public static final int edit_text_linear_emui = 0x020300ab;
        public static final int edit_text_linear_emui_dark = 0x020300ac;
        public static final int emui = 0x02030182;
        public static final int expander_close_emui = 0x02030183;
        public static final int expander_group_emui = 0x020300ad;
        public static final int expander_open_emui = 0x02030184;
        public static final int fastscroll_label_left_emui = 0x02030185;
        public static final int fastscroll_label_right_emui = 0x02030186;
        public static final int fastscroll_lable = 0x02030251;
        public static final int fingerprint_icon_notification = 0x02030252;
        public static final int fingerprint_icon_notification_small = 0x02030253;
        public static final int floatingtoolbar_mainpanel_left_button_bg = 0x020300ae;
        public static final int floatingtoolbar_mainpanel_right_button_bg = 0x020300af;
        public static final int floatingtoolbar_mainpanel_single_button_bg = 0x020300b0;
        public static final int floatingtoolbar_overflow_emui_white = 0x020300b1;
        public static final int floatingtoolbar_overflow_white = 0x02030187;
        public static final int floatingtoolbar_overflow_white_pressed = 0x02030188;
        public static final int hw_decor_caption_title = 0x020302e6;
        public static final int hw_decor_caption_title_default = 0x020302af;
        public static final int hw_decor_caption_title_focused = 0x020302da;
        public static final int hw_decor_caption_title_focused_default = 0x020302db;
        public static final int hw_decor_caption_title_unfocused = 0x020302dc;
        public static final int hw_decor_caption_title_unfocused_default = 0x020302dd;
        public static final int hw_fullpopup_bottom_bright_five_notitle = 0x02030001;
        public static final int hw_fullpopup_bottom_bright_four_notitle = 0x02030002;
        public static final int hw_fullpopup_bottom_bright_one_notitle = 0x02030003;
        public static final int hw_fullpopup_bottom_bright_six_notitle = 0x02030004;
        public static final int hw_fullpopup_bottom_bright_three_notitle = 0x02030005;
        public static final int hw_fullpopup_bottom_bright_two_notitle = 0x02030006;
        public static final int hw_graphics_list_item_shadow = 0x020300b2;
        public static final int hw_ic_restart = 0x02030000;
        public static final int hw_popup_bottom_bright_five = 0x02030007;
        public static final int hw_popup_bottom_bright_four = 0x02030008;
        public static final int hw_popup_bottom_bright_one = 0x02030009;
        public static final int hw_popup_bottom_bright_six = 0x0203000a;
        public static final int hw_popup_bottom_bright_three = 0x0203000b;
        public static final int hw_popup_bottom_bright_two = 0x0203000c;
        public static final int hw_screen_background_gray = 0x0203000f;
        public static final int hw_text_cursor_emui = 0x020300b3;
        public static final int hw_text_select_handle_left_emui = 0x020300b4;
        public static final int hw_text_select_handle_middle_emui = 0x020300b5;
        public static final int hw_text_select_handle_right_emui = 0x020300b6;
        public static final int ic_account_photo = 0x020300b7;
        public static final int ic_airplanemode = 0x02030013;
        public static final int ic_airplanemode_off = 0x02030254;
        public static final int ic_airplanemode_on = 0x02030014;
        public static final int ic_circle = 0x02030189;
        public static final int ic_connection_notify_network_bluetooth = 0x020300b8;
        public static final int ic_connection_notify_network_sharing = 0x020300b9;
        public static final int ic_connection_notify_usb = 0x020300ba;
        public static final int ic_connection_notify_wifi = 0x020300bb;
        public static final int ic_eyes_protect_on_notify = 0x02030025;
        public static final int ic_eyes_protect_on_status = 0x02030024;
        public static final int ic_find_next_emui = 0x0203018a;
        public static final int ic_find_previous_emui = 0x0203018b;
        public static final int ic_globalaction_bg = 0x0203021f;
        public static final int ic_globalaction_bg_pressed = 0x02030220;
        public static final int ic_globalaction_circle_background = 0x020300bc;
        public static final int ic_globalaction_confirm_bg = 0x02030206;
        public static final int ic_globalaction_confirm_bg_pressed = 0x02030207;
        public static final int ic_globalaction_lockdown = 0x020302e9;
        public static final int ic_globalaction_poweroff = 0x020300bd;
        public static final int ic_globalaction_restart = 0x020300be;
        public static final int ic_headset = 0x020302bd;
        public static final int ic_headset_mic = 0x020302de;
        public static final int ic_low_battery_mode_off = 0x0203018c;
        public static final int ic_low_battery_mode_on = 0x0203018d;
        public static final int ic_mark_clone = 0x020300bf;
        public static final int ic_menu_download = 0x020300c0;
        public static final int ic_menu_download_continue = 0x020300c1;
        public static final int ic_menu_download_continue_pressed = 0x020300c2;
        public static final int ic_menu_download_pause = 0x020300c3;
        public static final int ic_menu_download_pause_pressed = 0x020300c4;
        public static final int ic_notification_ime_default_large = 0x02030011;
        public static final int ic_notification_ime_default_large_theme = 0x0203018e;
        public static final int ic_notification_spacemanagertips = 0x0203018f;
        public static final int ic_notification_spacemanagertips_theme = 0x02030190;
        public static final int ic_notification_trustspace = 0x020300c5;
        public static final int ic_notify_cast_control = 0x020302ba;
        public static final int ic_notify_error = 0x02030080;
        public static final int ic_notify_gps = 0x020302cf;
        public static final int ic_notify_keyboard = 0x02030074;
        public static final int ic_notify_usb = 0x02030073;
        public static final int ic_phone_wificaling_noti_att = 0x020302be;
        public static final int ic_public_add = 0x02030034;
        public static final int ic_public_arrow_down = 0x02030030;
        public static final int ic_public_arrow_left = 0x02030032;
        public static final int ic_public_arrow_right = 0x02030033;
        public static final int ic_public_arrow_up = 0x02030031;
        public static final int ic_public_back = 0x02030026;
        public static final int ic_public_backup = 0x02030035;
        public static final int ic_public_calendar = 0x02030036;
        public static final int ic_public_camera = 0x02030037;
        public static final int ic_public_cancel = 0x02030027;
        public static final int ic_public_cancel_section = 0x02030078;
        public static final int ic_public_code = 0x02030038;
        public static final int ic_public_collect = 0x02030039;
        public static final int ic_public_collected = 0x02030075;
        public static final int ic_public_contacts = 0x0203003a;
        public static final int ic_public_copy = 0x0203003b;
        public static final int ic_public_delete = 0x0203003c;
        public static final int ic_public_deselect_all = 0x02030076;
        public static final int ic_public_detail = 0x0203003d;
        public static final int ic_public_download = 0x0203003e;
        public static final int ic_public_drag_handle = 0x0203003f;
        public static final int ic_public_drawer = 0x02030040;
        public static final int ic_public_edit = 0x02030041;
        public static final int ic_public_edit_section = 0x02030077;
        public static final int ic_public_email = 0x02030042;
        public static final int ic_public_error = 0x0203007c;
        public static final int ic_public_error_18dp = 0x0203007d;
        public static final int ic_public_fail = 0x02030043;
        public static final int ic_public_favor = 0x02030044;
        public static final int ic_public_file = 0x02030045;
        public static final int ic_public_filter = 0x02030046;
        public static final int ic_public_folder = 0x02030047;
        public static final int ic_public_gps = 0x02030048;
        public static final int ic_public_history = 0x02030049;
        public static final int ic_public_home = 0x0203004a;
        public static final int ic_public_input_cancel = 0x0203004b;
        public static final int ic_public_input_code = 0x0203004c;
        public static final int ic_public_input_scan = 0x0203004d;
        public static final int ic_public_input_search = 0x0203004e;
        public static final int ic_public_input_voice = 0x0203004f;
        public static final int ic_public_list_add_dark = 0x02030052;
        public static final int ic_public_list_add_light = 0x02030051;
        public static final int ic_public_list_add_transparent = 0x02030053;
        public static final int ic_public_list_deleted = 0x0203007a;
        public static final int ic_public_list_deleted_18dp = 0x0203007b;
        public static final int ic_public_list_detail = 0x02030054;
        public static final int ic_public_lock = 0x02030055;
        public static final int ic_public_message = 0x02030056;
        public static final int ic_public_more = 0x02030029;
        public static final int ic_public_move = 0x02030057;
        public static final int ic_public_music = 0x02030058;
        public static final int ic_public_mute = 0x02030059;
        public static final int ic_public_ok = 0x02030028;
        public static final int ic_public_password_unvisible = 0x0203005a;
        public static final int ic_public_password_visible = 0x0203005b;
        public static final int ic_public_phone = 0x0203005c;
        public static final int ic_public_picture = 0x0203005d;
        public static final int ic_public_refresh = 0x0203005e;
        public static final int ic_public_remove = 0x02030060;
        public static final int ic_public_ring = 0x02030061;
        public static final int ic_public_save = 0x02030062;
        public static final int ic_public_scan = 0x02030063;
        public static final int ic_public_search = 0x02030064;
        public static final int ic_public_select_all = 0x02030065;
        public static final int ic_public_send = 0x02030066;
        public static final int ic_public_settings = 0x02030067;
        public static final int ic_public_shake = 0x02030068;
        public static final int ic_public_share = 0x02030069;
        public static final int ic_public_share_section = 0x02030079;
        public static final int ic_public_sound = 0x0203006a;
        public static final int ic_public_sound_off = 0x0203006b;
        public static final int ic_public_unlock = 0x0203006c;
        public static final int ic_public_vedio = 0x0203006d;
        public static final int ic_public_vedio_off = 0x0203006e;
        public static final int ic_public_view_grid = 0x02030070;
        public static final int ic_public_view_list = 0x02030071;
        public static final int ic_public_voice = 0x02030072;
        public static final int ic_reboot = 0x02030018;
        public static final int ic_reboot_confirm = 0x02030019;
        public static final int ic_refresh = 0x02030191;
        public static final int ic_search_api_material_emui = 0x020300c6;
        public static final int ic_search_emui = 0x02030192;
        public static final int ic_search_inner_emui = 0x02030193;
        public static final int ic_shutdown = 0x02030020;
        public static final int ic_shutdown_confirm = 0x02030021;
        public static final int ic_silent = 0x02030015;
        public static final int ic_sound = 0x02030017;
        public static final int ic_trustspace_badge = 0x020300c7;
        public static final int ic_vibration = 0x02030016;
        public static final int ic_wifi_plus_high_data_flow = 0x020300c8;
        public static final int ic_wifi_plus_notification = 0x020300c9;
        public static final int ime_dock_holder = 0x020300ca;
        public static final int ime_dock_holder_pressed = 0x02030194;
        public static final int indicator_input_error = 0x02030195;
        public static final int indicator_input_error_emui = 0x02030221;
        public static final int item_background_emui = 0x020300cb;
        public static final int item_background_light_bottom_emui = 0x020302ed;
        public static final int item_background_light_middle_emui = 0x020302ea;
        public static final int item_background_light_middle_overflow_emui = 0x020302ec;
        public static final int item_background_light_top_emui = 0x020302eb;
        public static final int item_background_material_light_left_emui = 0x020300cc;
        public static final int item_background_material_light_right_emui = 0x020300cd;
        public static final int item_background_material_light_single_emui = 0x020300ce;
        public static final int knuckle_sprite_360 = 0x02030196;
        public static final int letter_c = 0x020300cf;
        public static final int letter_e = 0x020300d0;
        public static final int letter_m = 0x020300d1;
        public static final int letter_o = 0x020300d2;
        public static final int letter_w = 0x020300d3;
        public static final int line_down = 0x020300d4;
        public static final int line_left = 0x020300d5;
        public static final int line_right = 0x020300d6;
        public static final int line_split_bottom_emui = 0x02030255;
        public static final int line_up = 0x020300d7;
        public static final int list_activated_emui = 0x02030197;
        public static final int list_background_horizontal_time_axis = 0x02030198;
        public static final int list_divider_fill_emui = 0x020300d8;
        public static final int list_divider_fill_emui_dark = 0x020300d9;
        public static final int list_divider_horizontal_time_axis = 0x02030010;
        public static final int list_focused_emui = 0x02030256;
        public static final int list_longpressed_emui = 0x0203019a;
        public static final int list_pressed_emui = 0x0203019b;
        public static final int list_section_divider_emui = 0x0203019c;
        public static final int list_section_divider_emui_dark = 0x02030257;
        public static final int list_selected_emui = 0x0203019d;
        public static final int list_selector_background_disabled_emui = 0x0203019e;
        public static final int list_selector_background_disabled_emui_dark = 0x0203019f;
        public static final int list_selector_background_emui = 0x020300da;
        public static final int list_selector_background_emui_dark = 0x020300db;
        public static final int list_selector_background_focused_bottom_emui = 0x020302ef;
        public static final int list_selector_background_focused_middle_emui = 0x020302fa;
        public static final int list_selector_background_focused_single_emui = 0x020302f1;
        public static final int list_selector_background_focused_top_emui = 0x020302ee;
        public static final int list_selector_background_longpress_bottom_emui = 0x02030222;
        public static final int list_selector_background_longpress_bottom_emui_emphasize = 0x02030258;
        public static final int list_selector_background_longpress_emui = 0x020301a0;
        public static final int list_selector_background_longpress_emui_dark = 0x020301a1;
        public static final int list_selector_background_longpress_emui_emphasize = 0x02030259;
        public static final int list_selector_background_longpress_single_emui = 0x02030223;
        public static final int list_selector_background_longpress_single_emui_emphasize = 0x0203025a;
        public static final int list_selector_background_longpress_top_emui = 0x02030224;
        public static final int list_selector_background_longpress_top_emui_emphasize = 0x0203025b;
        public static final int list_selector_background_pressed_bottom_emui = 0x02030225;


        public static final int window_frame_fullscreen_normal = 0x2030300;
        public static final int window_frame_fullscreen_pushed = 0x20302ff;
        public static final int window_frame_fullscreen_u = 0x20302fe;
        public static final int window_frame_fullscreen_w = 0x20302fb;
        public static final int window_frame_max = 0x20302b3;
        public static final int window_frame_max_w = 0x20302b2;
        public static final int window_frame_min = 0x20302b7;
        public static final int window_frame_min_hover = 0x20302c3;
        public static final int window_frame_min_normal = 0x20302c6;
        public static final int window_frame_min_pushed = 0x20302c5;
        public static final int window_frame_min_u = 0x20302c4;
        public static final int window_frame_min_w = 0x20302b6;
        public static final int window_frame_restore = 0x20302b1;
        public static final int window_frame_restore_hover = 0x20302c7;
        public static final int window_frame_restore_normal = 0x20302ca;
        public static final int window_frame_restore_pushed = 0x20302c9;
        public static final int window_frame_restore_u = 0x20302c8;
        public static final int window_frame_restore_w = 0x20302b0;
    }

    public static final class fraction {
        public static final int freeform_window_minimal_height_percent = 0x02110000;
    }

    public static final class dimen {

        public static final int action_bar_home_padding_start = 0x20e00f1;
        public static final int action_bar_subtitle_text_size_emui = 0x20e001b;
        public static final int action_bar_title_padding_end_emui = 0x20e00f6;
        public static final int action_bar_title_padding_start_emui = 0x20e00f5;
        public static final int action_bar_title_text_size_emui = 0x20e001a;
        public static final int actionbar_menu_padding = 0x20e0023;
        public static final int actionbar_menuitem_padding = 0x20e0024;
        public static final int actionbar_menuitem_size = 0x20e0025;
        public static final int actionbar_overflowbtn_end_padding = 0x20e0027;
        public static final int actionbar_overflowbtn_start_padding = 0x20e0026;
        public static final int airplanemode_fromX = 0x20e0088;
        public static final int airplanemode_fromY = 0x20e0089;
        public static final int alertDialog_width_emui = 0x20e007b;
        public static final int alert_dialog_button_bar_height_emui = 0x20e000d;
        public static final int alert_dialog_title_button_bottom_margin_emui = 0x20e0011;
        public static final int alert_dialog_title_button_default_emui = 0x20e0010;
        public static final int alert_dialog_title_button_margin_vertical_emui = 0x20e000e;
        public static final int alert_dialog_title_button_textsize_emui = 0x20e000f;
        public static final int alert_dialog_title_template_padding_buttom = 0x20e0013;
        public static final int alert_dialog_title_template_padding_start = 0x20e00f0;
        public static final int alert_dialog_title_template_padding_top = 0x20e0012;
        public static final int alphaindexer_alpha_text_size = 0x20e0099;
        public static final int alphaindexer_bottom_margin = 0x20e00f9;
        public static final int alphaindexer_listview_bottom_gap = 0x20e009b;
        public static final int alphaindexer_max_gap_between_alpha = 0x20e009c;
        public static final int alphaindexer_min_alpha_text_size = 0x20e009e;
        public static final int alphaindexer_min_gap_between_alpha = 0x20e009d;
        public static final int alphaindexer_popup_fontsize = 0x20e009a;
        public static final int alphaindexer_popup_height = 0x20e0097;
        public static final int alphaindexer_popup_horizontal_offset = 0x20e009f;
        public static final int alphaindexer_view_width = 0x20e0098;
        public static final int app_big_icon_size = 0x20e0080;
        public static final int app_inner_icon_size = 0x20e007f;
        public static final int autosize_min_textsize = 0x20e0105;
        public static final int badge_text_size = 0x20e0107;
        public static final int bubble_close_view_padding_land = 0x20e0100;
        public static final int config_clone_app_mark_bg_ratio = 0x20e0101;
        public static final int config_clone_app_mark_percentage = 0x20e0102;
        public static final int date_time_width = 0x20e00a2;
        public static final int design_textinput_error_size = 0x20e00ad;
        public static final int dialog_emui_blur_blank_bottom = 0x20e00c0;
        public static final int dialog_emui_blur_blank_left = 0x20e00bd;
        public static final int dialog_emui_blur_blank_right = 0x20e00bf;
        public static final int dialog_emui_blur_blank_top = 0x20e00be;
        public static final int dialog_emui_blur_round_x = 0x20e00bb;
        public static final int dialog_emui_blur_round_y = 0x20e00bc;
        public static final int disable_touch_hint_padding_bottom = 0x20e007d;
        public static final int disable_touch_hint_padding_top = 0x20e007c;
        public static final int disable_touch_quit_hint_padding_bottom = 0x20e007e;
        public static final int divider_horizontal_height_emui = 0x20e00d8;
        public static final int download_progress_height = 0x20e0109;
        public static final int download_progress_text_size = 0x20e0108;
        public static final int dropdown_horizontal_offset = 0x20e003e;
        public static final int dropdown_vertical_offset = 0x20e003d;
        public static final int dropdownitem_text_padding_left_emui = 0x20e0002;
        public static final int dropdownitem_text_padding_right_emui = 0x20e0003;
        public static final int dynamic_add_item_error_padding = 0x20e00d7;
        public static final int dynamic_add_item_padding_horizontal = 0x20e00d5;
        public static final int dynamic_add_item_padding_vertical = 0x20e00d6;
        public static final int emui_Preference_category_minHeight = 0x20e004f;
        public static final int emui_actionBar_divider_padding = 0x20e0019;
        public static final int emui_action_bar_default_height = 0x20e001c;
        public static final int emui_action_bar_icon_vertical_padding = 0x20e0056;
        public static final int emui_action_bar_menu_text_size = 0x20e001d;
        public static final int emui_action_bar_padding = 0x20e00e7;
        public static final int emui_action_button_min_width = 0x20e0087;
        public static final int emui_action_context_bar_padding = 0x20e00e8;
        public static final int emui_action_mode_title_item_margin = 0x20e00ea;
        public static final int emui_actionbar_tab_min_width = 0x20e0064;
        public static final int emui_actionbar_title_icon_margin = 0x20e00e9;
        public static final int emui_actionbar_title_icon_margin_other = 0x20e00f2;
        public static final int emui_actionbar_title_icon_size = 0x20e00f7;
        public static final int emui_actionbar_title_padding_start = 0x20e00f8;
        public static final int emui_btn_padding_left = 0x20e003b;
        public static final int emui_btn_padding_right = 0x20e003c;
        public static final int emui_button_text_size = 0x20e0015;
        public static final int emui_default_min_height = 0x20e0037;
        public static final int emui_default_selection_divider_height = 0x20e00fb;
        public static final int emui_dialog_btn_padding = 0x20e0065;
        public static final int emui_dialog_fixed_height_major = 0x20e00fd;
        public static final int emui_dialog_fixed_height_minor = 0x20e00fc;
        public static final int emui_dialog_fixed_width_minor = 0x20e00fe;
        public static final int emui_dialog_message_text_size = 0x20e0084;
        public static final int emui_dialog_title_text_Size = 0x20e0014;
        public static final int emui_dividerPreference_default_height = 0x20e0050;
        public static final int emui_divider_padding = 0x20e003a;
        public static final int emui_fragment_bottom_menu_text_size = 0x20e00e6;
        public static final int emui_ignore = 0x20e0090;
        public static final int emui_listPreferredItem_height = 0x20e004c;
        public static final int emui_listPreferredItem_heightLarge = 0x20e004e;
        public static final int emui_listPreferredItem_heightSmall = 0x20e004d;
        public static final int emui_listPreferredItem_paddingLeft = 0x20e004b;
        public static final int emui_listPreferredItem_paddingRight = 0x20e004a;
        public static final int emui_list_preferred_item_padding_left = 0x20e0038;
        public static final int emui_list_preferred_item_padding_right = 0x20e0039;
        public static final int emui_list_separator_text_size = 0x20e0032;
        public static final int emui_master_appbar_title = 0x20e00d9;
        public static final int emui_master_body_1 = 0x20e012b;
        public static final int emui_master_body_2 = 0x20e012c;
        public static final int emui_master_button_no_bg = 0x20e00de;
        public static final int emui_master_button_with_bg = 0x20e00dd;
        public static final int emui_master_caption_1 = 0x20e012d;
        public static final int emui_master_caption_2 = 0x20e012e;
        public static final int emui_master_content_title = 0x20e00da;
        public static final int emui_master_display_1 = 0x20e0123;
        public static final int emui_master_display_2 = 0x20e0124;
        public static final int emui_master_display_3 = 0x20e0125;
        public static final int emui_master_display_4 = 0x20e0126;
        public static final int emui_master_display_5 = 0x20e0127;
        public static final int emui_master_icon_text = 0x20e00e1;
        public static final int emui_master_menu_button = 0x20e00e0;
        public static final int emui_master_popup_title = 0x20e00db;
        public static final int emui_master_section_divider = 0x20e00e2;
        public static final int emui_master_small_button = 0x20e00df;
        public static final int emui_master_sub_content = 0x20e00dc;
        public static final int emui_master_subtitle = 0x20e012a;
        public static final int emui_master_title_1 = 0x20e0128;
        public static final int emui_master_title_2 = 0x20e0129;
        public static final int emui_menu_popup_max_font_size = 0x20e005a;
        public static final int emui_menu_popup_min_font_size = 0x20e0059;
        public static final int emui_menu_popup_min_width = 0x20e005c;
        public static final int emui_menu_popup_padding_left = 0x20e005d;
        public static final int emui_min_height = 0x20e0033;
        public static final int emui_notification_text_size = 0x20e0031;
        public static final int emui_numberpicker_max_width = 0x20e005f;
        public static final int emui_numberpicker_min_width = 0x20e005e;
        public static final int emui_popmenu_text_size = 0x20e0018;
        public static final int emui_popup_width = 0x20e005b;
        public static final int emui_preference_item_padding_bottom = 0x20e0057;
        public static final int emui_preference_item_padding_top = 0x20e0058;
        public static final int emui_preference_widget_width = 0x20e0067;
        public static final int emui_progress_default_min_height = 0x20e0017;
        public static final int emui_progressbar_max_height = 0x20e0045;
        public static final int emui_progressbar_min_height = 0x20e0044;
        public static final int emui_seekbar_max_height = 0x20e0043;
        public static final int emui_seekbar_min_height = 0x20e0042;
        public static final int emui_seekbar_padding_left = 0x20e003f;
        public static final int emui_seekbar_padding_right = 0x20e0040;
        public static final int emui_seekbar_thumb_offset = 0x20e0041;
        public static final int emui_select_dialog_item_text_size = 0x20e0085;
        public static final int emui_small_button_min_height = 0x20e0034;
        public static final int emui_small_button_text_size = 0x20e0016;
        public static final int emui_split_action_bar_margin_end = 0x20e00eb;
        public static final int emui_switch_height = 0x20e0036;
        public static final int emui_switch_min_width = 0x20e0035;
        public static final int emui_tabbar_dividerPadding = 0x20e0047;
        public static final int emui_tabbar_paddingLeft = 0x20e0048;
        public static final int emui_tabbar_paddingRight = 0x20e0049;
        public static final int emui_tabwidget_dividerPadding = 0x20e0046;
        public static final int emui_text_Size = 0x20e0028;
        public static final int emui_text_Size_Small = 0x20e0029;
        public static final int emui_text_max_width = 0x20e0054;
        public static final int emui_text_min_size = 0x20e0053;
        public static final int emui_text_min_width = 0x20e0055;
        public static final int emui_text_popup_max_width = 0x20e0051;
        public static final int emui_text_popup_padding = 0x20e0052;
        public static final int emui_text_size_large = 0x20e002a;
        public static final int emui_text_size_large_dp = 0x20e002c;
        public static final int emui_text_size_medium = 0x20e002b;
        public static final int emui_text_size_medium_dp = 0x20e002d;
        public static final int emui_text_size_small = 0x20e0117;
        public static final int emui_text_size_small_dp = 0x20e002e;
        public static final int emui_time_picker_divider_width = 0x20e0066;
        public static final int emui_timepicker_height = 0x20e0062;
        public static final int emui_timepicker_padding_bottom = 0x20e0061;
        public static final int emui_timepicker_padding_right = 0x20e0063;
        public static final int emui_timepicker_padding_top = 0x20e0060;
        public static final int emui_timepicker_width = 0x20e00ff;
        public static final int emui_tool_bar_menu_height_multiline = 0x20e001f;
        public static final int emui_toolbar_title_margin_start = 0x20e0106;
        public static final int emui_width_split_line_default = 0x20e00fa;
        public static final int fab_adaption_size = 0x20e0136;
        public static final int fling_gesture_ignore_region = 0x20e00cb;
        public static final int floating_toolbar_height_bias = 0x20e00e3;
        public static final int handle_ball_height = 0x20e006d;
        public static final int handle_ball_nb_height = 0x20e006c;
        public static final int handle_ball_space = 0x20e006e;
        public static final int hw_desktop_dock_height = 0x20e0103;
        public static final int ignore_drawable_height = 0x20e0091;
        public static final int ignore_drawable_width = 0x20e0092;
        public static final int linespacing_l = 0x20e013c;
        public static final int linespacing_m = 0x20e013b;
        public static final int linespacing_s = 0x20e013a;
        public static final int list_item_padding_start_end_emui = 0x20e0076;
        public static final int list_item_singleline_padding_top_bottom_emui = 0x20e0077;
        public static final int list_item_threelines_padding_top_bottom_emui = 0x20e0079;
        public static final int list_item_twolines_padding_top_bottom_emui = 0x20e0078;
        public static final int listview_item_minheight_emui = 0x20e0083;
        public static final int lock_pattern_dot_circle_emui = 0x20e00a5;
        public static final int lock_pattern_dot_line_width_emui = 0x20e00a6;
        public static final int lock_pattern_dot_size_activated_emui = 0x20e00a4;
        public static final int lock_pattern_dot_size_emui = 0x20e00a3;
        public static final int margin_l = 0x20e011f;
        public static final int margin_m = 0x20e0120;
        public static final int margin_s = 0x20e0121;
        public static final int margin_xl = 0x20e011e;
        public static final int margin_xs = 0x20e0122;
        public static final int max_menu_item_icon_size_emui = 0x20e0096;
        public static final int navigation_bar_width_mirrorlink_car_mode = 0x20e00b3;
        public static final int notification_action_icon_length = 0x20e00e4;
        public static final int notification_action_icon_padding = 0x20e00e5;
        public static final int notification_button_padding_left_right = 0x20e0104;
        public static final int numberpicker_edger_offset_emui = 0x20e0072;
        public static final int numberpicker_normal_textsize_emui = 0x20e0071;
        public static final int numberpicker_selector_offset_emui = 0x20e006f;
        public static final int numberpicker_selector_textsize_emui = 0x20e0070;
        public static final int padding_l = 0x20e011a;
        public static final int padding_m = 0x20e011b;
        public static final int padding_s = 0x20e011c;
        public static final int padding_xl = 0x20e0119;
        public static final int padding_xs = 0x20e011d;
        public static final int popwindow_position = 0x20e00a1;
        public static final int popwindow_size = 0x20e00a0;
        public static final int preference_fragment_padding_side_emui = 0x20e0073;
        public static final int preference_item_padding_end_side_emui = 0x20e0075;
        public static final int preference_item_padding_start_side_emui = 0x20e0074;
        public static final int preference_widget_textarrow_padding_side_emui = 0x20e00f3;
        public static final int preferrence_minheight_emui = 0x20e0082;
        public static final int preferrence_padding_emui = 0x20e0081;
        public static final int pressure_tip_text_size = 0x20e00ab;
        public static final int progress_radius = 0x20e00c9;
        public static final int progress_stroke_width = 0x20e00c8;
        public static final int radius_l = 0x20e0139;
        public static final int radius_m = 0x20e0138;
        public static final int radius_s = 0x20e0137;
        public static final int reboot_fromX = 0x20e008c;
        public static final int reboot_fromY = 0x20e008d;
        public static final int scrollingtab_indicator_height = 0x20e00f4;
        public static final int search_panel_circle_base_margin = 0x20e00d0;
        public static final int search_panel_circle_elevation = 0x20e00d2;
        public static final int search_panel_circle_size = 0x20e00cf;
        public static final int search_panel_circle_travel_distance = 0x20e00d1;
        public static final int search_panel_scrim_height = 0x20e00d3;
        public static final int search_panel_threshold = 0x20e00d4;
        public static final int search_view_preferred_height_emui = 0x20e0001;
        public static final int searchview_barcode_padding_start_emui = 0x20e000c;
        public static final int searchview_editframe_padding_end_emui = 0x20e0009;
        public static final int searchview_editframe_padding_start_emui = 0x20e0008;
        public static final int searchview_gobutton_height_emui = 0x20e0005;
        public static final int searchview_gobutton_padding_end_emui = 0x20e0007;
        public static final int searchview_gobutton_padding_start_emui = 0x20e0006;
        public static final int searchview_textview_height_emui = 0x20e0004;
        public static final int searchview_textview_padding_end_emui = 0x20e000b;
        public static final int searchview_textview_padding_start_emui = 0x20e000a;
        public static final int shutdown_fromX = 0x20e008e;
        public static final int shutdown_fromY = 0x20e008f;
        public static final int shutdown_menu_action_layout_width = 0x20e013e;
        public static final int shutdown_menu_action_margin_left = 0x20e013d;
        public static final int shutdown_recommend_bottom_text_size = 0x20e0115;
        public static final int shutdown_recommend_bottom_view_margin_bottom = 0x20e0111;
        public static final int shutdown_recommend_bottom_view_margin_top = 0x20e0110;
        public static final int shutdown_recommend_content_text_size = 0x20e0114;
        public static final int shutdown_recommend_content_view_margin_top = 0x20e0116;
        public static final int shutdown_recommend_not_need_view_margin_end = 0x20e0112;
        public static final int shutdown_recommend_title_text_size = 0x20e0113;
        public static final int shutdown_recommend_title_view_margin_top = 0x20e010f;
        public static final int shutdown_recommend_view_margin_bottom = 0x20e010c;
        public static final int shutdown_recommend_view_padding_end = 0x20e010e;
        public static final int shutdown_recommend_view_padding_start = 0x20e010d;
        public static final int shutdown_recommend_view_width = 0x20e010b;
        public static final int shutdown_tips_margin_bottom = 0x20e010a;
        public static final int sound_fromX = 0x20e008a;
        public static final int sound_fromY = 0x20e008b;
        public static final int split_screen_arrow_icon_margin = 0x20e00cd;
        public static final int split_screen_divider_height = 0x20e00cc;
        public static final int split_screen_prompt_info_text_size = 0x20e00ce;
        public static final int split_screen_transparent_height = 0x20e00ca;
        public static final int start_handle_and_toolwindow_space = 0x20e006a;
        public static final int sub_tab_bar_padding = 0x20e0133;
        public static final int sub_tab_height = 0x20e0134;
        public static final int sub_tab_padding = 0x20e0132;
        public static final int sub_tab_text_size = 0x20e0135;
        public static final int subtab_height_offset_emui = 0x20e00aa;
        public static final int subtab_second_layer_inset_bottom = 0x20e00ef;
        public static final int subtab_second_layer_inset_left = 0x20e00ec;
        public static final int subtab_second_layer_inset_right = 0x20e00ee;
        public static final int subtab_second_layer_inset_top = 0x20e00ed;
        public static final int subtab_width_emui = 0x20e007a;
        public static final int subtab_width_emui_large = 0x20e00a9;
        public static final int subtab_width_emui_medium = 0x20e00a8;
        public static final int subtab_width_emui_small = 0x20e00a7;
        public static final int tab_container_view_width = 0x20e0086;
        public static final int text_default_spacing_emui = 0x20e0000;
        public static final int text_edit_action_popup_window_height_emui = 0x20e006b;
        public static final int time_axis_info_size = 0x20e002f;
        public static final int time_axis_info_size_small = 0x20e0030;
        public static final int toast_emui_blur_round_x = 0x20e00b4;
        public static final int toast_emui_blur_round_y = 0x20e0118;
        public static final int toast_padding_left_right = 0x20e00af;
        public static final int toast_padding_top_bottom = 0x20e00ae;
        public static final int toast_text_max_width = 0x20e00b2;
        public static final int toast_text_min_width = 0x20e00b1;
        public static final int toolbar_emui_blur_blank_bottom = 0x20e00c7;
        public static final int toolbar_emui_blur_blank_left = 0x20e00c4;
        public static final int toolbar_emui_blur_blank_right = 0x20e00c6;
        public static final int toolbar_emui_blur_blank_top = 0x20e00c5;
        public static final int toolbar_emui_blur_radius = 0x20e00c1;
        public static final int toolbar_emui_blur_roundx = 0x20e00c2;
        public static final int toolbar_emui_blur_roundy = 0x20e00c3;
        public static final int toolbar_height = 0x20e0020;
        public static final int toolbar_menu_padding = 0x20e0021;
        public static final int toolbar_menuitem_padding = 0x20e0022;
        public static final int user_switch_dialog_width = 0x20e00ac;
        public static final int volume_panel_expand_btn_padding = 0x20e0069;
        public static final int volume_panel_top = 0x20e0068;
    }

    public static final class color {
        public static final int accent_emui = 0x20500aa;
        public static final int accent_emui_dark = 0x20500ad;
        public static final int accent_emui_dark_color = 0x20500b0;
        public static final int accent_emui_emphasize = 0x20500ae;
        public static final int accent_emui_emphasize_disabled = 0x20500b1;
        public static final int accent_emui_emphasize_pressed = 0x20500af;
        public static final int accent_emui_pressed = 0x20500ab;
        public static final int accent_emui_text_hightlight = 0x20500ac;
        public static final int accent_emui_text_hightlight_dark = 0x20500b2;
        public static final int accent_off_dark_emui = 0x20500be;
        public static final int accent_off_disable_dark_emui = 0x20500bd;
        public static final int accent_off_disable_emui = 0x20500ba;
        public static final int accent_off_emui = 0x20500bb;
        public static final int accent_on_dark_emui = 0x20500bf;
        public static final int accent_on_disable_dark_emui = 0x20500bc;
        public static final int accent_on_disable_emui = 0x20500b9;
        public static final int action_bar_title_emui = 0x205007d;
        public static final int action_bar_title_emui_dark = 0x205007e;
        public static final int actionbar_home_back_black_color = 0x2050157;
        public static final int actionbar_home_back_dark_color = 0x2050114;
        public static final int actionbar_icon = 0x2050169;
        public static final int actionbar_icon_blackback = 0x205016b;
        public static final int actionbar_icon_blackback_pressed = 0x205016a;
        public static final int actionbar_icon_pressed = 0x2050168;
        public static final int airplane_color = 0x205006d;
        public static final int alphaindexer_popup_bg_color = 0x2050113;
        public static final int alphaindexer_selected_alpha_color = 0x2050075;
        public static final int alphaindexer_selected_alpha_color_dark = 0x2050077;
        public static final int alphaindexer_unselected_alpha_color = 0x2050074;
        public static final int alphaindexer_unselected_alpha_color_dark = 0x2050076;
        public static final int bg_badge_color_red = 0x2050165;
        public static final int bright_foreground_disabled_holo_dark_emui = 0x20500a0;
        public static final int bright_foreground_emui = 0x205003f;
        public static final int bright_foreground_holo_dark_emui = 0x205009f;
        public static final int button_bg_color_disabled_emui_dark = 0x205016f;
        public static final int button_bg_color_disabled_emui_translucent = 0x205015d;
        public static final int button_bg_color_normal_emui_dark = 0x205015b;
        public static final int button_bg_color_pressed_emui_dark = 0x205015c;
        public static final int button_bg_color_pressed_emui_translucent = 0x2050170;
        public static final int button_borderless_text_color_honor = 0x2050156;
        public static final int button_borderless_text_emui = 0x2050115;
        public static final int button_text_alert_emui = 0x2050171;
        public static final int button_text_emphasize_emui = 0x2050116;
        public static final int button_text_emphasize_emui_dark = 0x2050172;
        public static final int button_text_emui = 0x2050117;
        public static final int button_text_emui_dark = 0x2050118;
        public static final int button_text_normal_emui = 0x2050119;

        public static final int button_text_normal_emui_dark = 33882483;
        public static final int checkbox_inner_disable_dark = 33882305;
        public static final int checkbox_inner_normal_dark = 33882304;
        public static final int clone_app_mark_bg_color = 33882311;
        public static final int colorful_emui = 33882267;
        public static final int control_checkable_emui = 33882394;
        public static final int control_checkable_emui_dark = 33882395;
        public static final int control_text_tint_emui = 33882396;
        public static final int default_toggle_emui = 33882397;
        public static final int default_toggle_emui_dark = 33882398;
        public static final int default_toggle_off_emui = 33882399;
        public static final int default_toggle_off_emui_dark = 33882400;
        public static final int detail_text_emui_for_preference = 33882401;
        public static final int design_textinput_error_color = 33882310;
        public static final int dim_foreground_disabled_emui = 33882176;
        public static final int dim_foreground_disabled_holo_dark_emui = 33882273;
        public static final int dim_foreground_emui = 33882177;
        public static final int dim_foreground_holo_dark_emui = 33882274;
        public static final int dim_foreground_inverse_emui = 33882174;
        public static final int disable_touch_text_color = 33882218;
        public static final int disable_touch_translucent = 33882219;
        public static final int divider_horizontal_color_dark_emui = 33882318;
        public static final int divider_horizontal_color_emui = 33882317;
        public static final int emui_accent = 33882528;
        public static final int emui_background_light = 33882168;
        public static final int emui_black = 33882500;
        public static final int emui_black_color_alpha_10 = 33882333;
        public static final int emui_black_color_alpha_100 = 33882339;
        public static final int emui_black_color_alpha_20 = 33882334;
        public static final int emui_black_color_alpha_3 = 33882331;
        public static final int emui_black_color_alpha_40 = 33882335;
        public static final int emui_black_color_alpha_5 = 33882332;
        public static final int emui_black_color_alpha_50 = 33882336;
        public static final int emui_black_color_alpha_60 = 33882337;
        public static final int emui_black_color_alpha_75 = 33882338;
        public static final int emui_blue_dark = 33882163;
        public static final int emui_blue_light = 33882152;
        public static final int emui_bright_foreground_dark_disabled = 33882149;
        public static final int emui_bright_foreground_light = 33882165;
        public static final int emui_bright_foreground_light_inverse = 33882166;
        public static final int emui_bright_foreground_light_inverse_alpha = 33882167;
        public static final int emui_button_text_color = 33882145;
        public static final int emui_button_text_color_inverse = 33882198;
        public static final int emui_button_text_disabled = 33882146;
        public static final int emui_button_text_disabled_inverse = 33882196;
        public static final int emui_button_text_emphasize_color = 33882278;
        public static final int emui_button_text_emphasize_disabled = 33882277;
        public static final int emui_button_text_pressed_inverse = 33882197;
        public static final int emui_color_1 = 33882489;
        public static final int emui_color_10 = 33882498;
        public static final int emui_color_11 = 33882499;
        public static final int emui_color_2 = 33882490;
        public static final int emui_color_3 = 33882491;
        public static final int emui_color_4 = 33882492;
        public static final int emui_color_5 = 33882493;
        public static final int emui_color_6 = 33882494;
        public static final int emui_color_7 = 33882495;
        public static final int emui_color_8 = 33882496;
        public static final int emui_color_9 = 33882497;
        public static final int emui_color_gray_1 = 33882529;
        public static final int emui_color_gray_10 = 33882538;
        public static final int emui_color_gray_2 = 33882530;
        public static final int emui_color_gray_3 = 33882531;
        public static final int emui_color_gray_4 = 33882532;
        public static final int emui_color_gray_5 = 33882533;
        public static final int emui_color_gray_6 = 33882534;
        public static final int emui_color_gray_7 = 33882535;
        public static final int emui_color_gray_8 = 33882536;
        public static final int emui_color_gray_9 = 33882537;
        public static final int emui_custom_panel_background = 33882153;
        public static final int emui_detail_text_pressed = 33882161;
        public static final int emui_detail_text_selected = 33882158;
        public static final int emui_dialog_blue_light = 33882172;
        public static final int emui_dialog_title_text_Color = 33882144;
        public static final int emui_edit_text_hint_color = 33882382;
        public static final int emui_functional_blue = 33882525;
        public static final int emui_functional_green = 33882524;
        public static final int emui_functional_red = 33882523;
        public static final int emui_gray_1 = 33882501;
        public static final int emui_gray_2 = 33882502;
        public static final int emui_gray_3 = 33882503;
        public static final int emui_gray_4 = 33882504;
        public static final int emui_gray_5 = 33882505;
        public static final int emui_gray_6 = 33882522;
        public static final int emui_green_dark = 33882164;
        public static final int emui_green_light = 33882162;
        public static final int emui_highlighted_text = 33882151;
        public static final int emui_hint_foreground = 33882154;
        public static final int emui_label_primary_text = 33882171;
        public static final int emui_list_dark_default = 33882378;
        public static final int emui_list_dark_disabled = 33882379;
        public static final int emui_list_primary_default = 33882190;
        public static final int emui_list_secondary_text_dark = 33882380;
        public static final int emui_list_secondray_text = 33882157;
        public static final int emui_list_separator_dark_default = 33882381;
        public static final int emui_list_separator_default = 33882191;
        public static final int emui_listitem_text_color = 33882217;
        public static final int emui_master_color_0 = 33882319;
        public static final int emui_master_color_1 = 33882320;
        public static final int emui_master_color_10 = 33882329;
        public static final int emui_master_color_11 = 33882330;
        public static final int emui_master_color_2 = 33882321;
        public static final int emui_master_color_3 = 33882322;
        public static final int emui_master_color_4 = 33882323;
        public static final int emui_master_color_5 = 33882324;
        public static final int emui_master_color_6 = 33882325;
        public static final int emui_master_color_7 = 33882326;
        public static final int emui_master_color_8 = 33882327;
        public static final int emui_master_color_9 = 33882328;
        public static final int emui_master_color_alert = 33882341;
        public static final int emui_master_color_incoming_call = 33882340;
        public static final int emui_master_color_mark_0 = 33882342;
        public static final int emui_master_color_mark_0_alpha_20 = 33882366;
        public static final int emui_master_color_mark_0_alpha_70 = 33882354;
        public static final int emui_master_color_mark_1 = 33882343;
        public static final int emui_master_color_mark_10 = 33882352;
        public static final int emui_master_color_mark_10_alpha_20 = 33882376;
        public static final int emui_master_color_mark_10_alpha_70 = 33882364;
        public static final int emui_master_color_mark_11 = 33882353;
        public static final int emui_master_color_mark_11_alpha_20 = 33882377;
        public static final int emui_master_color_mark_11_alpha_70 = 33882365;
        public static final int emui_master_color_mark_1_alpha_20 = 33882367;
        public static final int emui_master_color_mark_1_alpha_70 = 33882355;
        public static final int emui_master_color_mark_2 = 33882344;
        public static final int emui_master_color_mark_2_alpha_20 = 33882368;
        public static final int emui_master_color_mark_2_alpha_70 = 33882356;
        public static final int emui_master_color_mark_3 = 33882345;
        public static final int emui_master_color_mark_3_alpha_20 = 33882369;
        public static final int emui_master_color_mark_3_alpha_70 = 33882357;
        public static final int emui_master_color_mark_4 = 33882346;
        public static final int emui_master_color_mark_4_alpha_20 = 33882370;
        public static final int emui_master_color_mark_4_alpha_70 = 33882358;
        public static final int emui_master_color_mark_5 = 33882347;
        public static final int emui_master_color_mark_5_alpha_20 = 33882371;
        public static final int emui_master_color_mark_5_alpha_70 = 33882359;
        public static final int emui_master_color_mark_6 = 33882348;
        public static final int emui_master_color_mark_6_alpha_20 = 33882372;
        public static final int emui_master_color_mark_6_alpha_70 = 33882360;
        public static final int emui_master_color_mark_7 = 33882349;
        public static final int emui_master_color_mark_7_alpha_20 = 33882373;
        public static final int emui_master_color_mark_7_alpha_70 = 33882361;
        public static final int emui_master_color_mark_8 = 33882350;
        public static final int emui_master_color_mark_8_alpha_20 = 33882374;
        public static final int emui_master_color_mark_8_alpha_70 = 33882362;
        public static final int emui_master_color_mark_9 = 33882351;
        public static final int emui_master_color_mark_9_alpha_20 = 33882375;
        public static final int emui_master_color_mark_9_alpha_70 = 33882363;
        public static final int emui_message_text_color = 33882147;
        public static final int emui_numberpicker_normal_textcolor = 33882195;
        public static final int emui_numberpicker_normal_textcolor_dark = 33882200;
        public static final int emui_numberpicker_select_textcolor = 33882193;
        public static final int emui_numberpicker_small_textcolor = 33882194;
        public static final int emui_numberpicker_small_textcolor_dark = 33882199;
        public static final int emui_packageinstaller_icon_tint = 33882448;
        public static final int emui_popmenu_text_color = 33882148;
        public static final int emui_primary = 33882487;
        public static final int emui_primary_text_dark_disabled = 33882160;
        public static final int emui_progressbar_loading_fill_color = 33882484;
        public static final int emui_searchview_text_color = 33882222;
        public static final int emui_searchview_text_color_dark = 33882223;
        public static final int emui_searchview_text_hint_color = 33882224;
        public static final int emui_searchview_text_hint_color_dark = 33882225;
        public static final int emui_secondary_text_dark = 33882156;
        public static final int emui_secondary_text_dark_disabled = 33882159;
        public static final int emui_spinner_dropdown_item_default_dark = 33882184;
        public static final int emui_spinner_dropdown_item_default_emphasize = 33882187;
        public static final int emui_spinner_dropdown_item_disabled_dark = 33882186;
        public static final int emui_spinner_dropdown_item_disabled_emphasize = 33882189;
        public static final int emui_spinner_dropdown_item_pressed_dark = 33882185;
        public static final int emui_spinner_dropdown_item_pressed_emphasize = 33882188;
        public static final int emui_spinner_item_default = 33882178;
        public static final int emui_spinner_item_default_dark = 33882181;
        public static final int emui_spinner_item_disabled = 33882180;
        public static final int emui_spinner_item_disabled_dark = 33882183;
        public static final int emui_spinner_item_pressed = 33882179;
        public static final int emui_spinner_item_pressed_dark = 33882182;
        public static final int emui_svg_icon_dark_default = 33882385;
        public static final int emui_svg_icon_dark_disabled = 33882386;
        public static final int emui_svg_icon_light_default = 33882383;
        public static final int emui_svg_icon_light_disabled = 33882384;
        public static final int emui_tab_title_off = 33882169;
        public static final int emui_tab_title_on = 33882170;
        public static final int emui_text_dark = 33882143;
        public static final int emui_text_disabled = 33882150;
        public static final int emui_text_inverse_disable_light = 33882155;
        public static final int emui_text_light = 33882142;
        public static final int emui_time_axis_info_default = 33882192;
        public static final int emui_white = 33882488;
        public static final int emui_white_bg = 33882539;
        public static final int hw_ampm_off = 33882122;
        public static final int hw_ampm_on = 33882123;
        public static final int hw_black = 33882114;
        public static final int hw_black_a = 33882117;
        public static final int hw_black_b = 33882118;
        public static final int hw_button_text = 33882133;
        public static final int hw_canvas_color = 33882128;
        public static final int hw_color = 33882112;
        public static final int hw_color_inverse = 33882113;
        public static final int hw_dkgray = 33882121;
        public static final int hw_emergency_dialer_bg = 33882139;
        public static final int hw_gray_a = 33882116;
        public static final int hw_gray_b = 33882125;
        public static final int hw_gray_c = 33882126;
        public static final int hw_gray_d = 33882127;
        public static final int hw_handle_color = 33882268;
        public static final int hw_ltgrey = 33882124;
        public static final int hw_mainmenu_focused = 33882137;
        public static final int hw_mainmenu_pressed = 33882138;
        public static final int hw_mauve_a = 33882129;
        public static final int hw_menu_icon_focused = 33882135;
        public static final int hw_menu_icon_pressed = 33882136;
        public static final int hw_read_bgcolor = 33882120;
        public static final int hw_title_header_background = 33882130;
        public static final int hw_title_header_text = 33882131;
        public static final int hw_unread_bgcolor = 33882119;
        public static final int hw_white = 33882115;
        public static final int ic_inner_searchview_color_emui = 33882457;
        public static final int ic_inner_searchview_color_emui_dark = 33882458;
        public static final int ic_menu_download_default_color = 33882467;
        public static final int ic_menu_download_normal_color = 33882453;
        public static final int ic_menu_download_pressed_color = 33882468;
        public static final int ic_searchview_color_emui = 33882226;
        public static final int ic_searchview_color_emui_dark = 33882227;
        public static final int icon_emphasize = 33882402;
        public static final int icon_emui = 33882140;
        public static final int icon_emui_dark = 33882141;
        public static final int icon_inner_searchview_emui = 33882485;
        public static final int icon_inner_searchview_emui_dark = 33882486;
        public static final int icon_searchview_emui = 33882403;
        public static final int icon_searchview_emui_dark = 33882404;
        public static final int list_text_color_emui = 33882405;
        public static final int list_text_color_emui_dark = 33882406;
        public static final int localepicker_second_line = 33882456;
        public static final int lock_pattern_view_regular_color_emui = 33882269;
        public static final int lock_pattern_view_success_color_emui = 33882270;
        public static final int menuitem_default_checkedcolor = 33882205;
        public static final int menuitem_default_checkedcolor_disabled = 33882207;
        public static final int menuitem_default_checkedcolor_pressed = 33882206;
        public static final int menuitem_default_dark_checkedcolor = 33882214;
        public static final int menuitem_default_dark_checkedcolor_disabled = 33882215;
        public static final int menuitem_default_dark_checkedcolor_pressed = 33882216;
        public static final int menuitem_default_dark_uncheckedcolor = 33882211;
        public static final int menuitem_default_dark_uncheckedcolor_disabled = 33882212;
        public static final int menuitem_default_dark_uncheckedcolor_pressed = 33882213;
        public static final int menuitem_default_uncheckedcolor = 33882208;
        public static final int menuitem_default_uncheckedcolor_disabled = 33882210;
        public static final int menuitem_default_uncheckedcolor_pressed = 33882209;
        public static final int mw_divide_bg = 33882314;
        public static final int mw_trans_bg = 33882312;
        public static final int mw_translucent_dark_bg = 33882313;
        public static final int navigationbar_emui_dark = 33882236;
        public static final int navigationbar_emui_light = 33882233;
        public static final int navigationbar_emui_light_line = 33882234;
        public static final int notification_accent_text_hightlight_honor = 33882470;
        public static final int notification_accent_text_honor = 33882471;
        public static final int notification_expandbutton_progressbar = 33882452;
        public static final int notification_expandbutton_progressbar_honor = 33882451;
        public static final int overflow_list_view_divider_color = 33882276;
        public static final int permission_group_text_color = 33882462;
        public static final int permission_list_text_color = 33882463;
        public static final int pressure_tip_text_color = 33882275;
        public static final int primary_edit_text_emui = 33882407;
        public static final int primary_edit_text_emui_dark = 33882408;
        public static final int primary_emui_dark = 33882235;
        public static final int primary_emui_light = 33882232;
        public static final int primary_menu_text_checked_emui = 33882409;
        public static final int primary_menu_text_checked_emui_dark = 33882410;
        public static final int primary_menu_text_emui = 33882411;
        public static final int primary_menu_text_emui_dark = 33882412;
        public static final int primary_text_disable_only_emui = 33882413;
        public static final int primary_text_emui = 33882414;
        public static final int primary_text_emui_dark = 33882415;
        public static final int primary_text_emui_holo_dark = 33882416;
        public static final int primary_text_inverse_emui = 33882417;
        public static final int radiobutton_inner_disable_dark = 33882307;
        public static final int radiobutton_inner_normal_dark = 33882306;
        public static final int search_panel_circle_color = 33882315;
        public static final int search_panel_ripple_color = 33882316;
        public static final int searchview_cursor_color_emui = 33882464;
        public static final int searchview_cursor_color_emui_dark = 33882465;
        public static final int searchview_cursor_color_emui_emphasize = 33882466;
        public static final int secondary_text_emui = 33882418;
        public static final int secondary_text_emui_dark = 33882419;
        public static final int secondary_text_emui_for_preference = 33882420;
        public static final int secondary_text_emui_holo_dark = 33882421;
        public static final int secondary_text_inverse_emui = 33882422;
        public static final int seekbar_circle_color_emui = 33882423;
        public static final int selected_text_item = 33882266;
        public static final int shutdown_recommend_empha_text_color = 33882478;
        public static final int shutdown_recommend_normal_text_color = 33882477;
        public static final int shutdown_recommend_view_bg = 33882476;
        public static final int spinner_dropdown_item_emui_dark = 33882424;
        public static final int spinner_dropdown_item_emui_emphasize = 33882425;
        public static final int spinner_item_emui = 33882426;
        public static final int spinner_item_emui_dark = 33882427;
        public static final int sub_tab_border_emui = 33882449;
        public static final int sub_tab_entity_emui = 33882450;
        public static final int sub_tab_title_emui = 33882428;
        public static final int sub_tab_title_emui_dark = 33882429;
        public static final int sub_tab_title_emui_emphasize = 33882430;
        public static final int sub_tab_title_normal_emui = 33882257;
        public static final int sub_tab_title_normal_emui_dark = 33882261;
        public static final int sub_tab_title_normal_emui_emphasize = 33882265;
        public static final int sub_tab_title_normal_pressed_emui = 33882256;
        public static final int sub_tab_title_normal_pressed_emui_dark = 33882260;
        public static final int sub_tab_title_normal_pressed_emui_emphasize = 33882264;
        public static final int sub_tab_title_selected_emui = 33882255;
        public static final int sub_tab_title_selected_emui_dark = 33882259;
        public static final int sub_tab_title_selected_emui_emphasize = 33882263;
        public static final int sub_tab_title_selected_pressed_emui = 33882254;
        public static final int sub_tab_title_selected_pressed_emui_dark = 33882258;
        public static final int sub_tab_title_selected_pressed_emui_emphasize = 33882262;
        public static final int subtab_actived = 33882527;
        public static final int subtab_normal = 33882526;
        public static final int summary_text_emui_for_preference = 33882431;
        public static final int svg_icon_color_emui = 33882432;
        public static final int svg_icon_color_emui_dark = 33882433;
        public static final int switch_bg_off_disable_emui = 33882292;
        public static final int switch_bg_off_emui = 33882291;
        public static final int switch_off_disable_dark_emui = 33882309;
        public static final int switch_on_disable_dark_emui = 33882308;
        public static final int switch_text_light_emui = 33882434;
        public static final int switch_thumb_disable_emui = 33882295;
        public static final int switch_thumb_disable_emui_dark = 33882296;
        public static final int switch_thumb_emui = 33882293;
        public static final int switch_thumb_emui_dark = 33882294;
        public static final int tab_bg_normal_emui = 33882251;
        public static final int tab_bg_normal_emui_dark = 33882252;
        public static final int tab_bg_normal_emui_emphasize = 33882253;
        public static final int tab_indicator_emui = 33882435;
        public static final int tab_indicator_emui_anim = 33882436;
        public static final int tab_indicator_emui_anim_dark = 33882437;
        public static final int tab_indicator_emui_anim_emphasize = 33882438;
        public static final int tab_indicator_emui_dark = 33882439;
        public static final int tab_title_emui = 33882440;
        public static final int tab_title_emui_dark = 33882441;
        public static final int tab_title_emui_emphasize = 33882442;
        public static final int tab_title_normal_emui = 33882239;
        public static final int tab_title_normal_emui_dark = 33882243;
        public static final int tab_title_normal_emui_emphasize = 33882244;
        public static final int tab_title_normal_pressed_emui = 33882240;
        public static final int tab_title_normal_pressed_emui_dark = 33882245;
        public static final int tab_title_normal_pressed_emui_emphasize = 33882246;
        public static final int tab_title_selected_emui = 33882241;
        public static final int tab_title_selected_emui_dark = 33882247;
        public static final int tab_title_selected_emui_emphasize = 33882248;
        public static final int tab_title_selected_pressed_emui = 33882242;
        public static final int tab_title_selected_pressed_emui_dark = 33882249;
        public static final int tab_title_selected_pressed_emui_emphasize = 33882250;
        public static final int tertiary_text_emui = 33882443;
        public static final int tertiary_text_inverse_emui = 33882444;
        public static final int textColor_dialer_highlight = 33882132;
        public static final int text_edit_popup_emui = 33882445;
        public static final int toggle_button_off_bg_color_emui = 33882280;
        public static final int toggle_button_off_bg_color_emui_dark = 33882281;
        public static final int toggle_button_on_bg_color_emui_dark = 33882279;
        public static final int toggle_text_color_emui_dark = 33882446;
        public static final int transparent = 33882173;
        public static final int url_background = 33882201;
        public static final int url_line_color = 33882203;
        public static final int url_txt_color = 33882204;
        public static final int url_txt_color_normal = 33882202;
        public static final int voicemail_background_theme = 33882134;
        public static final int volume_button_text_color_emui = 33882447;
        public static final int volumepanel_text_color = 33882220;
    }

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
