package com.melvato.movecoachlib;

/**
 * Every field below is a static final int set from a literal, so it is a compile-time constant.
 * Java copies its value into each class that reads it when that class is compiled. If a number
 * here changes, every class that uses it must be recompiled, or it will keep the old value.
 */
public final class R2 {
    /**
     * The nested class names are lowercase and are part of every reference, as in
     * R2.bool.isTablet. Renaming a nested class or a field breaks all of those references. "bool"
     * is a legal identifier here because only "boolean" is reserved.
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 704;
        public static final int abc_action_bar_embed_tabs_pre_jb = 705;
        public static final int abc_action_bar_expanded_action_views_exclusive = 706;
        public static final int abc_allow_stacked_button_bar = 707;
        public static final int abc_config_actionMenuItemAllCaps = 708;
        public static final int abc_config_allowActionMenuItemTextWithIcon = 709;
        public static final int abc_config_closeDialogWhenTouchOutside = 710;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 711;
        public static final int allow_purchases = 712;
        public static final int default_circle_indicator_centered = 713;
        public static final int default_circle_indicator_snap = 714;
        public static final int default_line_indicator_centered = 715;
        public static final int default_title_indicator_selected_bold = 716;
        public static final int default_underline_indicator_fades = 717;
        public static final int intercom_composer_fits_system_windows = 718;
        public static final int intercom_composer_keyboard_takes_full_screen_in_landscape = 719;
        public static final int intercom_is_two_pane = 720;
        /**
         * Names are ordered by character code, not by case-insensitive spelling. "isTablet" (721)
         * comes before "is_runnersworld" (722) because an uppercase 'T' sorts below '_'.
         */
        public static final int isTablet = 721;
        public static final int is_runnersworld = 722;
        public static final int is_salesforce = 723;
        public static final int mtrl_btn_textappearance_all_caps = 724;
        public static final int show_thermometer = 725;
        /**
         * 726 is the last value in this group. The color group picks up at 727, so adding a field
         * here without renumbering would clash with the first color.
         */
        public static final int use_crashlytics = 726;
    }
    /**
     * This group continues straight on from bool, running from 727 to 1086 with no gaps, in the
     * same character-code order of names.
     */
    public static final class color {
        /**
         * Values rise one per line. A field's value is 727 plus its position in this group,
         * counting from zero, so the tenth field, abc_primary_text_disable_only_material_light, is
         * 727 + 9 = 736.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 727;
        public static final int abc_background_cache_hint_selector_material_light = 728;
        public static final int abc_btn_colored_borderless_text_material = 729;
        public static final int abc_btn_colored_text_material = 730;
        public static final int abc_color_highlight_material = 731;
        public static final int abc_hint_foreground_material_dark = 732;
        public static final int abc_hint_foreground_material_light = 733;
        public static final int abc_input_method_navigation_guard = 734;
        public static final int abc_primary_text_disable_only_material_dark = 735;
        public static final int abc_primary_text_disable_only_material_light = 736;
        public static final int abc_primary_text_material_dark = 737;
        public static final int abc_primary_text_material_light = 738;
        public static final int abc_search_url_text = 739;
        public static final int abc_search_url_text_normal = 740;
        public static final int abc_search_url_text_pressed = 741;
        public static final int abc_search_url_text_selected = 742;
        public static final int abc_secondary_text_material_dark = 743;
        public static final int abc_secondary_text_material_light = 744;
        public static final int abc_tint_btn_checkable = 745;
        public static final int abc_tint_default = 746;
        public static final int abc_tint_edittext = 747;
        public static final int abc_tint_seek_thumb = 748;
        public static final int abc_tint_spinner = 749;
        public static final int abc_tint_switch_thumb = 750;
        public static final int abc_tint_switch_track = 751;
        public static final int accent_material_dark = 752;
        public static final int accent_material_light = 753;
        public static final int background_floating_material_dark = 754;
        public static final int background_floating_material_light = 755;
        public static final int background_material_dark = 756;
        public static final int background_material_light = 757;
        public static final int black = 758;
        public static final int bright_foreground_disabled_material_dark = 759;
        public static final int bright_foreground_disabled_material_light = 760;
        public static final int bright_foreground_inverse_material_dark = 761;
        public static final int bright_foreground_inverse_material_light = 762;
        public static final int bright_foreground_material_dark = 763;
        public static final int bright_foreground_material_light = 764;
        public static final int button_material_dark = 765;
        public static final int button_material_light = 766;
        public static final int button_sharp_corners = 767;
        public static final int cardview_dark_background = 768;
        public static final int cardview_light_background = 769;
        public static final int cardview_shadow_end_color = 770;
        public static final int cardview_shadow_start_color = 771;
        /**
         * Mixed-case names such as colorAccent (772) fall among the lowercase ones by their first
         * characters, "colo" after "cl". So they sit between cardview_* and common_*.
         */
        public static final int colorAccent = 772;
        public static final int colorPrimary = 773;
        public static final int colorPrimaryDark = 774;
        public static final int common_google_signin_btn_text_dark = 775;
        public static final int common_google_signin_btn_text_dark_default = 776;
        public static final int common_google_signin_btn_text_dark_disabled = 777;
        public static final int common_google_signin_btn_text_dark_focused = 778;
        public static final int common_google_signin_btn_text_dark_pressed = 779;
        public static final int common_google_signin_btn_text_light = 780;
        public static final int common_google_signin_btn_text_light_default = 781;
        public static final int common_google_signin_btn_text_light_disabled = 782;
        public static final int common_google_signin_btn_text_light_focused = 783;
        public static final int common_google_signin_btn_text_light_pressed = 784;
        public static final int common_google_signin_btn_tint = 785;
        public static final int default_circle_indicator_fill_color = 786;
        public static final int default_circle_indicator_page_color = 787;
        public static final int default_circle_indicator_stroke_color = 788;
        public static final int default_line_indicator_selected_color = 789;
        public static final int default_line_indicator_unselected_color = 790;
        public static final int default_title_indicator_footer_color = 791;
        public static final int default_title_indicator_selected_color = 792;
        public static final int default_title_indicator_text_color = 793;
        public static final int default_underline_indicator_selected_color = 794;
        public static final int design_bottom_navigation_shadow_color = 795;
        public static final int design_default_color_primary = 796;
        public static final int design_default_color_primary_dark = 797;
        public static final int design_error = 798;
        public static final int design_fab_shadow_end_color = 799;
        public static final int design_fab_shadow_mid_color = 800;
        public static final int design_fab_shadow_start_color = 801;
        public static final int design_fab_stroke_end_inner_color = 802;
        public static final int design_fab_stroke_end_outer_color = 803;
        public static final int design_fab_stroke_top_inner_color = 804;
        public static final int design_fab_stroke_top_outer_color = 805;
        public static final int design_snackbar_background_color = 806;
        public static final int design_textinput_error_color_dark = 807;
        public static final int design_textinput_error_color_light = 808;
        public static final int design_tint_password_toggle = 809;
        public static final int dim_foreground_disabled_material_dark = 810;
        public static final int dim_foreground_disabled_material_light = 811;
        public static final int dim_foreground_material_dark = 812;
        public static final int dim_foreground_material_light = 813;
        public static final int error_color_material_dark = 814;
        public static final int error_color_material_light = 815;
        public static final int following = 816;
        public static final int foreground_material_dark = 817;
        public static final int foreground_material_light = 818;
        public static final int free_workout = 819;
        public static final int free_workout_button_border_pressed = 820;
        public static final int free_workout_button_border_unpressed = 821;
        public static final int free_workout_button_pressed = 822;
        public static final int free_workout_button_unpressed = 823;
        public static final int free_workout_go = 824;
        public static final int free_workout_subtitle_pressed = 825;
        public static final int free_workout_subtitle_unpressed = 826;
        public static final int generic_header = 827;
        public static final int generic_header_light = 828;
        public static final int generic_header_mid = 829;
        public static final int generic_message_background = 830;
        public static final int go_button_gradient_end = 831;
        public static final int go_button_gradient_end_blue = 832;
        public static final int go_button_gradient_end_orange = 833;
        public static final int go_button_gradient_start = 834;
        public static final int go_button_gradient_start_blue = 835;
        public static final int go_button_gradient_start_orange = 836;
        public static final int goals_background_dark = 837;
        public static final int highlighted_text_material_dark = 838;
        public static final int highlighted_text_material_light = 839;
        public static final int hint_foreground_material_dark = 840;
        public static final int hint_foreground_material_light = 841;
        public static final int intercom_active_state = 842;
        public static final int intercom_admin_block_background = 843;
        public static final int intercom_attribute_collector_error = 844;
        public static final int intercom_attribute_input_hint = 845;
        public static final int intercom_attribute_input_outline = 846;
        public static final int intercom_attribute_input_text = 847;
        public static final int intercom_attribute_selected_background = 848;
        public static final int intercom_away_state = 849;
        public static final int intercom_black = 850;
        public static final int intercom_black_40 = 851;
        public static final int intercom_black_50 = 852;
        public static final int intercom_boolean_attribute_nonselected_text_selector = 853;
        public static final int intercom_boolean_attribute_selected_text_selector = 854;
        public static final int intercom_border_color = 855;
        public static final int intercom_composer_blue = 856;
        public static final int intercom_composer_border = 857;
        public static final int intercom_composer_empty_view_background = 858;
        public static final int intercom_composer_empty_view_subtitle = 859;
        public static final int intercom_composer_empty_view_title = 860;
        public static final int intercom_composer_full_screen_toolbar = 861;
        public static final int intercom_composer_ripple_dark = 862;
        public static final int intercom_composer_semi_transparent_black = 863;
        public static final int intercom_composer_status_bar = 864;
        public static final int intercom_composer_transparent = 865;
        public static final int intercom_composer_transparent_black_lightbox = 866;
        public static final int intercom_composer_white = 867;
        public static final int intercom_container_border = 868;
        public static final int intercom_conversation_card_summary_text = 869;
        public static final int intercom_conversation_event_text_grey = 870;
        public static final int intercom_conversation_rating_text = 871;
        public static final int intercom_conversation_thread_grey = 872;
        public static final int intercom_date_header_text = 873;
        public static final int intercom_date_selected_background = 874;
        public static final int intercom_disabled_button_color = 875;
        public static final int intercom_error_state_empty_avatar = 876;
        public static final int intercom_error_state_title = 877;
        public static final int intercom_full_transparent_full_black = 878;
        public static final int intercom_full_transparent_full_white = 879;
        public static final int intercom_grey_100 = 880;
        public static final int intercom_grey_200 = 881;
        public static final int intercom_grey_400 = 882;
        public static final int intercom_grey_500 = 883;
        public static final int intercom_grey_600 = 884;
        public static final int intercom_grey_700 = 885;
        public static final int intercom_grey_800 = 886;
        public static final int intercom_grey_composer_divider = 887;
        public static final int intercom_image_preview_grey = 888;
        public static final int intercom_inbox_count_background = 889;
        public static final int intercom_input_default_color = 890;
        public static final int intercom_input_text_hint_color = 891;
        public static final int intercom_is_typing_grey = 892;
        public static final int intercom_link_text = 893;
        public static final int intercom_list_divider_grey = 894;
        public static final int intercom_main_blue = 895;
        public static final int intercom_note_grey = 896;
        public static final int intercom_note_tint = 897;
        public static final int intercom_note_title_grey = 898;
        public static final int intercom_reaction_shadow = 899;
        public static final int intercom_search_bg_grey = 900;
        public static final int intercom_search_border_grey = 901;
        public static final int intercom_search_text_grey = 902;
        public static final int intercom_semi_transparent = 903;
        public static final int intercom_semi_transparent_black = 904;
        public static final int intercom_semi_transparent_white = 905;
        public static final int intercom_slate_grey_two = 906;
        public static final int intercom_text_grey = 907;
        public static final int intercom_toolbar_hint = 908;
        public static final int intercom_transparent_black = 909;
        public static final int intercom_transparent_black_lightbox = 910;
        public static final int intercom_transparent_white = 911;
        public static final int intercom_unread_dot = 912;
        public static final int intercom_white = 913;
        public static final int intercom_white_alpha_20 = 914;
        public static final int intercom_white_alpha_97 = 915;
        public static final int linkable_text = 916;
        public static final int linkable_text_secondary = 917;
        public static final int main_menu = 918;
        public static final int main_menu_pressed = 919;
        public static final int main_menu_text_selected = 920;
        public static final int main_menu_text_unselected = 921;
        public static final int main_menu_top = 922;
        public static final int material_blue_grey_800 = 923;
        public static final int material_blue_grey_900 = 924;
        public static final int material_blue_grey_950 = 925;
        public static final int material_deep_teal_200 = 926;
        public static final int material_deep_teal_500 = 927;
        public static final int material_grey_100 = 928;
        public static final int material_grey_300 = 929;
        /**
         * Numeric suffixes sort as text, not as numbers. material_grey_50 (930) comes after
         * material_grey_300 (929) and before material_grey_600 (931).
         */
        public static final int material_grey_50 = 930;
        public static final int material_grey_600 = 931;
        public static final int material_grey_800 = 932;
        public static final int material_grey_850 = 933;
        public static final int material_grey_900 = 934;
        public static final int mtrl_bottom_nav_colored_item_tint = 935;
        public static final int mtrl_bottom_nav_item_tint = 936;
        public static final int mtrl_btn_bg_color_disabled = 937;
        public static final int mtrl_btn_bg_color_selector = 938;
        public static final int mtrl_btn_ripple_color = 939;
        public static final int mtrl_btn_stroke_color_selector = 940;
        public static final int mtrl_btn_text_btn_ripple_color = 941;
        public static final int mtrl_btn_text_color_disabled = 942;
        public static final int mtrl_btn_text_color_selector = 943;
        public static final int mtrl_btn_transparent_bg_color = 944;
        public static final int mtrl_chip_background_color = 945;
        public static final int mtrl_chip_close_icon_tint = 946;
        public static final int mtrl_chip_ripple_color = 947;
        public static final int mtrl_chip_text_color = 948;
        public static final int mtrl_fab_ripple_color = 949;
        public static final int mtrl_scrim_color = 950;
        public static final int mtrl_tabs_colored_ripple_color = 951;
        public static final int mtrl_tabs_icon_color_selector = 952;
        public static final int mtrl_tabs_icon_color_selector_colored = 953;
        public static final int mtrl_tabs_legacy_text_color_selector = 954;
        public static final int mtrl_tabs_ripple_color = 955;
        public static final int mtrl_text_btn_text_color_selector = 956;
        public static final int mtrl_textinput_default_box_stroke_color = 957;
        public static final int mtrl_textinput_disabled_color = 958;
        public static final int mtrl_textinput_filled_box_default_background_color = 959;
        public static final int mtrl_textinput_hovered_box_stroke_color = 960;
        public static final int navigationBarColor = 961;
        public static final int notification_action_color_filter = 962;
        public static final int notification_icon_bg_color = 963;
        public static final int notification_material_background_media_default_color = 964;
        public static final int notification_unread = 965;
        public static final int payment_button = 966;
        public static final int payment_button_pressed = 967;
        public static final int pending_follow = 968;
        public static final int personal_stat_icon = 969;
        public static final int personal_stat_icon_challenges = 970;
        public static final int primary_dark_material_dark = 971;
        public static final int primary_dark_material_light = 972;
        public static final int primary_material_dark = 973;
        public static final int primary_material_light = 974;
        public static final int primary_text_default_material_dark = 975;
        public static final int primary_text_default_material_light = 976;
        public static final int primary_text_disabled_material_dark = 977;
        public static final int primary_text_disabled_material_light = 978;
        public static final int profile_athlete_type = 979;
        public static final int push_notification_icon_bg_color = 980;
        public static final int ripple_material_dark = 981;
        public static final int ripple_material_light = 982;
        public static final int runcoach_blue_highlight = 983;
        public static final int runcoach_dark_blue = 984;
        public static final int runcoach_dark_gray = 985;
        public static final int runcoach_dark_orange = 986;
        public static final int runcoach_darker_blue = 987;
        public static final int runcoach_gradient_bottom = 988;
        public static final int runcoach_gradient_top = 989;
        public static final int runcoach_green = 990;
        public static final int runcoach_green_highlight = 991;
        public static final int runcoach_light_blue = 992;
        public static final int runcoach_light_gray = 993;
        public static final int runcoach_light_gray_eee = 994;
        public static final int runcoach_lighter_gray = 995;
        public static final int runcoach_mid_blue = 996;
        public static final int runcoach_mid_gray = 997;
        public static final int runcoach_mid_light_gray = 998;
        public static final int runcoach_orange = 999;
        public static final int runcoach_orange_highlight = 1000;
        public static final int runcoach_red = 1001;
        public static final int runcoach_very_light_gray = 1002;
        public static final int secondary_text_default_material_dark = 1003;
        public static final int secondary_text_default_material_light = 1004;
        public static final int secondary_text_disabled_material_dark = 1005;
        public static final int secondary_text_disabled_material_light = 1006;
        public static final int share_overlay_gradient_end = 1007;
        public static final int share_overlay_gradient_start = 1008;
        public static final int skip_button = 1009;
        public static final int skip_button_pressed = 1010;
        public static final int summary_rating = 1011;
        public static final int switch_thumb_disabled_material_dark = 1012;
        public static final int switch_thumb_disabled_material_light = 1013;
        public static final int switch_thumb_material_dark = 1014;
        public static final int switch_thumb_material_light = 1015;
        public static final int switch_thumb_normal_material_dark = 1016;
        public static final int switch_thumb_normal_material_light = 1017;
        public static final int tapped_background = 1018;
        public static final int textColorPrimary = 1019;
        public static final int today_page_assignment_completed = 1020;
        public static final int today_page_assignment_new_goal = 1021;
        public static final int today_page_assignment_workout = 1022;
        public static final int today_page_carat_color = 1023;
        public static final int today_page_circle_page_indicator = 1024;
        public static final int today_page_coach_contact = 1025;
        public static final int today_page_coach_help = 1026;
        public static final int today_page_featured_number = 1027;
        public static final int today_page_i_color = 1028;
        public static final int today_page_meta_label = 1029;
        public static final int today_page_milestone_stat = 1030;
        public static final int today_page_milestone_verb = 1031;
        public static final int today_page_subheader = 1032;
        public static final int tooltip_background_dark = 1033;
        public static final int tooltip_background_light = 1034;
        public static final int track_icon = 1035;
        public static final int transparent = 1036;
        /**
         * The percent suffixes also sort as text. transparent_black_percent_10 is 1037, while _5
         * lands at 1045, between _45 (1044) and _50 (1046). A lookup by percentage has to go by
         * name, not by assuming the values step evenly from 5 upward.
         */
        public static final int transparent_black_percent_10 = 1037;
        public static final int transparent_black_percent_15 = 1038;
        public static final int transparent_black_percent_20 = 1039;
        public static final int transparent_black_percent_25 = 1040;
        public static final int transparent_black_percent_30 = 1041;
        public static final int transparent_black_percent_35 = 1042;
        public static final int transparent_black_percent_40 = 1043;
        public static final int transparent_black_percent_45 = 1044;
        public static final int transparent_black_percent_5 = 1045;
        public static final int transparent_black_percent_50 = 1046;
        public static final int transparent_black_percent_55 = 1047;
        public static final int transparent_black_percent_60 = 1048;
        public static final int transparent_black_percent_65 = 1049;
        public static final int transparent_black_percent_70 = 1050;
        public static final int transparent_black_percent_75 = 1051;
        public static final int transparent_black_percent_80 = 1052;
        public static final int transparent_black_percent_85 = 1053;
        public static final int transparent_black_percent_90 = 1054;
        public static final int transparent_black_percent_95 = 1055;
        /**
         * The white series repeats the black series' layout 19 places later. Each white field
         * equals the black field of the same suffix plus 19. For example, white_percent_10 is 1037
         * + 19 = 1056.
         */
        public static final int transparent_white_percent_10 = 1056;
        public static final int transparent_white_percent_15 = 1057;
        public static final int transparent_white_percent_20 = 1058;
        public static final int transparent_white_percent_25 = 1059;
        public static final int transparent_white_percent_30 = 1060;
        public static final int transparent_white_percent_35 = 1061;
        public static final int transparent_white_percent_40 = 1062;
        public static final int transparent_white_percent_45 = 1063;
        /**
         * As in the black series, _5 (1064) sits between _45 (1063) and _50 (1065), not at the
         * start of the run.
         */
        public static final int transparent_white_percent_5 = 1064;
        public static final int transparent_white_percent_50 = 1065;
        public static final int transparent_white_percent_55 = 1066;
        public static final int transparent_white_percent_60 = 1067;
        public static final int transparent_white_percent_65 = 1068;
        public static final int transparent_white_percent_70 = 1069;
        public static final int transparent_white_percent_75 = 1070;
        public static final int transparent_white_percent_80 = 1071;
        public static final int transparent_white_percent_85 = 1072;
        public static final int transparent_white_percent_90 = 1073;
        public static final int transparent_white_percent_95 = 1074;
        public static final int vpi__background_holo_dark = 1075;
        public static final int vpi__background_holo_light = 1076;
        public static final int vpi__bright_foreground_disabled_holo_dark = 1077;
        public static final int vpi__bright_foreground_disabled_holo_light = 1078;
        public static final int vpi__bright_foreground_holo_dark = 1079;
        public static final int vpi__bright_foreground_holo_light = 1080;
        public static final int vpi__bright_foreground_inverse_holo_dark = 1081;
        public static final int vpi__bright_foreground_inverse_holo_light = 1082;
        public static final int vpi__dark_theme = 1083;
        public static final int vpi__light_theme = 1084;
        public static final int white = 1085;
        /**
         * 1086 is the highest value in the file. Any field added after it would start at 1087 only
         * if the ranges are kept contiguous.
         */
        public static final int windowBackground = 1086;
    }
    /**
     * This group uses a lower range, 55 to 113, even though it comes after color in the file. The
     * order of the nested classes says nothing about the order of their values, so code must not
     * rely on one group's numbers being above another's.
     */
    public static final class attr {
        /**
         * Values run one per field from 55, in character-code order of the names. As in bool,
         * mixed-case names sort by their raw characters.
         */
        public static final int actionBarDivider = 55;
        public static final int actionBarItemBackground = 56;
        public static final int actionBarPopupTheme = 57;
        public static final int actionBarSize = 58;
        public static final int actionBarSplitStyle = 59;
        public static final int actionBarStyle = 60;
        public static final int actionBarTabBarStyle = 61;
        public static final int actionBarTabStyle = 62;
        public static final int actionBarTabTextStyle = 63;
        public static final int actionBarTheme = 64;
        public static final int actionBarWidgetTheme = 65;
        public static final int actionButtonStyle = 66;
        public static final int actionDropDownStyle = 67;
        public static final int actionLayout = 68;
        public static final int actionMenuTextAppearance = 69;
        public static final int actionMenuTextColor = 70;
        public static final int actionModeBackground = 71;
        public static final int actionModeCloseButtonStyle = 72;
        public static final int actionModeCloseDrawable = 73;
        public static final int actionModeCopyDrawable = 74;
        public static final int actionModeCutDrawable = 75;
        public static final int actionModeFindDrawable = 76;
        public static final int actionModePasteDrawable = 77;
        public static final int actionModePopupWindowStyle = 78;
        public static final int actionModeSelectAllDrawable = 79;
        public static final int actionModeShareDrawable = 80;
        public static final int actionModeSplitBackground = 81;
        public static final int actionModeStyle = 82;
        public static final int actionModeWebSearchDrawable = 83;
        public static final int actionOverflowButtonStyle = 84;
        public static final int actionOverflowMenuStyle = 85;
        public static final int actionProviderClass = 86;
        public static final int actionViewClass = 87;
        public static final int activeStateSize = 88;
        public static final int activityChooserViewStyle = 89;
        public static final int alertDialogButtonGroupStyle = 90;
        public static final int alertDialogCenterButtons = 91;
        public static final int alertDialogStyle = 92;
        public static final int alertDialogTheme = 93;
        public static final int alignContent = 94;
        public static final int alignItems = 95;
        public static final int allowStacking = 96;
        /**
         * alpha (97) sorts after allowStacking (96) because 'p' comes after 'o' in "alp" versus
         * "all".
         */
        public static final int alpha = 97;
        public static final int alphabeticModifiers = 98;
        public static final int ambientEnabled = 99;
        public static final int arrowHeadLength = 100;
        public static final int arrowShaftLength = 101;
        public static final int autoCompleteTextViewStyle = 102;
        public static final int autoSizeMaxTextSize = 103;
        public static final int autoSizeMinTextSize = 104;
        public static final int autoSizePresetSizes = 105;
        public static final int autoSizeStepGranularity = 106;
        public static final int autoSizeTextType = 107;
        public static final int avatarSize = 108;
        /**
         * background (109) is listed before backgroundSplit (110) because a name that is a prefix
         * of another always sorts first.
         */
        public static final int background = 109;
        public static final int backgroundSplit = 110;
        public static final int backgroundStacked = 111;
        public static final int backgroundTint = 112;
        public static final int backgroundTintMode = 113;
    }
}
