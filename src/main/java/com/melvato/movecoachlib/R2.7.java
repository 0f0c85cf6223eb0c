package com.melvato.movecoachlib;

/**
 * Every field here is a static final int with a literal value, so it is a compile-time constant.
 * The compiler copies the number into each class that reads it. If a value is changed, every user
 * must be recompiled, or it keeps the old number. Being constants, these fields can also appear in
 * switch case labels and annotation arguments, which ordinary static fields cannot. The class and
 * its nested classes are final, so nothing can subclass them to add or shadow values.
 */
public final class R2 {
    /**
     * The values run without gaps from 618 to 703, in the same order as the names. No value here
     * repeats one used in anim or array, so an id alone tells which group it came from.
     */
    public static final class attr {
        /**
         * A new entry placed in the middle of this run would force the later values to shift or
         * duplicate. Code that stores these numbers or compares them with each other would then
         * disagree with the new table.
         */
        public static final int textAppearanceHeadline1 = 618;
        public static final int textAppearanceHeadline2 = 619;
        public static final int textAppearanceHeadline3 = 620;
        public static final int textAppearanceHeadline4 = 621;
        public static final int textAppearanceHeadline5 = 622;
        public static final int textAppearanceHeadline6 = 623;
        public static final int textAppearanceLargePopupMenu = 624;
        public static final int textAppearanceListItem = 625;
        public static final int textAppearanceListItemSecondary = 626;
        public static final int textAppearanceListItemSmall = 627;
        public static final int textAppearanceOverline = 628;
        public static final int textAppearancePopupMenuHeader = 629;
        public static final int textAppearanceSearchResultSubtitle = 630;
        public static final int textAppearanceSearchResultTitle = 631;
        public static final int textAppearanceSmallPopupMenu = 632;
        public static final int textAppearanceSubtitle1 = 633;
        public static final int textAppearanceSubtitle2 = 634;
        public static final int textColorAlertDialogListItem = 635;
        public static final int textColorError = 636;
        public static final int textColorSearchUrl = 637;
        public static final int textEndPadding = 638;
        public static final int textInputStyle = 639;
        public static final int textStartPadding = 640;
        public static final int theme = 641;
        public static final int thickness = 642;
        public static final int thumbTextPadding = 643;
        public static final int thumbTint = 644;
        public static final int thumbTintMode = 645;
        public static final int tickMark = 646;
        public static final int tickMarkTint = 647;
        public static final int tickMarkTintMode = 648;
        public static final int tint = 649;
        public static final int tintMode = 650;
        public static final int title = 651;
        public static final int titleEnabled = 652;
        public static final int titleMargin = 653;
        public static final int titleMarginBottom = 654;
        public static final int titleMarginEnd = 655;
        public static final int titleMarginStart = 656;
        public static final int titleMarginTop = 657;
        public static final int titleMargins = 658;
        public static final int titlePadding = 659;
        public static final int titleTextAppearance = 660;
        public static final int titleTextColor = 661;
        public static final int titleTextStyle = 662;
        public static final int toolbarId = 663;
        public static final int toolbarNavigationButtonStyle = 664;
        public static final int toolbarStyle = 665;
        public static final int tooltipForegroundColor = 666;
        public static final int tooltipFrameBackground = 667;
        public static final int tooltipText = 668;
        public static final int topPadding = 669;
        public static final int track = 670;
        public static final int trackTint = 671;
        public static final int trackTintMode = 672;
        public static final int ttcIndex = 673;
        public static final int uiCompass = 674;
        public static final int uiMapToolbar = 675;
        public static final int uiRotateGestures = 676;
        public static final int uiScrollGestures = 677;
        public static final int uiScrollGesturesDuringRotateOrZoom = 678;
        public static final int uiTiltGestures = 679;
        public static final int uiZoomControls = 680;
        public static final int uiZoomGestures = 681;
        public static final int unselectedColor = 682;
        public static final int useCompatPadding = 683;
        public static final int useViewLifecycle = 684;
        public static final int viewInflaterClass = 685;
        public static final int voiceIcon = 686;
        public static final int vpiCirclePageIndicatorStyle = 687;
        public static final int vpiIconPageIndicatorStyle = 688;
        public static final int vpiLinePageIndicatorStyle = 689;
        public static final int vpiTabPageIndicatorStyle = 690;
        public static final int vpiTitlePageIndicatorStyle = 691;
        public static final int vpiUnderlinePageIndicatorStyle = 692;
        public static final int windowActionBar = 693;
        public static final int windowActionBarOverlay = 694;
        public static final int windowActionModeOverlay = 695;
        public static final int windowFixedHeightMajor = 696;
        public static final int windowFixedHeightMinor = 697;
        public static final int windowFixedWidthMajor = 698;
        public static final int windowFixedWidthMinor = 699;
        public static final int windowMinWidthMajor = 700;
        public static final int windowMinWidthMinor = 701;
        public static final int windowNoTitle = 702;
        public static final int zOrderOnTop = 703;
    }

    /**
     * The values run from 1 to 50 in name order, and array starts right after at 51. Giving this
     * group more entries means renumbering array, or two fields from different groups would hold
     * the same value.
     */
    public static final class anim {
        /**
         * The first value is 1, not 0, so a zero id never matches any entry here or in the other
         * groups. Code can then treat zero as "no resource" without a clash.
         */
        public static final int abc_fade_in = 1;
        public static final int abc_fade_out = 2;
        public static final int abc_grow_fade_in_from_bottom = 3;
        public static final int abc_popup_enter = 4;
        public static final int abc_popup_exit = 5;
        public static final int abc_shrink_fade_out_from_bottom = 6;
        public static final int abc_slide_in_bottom = 7;
        public static final int abc_slide_in_top = 8;
        public static final int abc_slide_out_bottom = 9;
        public static final int abc_slide_out_top = 10;
        public static final int abc_tooltip_enter = 11;
        public static final int abc_tooltip_exit = 12;
        public static final int card_flip_left_in = 13;
        public static final int card_flip_left_out = 14;
        public static final int card_flip_right_in = 15;
        public static final int card_flip_right_out = 16;
        public static final int design_appbar_state_list_animator = 17;
        public static final int design_bottom_sheet_slide_in = 18;
        public static final int design_bottom_sheet_slide_out = 19;
        public static final int design_fab_in = 20;
        public static final int design_fab_out = 21;
        public static final int design_snackbar_in = 22;
        public static final int design_snackbar_out = 23;
        public static final int fade_in = 24;
        public static final int fade_out = 25;
        public static final int intercom_accelerate_interpolator = 26;
        public static final int intercom_composer_slide_down = 27;
        public static final int intercom_composer_slide_up = 28;
        public static final int intercom_composer_stay = 29;
        public static final int intercom_conversation_slide_in = 30;
        public static final int intercom_home_card_slide_in = 31;
        public static final int intercom_home_header_slide_in = 32;
        public static final int intercom_home_layout_animator = 33;
        public static final int intercom_inbox_layout_animator = 34;
        public static final int intercom_inbox_slide_in = 35;
        public static final int intercom_profile_slide_in = 36;
        public static final int intercom_video_slide_out_down = 37;
        public static final int intercom_video_slide_up_in = 38;
        public static final int push_left_in = 39;
        public static final int push_left_out = 40;
        public static final int push_right_in = 41;
        public static final int push_right_out = 42;
        public static final int slide_bottom_down = 43;
        public static final int slide_bottom_up = 44;
        public static final int slide_top_down = 45;
        public static final int slide_top_up = 46;
        public static final int support_fade_in = 47;
        public static final int support_fade_out = 48;
        public static final int top_in = 49;
        public static final int top_out = 50;
    }

    /**
     * These four values, 51 to 54, continue straight on from the last anim value of 50.
     */
    public static final class array {
        public static final int calendar_adjust_schedule_options = 51;
        public static final int edit_profile_photo_dialog_options = 52;
        public static final int workout_summary_photo_options = 53;
        public static final int workout_summary_photo_options_no_delete = 54;
    }
}
