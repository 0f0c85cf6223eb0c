package com.melvato.movecoachlib;

/**
 * Resource ids, grouped by resource type.
 */
@SuppressWarnings("ALL")
public final class R2 {
    /**
     * Every field in this file is a public static final int set from a literal, so each one is a
     * compile-time constant. That lets it be used in switch case labels and annotation arguments.
     * It also means javac copies the number into every class that reads it. After a value changes
     * here, those classes must be recompiled, or they keep using the old number. This group takes
     * the contiguous block 3016 to 3048, which is 33 entries, one per name.
     */
    public static final class integer {
        /**
         * Within each group, values rise by exactly one in the same order the names sort. Adding a
         * name in the middle would need every later value in the group moved up by one to keep
         * that pattern.
         */
        public static final int abc_config_activityDefaultDur = 3016;
        public static final int abc_config_activityShortDur = 3017;
        public static final int abc_max_action_buttons = 3018;
        public static final int app_bar_elevation_anim_duration = 3019;
        public static final int bottom_sheet_slide_duration = 3020;
        public static final int cancel_button_image_alpha = 3021;
        /**
         * These ints are identifiers, not the durations, counts or alphas their names describe.
         * For example, card_flip_time_full is 3022 and card_flip_time_half is 3023, and neither
         * number is a time. The real value has to be read through the resource system using the
         * id.
         */
        public static final int card_flip_time_full = 3022;
        /**
         * Consecutive ids say nothing about the values behind them. Being one apart from
         * card_flip_time_full does not make this half of that.
         */
        public static final int card_flip_time_half = 3023;
        public static final int config_tooltipAnimTime = 3024;
        public static final int default_circle_indicator_orientation = 3025;
        public static final int default_title_indicator_footer_indicator_style = 3026;
        public static final int default_title_indicator_line_position = 3027;
        public static final int default_underline_indicator_fade_delay = 3028;
        public static final int default_underline_indicator_fade_length = 3029;
        public static final int design_snackbar_text_max_lines = 3030;
        public static final int design_tab_indicator_anim_duration_ms = 3031;
        public static final int google_play_services_version = 3032;
        /**
         * hide_password_duration (3033) and show_password_duration (3047) are unrelated ids that
         * happen to sort far apart. The distance between them carries no meaning.
         */
        public static final int hide_password_duration = 3033;
        public static final int intercom_card_slide_in_time = 3034;
        public static final int intercom_composer_expanded_column_count = 3035;
        public static final int intercom_composer_slide_up_time = 3036;
        public static final int intercom_conversation_slide_in_delay = 3037;
        public static final int intercom_conversation_slide_in_time = 3038;
        public static final int intercom_header_slide_in_time = 3039;
        public static final int intercom_max_composer_lines = 3040;
        public static final int intercom_profile_offset_px = 3041;
        public static final int intercom_profile_slide_in_time = 3042;
        public static final int mtrl_btn_anim_delay_ms = 3043;
        public static final int mtrl_btn_anim_duration_ms = 3044;
        public static final int mtrl_chip_anim_duration = 3045;
        public static final int mtrl_tab_indicator_anim_duration_ms = 3046;
        public static final int show_password_duration = 3047;
        /**
         * This name shares its stem with string.status_bar_notification_info_overflow (3842). The
         * nested class, not the stem, tells the two apart, and their numbers differ.
         */
        public static final int status_bar_notification_info_maxnum = 3048;
    }

    /**
     * The layout block runs from 3049 to 3362, which is 314 entries. It starts right after the
     * last integer id (3048), so the two groups do not overlap.
     */
    public static final class layout {
        /**
         * Names are kept exactly as they appear, mixed prefixes and casing included, because each
         * field is looked up by that exact name. Renaming one breaks every reference to it.
         */
        public static final int abc_action_bar_title_item = 3049;
        public static final int abc_action_bar_up_container = 3050;
        public static final int abc_action_bar_view_list_nav_layout = 3051;
        public static final int abc_action_menu_item_layout = 3052;
        public static final int abc_action_menu_layout = 3053;
        public static final int abc_action_mode_bar = 3054;
        public static final int abc_action_mode_close_item_material = 3055;
        public static final int abc_activity_chooser_view = 3056;
        public static final int abc_activity_chooser_view_list_item = 3057;
        public static final int abc_alert_dialog_button_bar_material = 3058;
        public static final int abc_alert_dialog_material = 3059;
        public static final int abc_alert_dialog_title_material = 3060;
        public static final int abc_cascading_menu_item_layout = 3061;
        public static final int abc_dialog_title_material = 3062;
        public static final int abc_expanded_menu_layout = 3063;
        public static final int abc_list_menu_item_checkbox = 3064;
        public static final int abc_list_menu_item_icon = 3065;
        public static final int abc_list_menu_item_layout = 3066;
        public static final int abc_list_menu_item_radio = 3067;
        public static final int abc_popup_menu_header_item_layout = 3068;
        public static final int abc_popup_menu_item_layout = 3069;
        public static final int abc_screen_content_include = 3070;
        public static final int abc_screen_simple = 3071;
        public static final int abc_screen_simple_overlay_action_mode = 3072;
        public static final int abc_screen_toolbar = 3073;
        public static final int abc_search_dropdown_item_icons_2line = 3074;
        public static final int abc_search_view = 3075;
        public static final int abc_select_dialog_material = 3076;
        public static final int abc_tooltip = 3077;
        public static final int activity_add_edit_workout = 3078;
        public static final int activity_challenge_dashboard = 3079;
        public static final int activity_confirm_invite_friends = 3080;
        public static final int activity_fullscreen_map = 3081;
        public static final int activity_invite_friends = 3082;
        public static final int activity_latest_company_achievements = 3083;
        public static final int activity_latest_exec_achievements = 3084;
        public static final int activity_latest_office_achievements = 3085;
        public static final int activity_layout = 3086;
        public static final int activity_login = 3087;
        public static final int activity_manage_subscriptions = 3088;
        /**
         * activity_pplayout (3089) and fragment_pplayout (3170) are separate ids in the same
         * group. Code that inflates one cannot substitute the other by number.
         */
        public static final int activity_pplayout = 3089;
        public static final int activity_ppmain = 3090;
        public static final int activity_ppworkout_summary = 3091;
        public static final int activity_review_challenge = 3092;
        public static final int activity_run = 3093;
        public static final int activity_select_challenge_activities = 3094;
        public static final int activity_select_challenge_date = 3095;
        public static final int activity_select_challenge_goal = 3096;
        public static final int activity_select_challenge_name = 3097;
        public static final int activity_select_challenge_type = 3098;
        public static final int activity_trial_finished = 3099;
        public static final int activity_workout_summary = 3100;
        public static final int activity_youtube = 3101;
        public static final int challenge_goal_type_row = 3102;
        public static final int challenges_row = 3103;
        public static final int challenges_row_header = 3104;
        public static final int challenges_row_individual_results = 3105;
        public static final int challenges_row_individual_results_header = 3106;
        public static final int challenges_row_individual_results_see_all_header = 3107;
        public static final int challenges_row_main_header = 3108;
        public static final int challenges_row_main_header_exec = 3109;
        public static final int challenges_row_main_header_office = 3110;
        public static final int challenges_row_milestone = 3111;
        public static final int challenges_row_milestones_header = 3112;
        public static final int challenges_row_office_or_team_results = 3113;
        public static final int challenges_row_office_or_team_results_header = 3114;
        public static final int challenges_row_office_or_team_see_all_results_header = 3115;
        public static final int challenges_row_overall_stats_header = 3116;
        public static final int challenges_row_see_all_button = 3117;
        public static final int challenges_row_separator = 3118;
        public static final int challenges_row_stat = 3119;
        public static final int challenges_row_team_results = 3120;
        public static final int challenges_row_team_results_header = 3121;
        public static final int challenges_row_top_mover = 3122;
        public static final int challenges_row_top_movers_header = 3123;
        public static final int custom_dialog = 3124;
        public static final int design_bottom_navigation_item = 3125;
        public static final int design_bottom_sheet_dialog = 3126;
        public static final int design_layout_snackbar = 3127;
        public static final int design_layout_snackbar_include = 3128;
        public static final int design_layout_tab_icon = 3129;
        public static final int design_layout_tab_text = 3130;
        public static final int design_menu_item_action_area = 3131;
        public static final int design_navigation_item = 3132;
        public static final int design_navigation_item_header = 3133;
        public static final int design_navigation_item_separator = 3134;
        public static final int design_navigation_item_subheader = 3135;
        public static final int design_navigation_menu = 3136;
        public static final int design_navigation_menu_item = 3137;
        public static final int design_text_input_password_icon = 3138;
        public static final int dialog_edit_distance = 3139;
        public static final int dialog_edit_name = 3140;
        public static final int dialog_edit_place = 3141;
        public static final int dialog_edit_race_name = 3142;
        public static final int dialog_edit_time = 3143;
        public static final int empty_high_fives = 3144;
        public static final int empty_notifications = 3145;
        public static final int empty_requests = 3146;
        public static final int filter_item = 3147;
        public static final int filter_item_with_arrow = 3148;
        public static final int fitness_level_dialog = 3149;
        public static final int follower_layout = 3150;
        public static final int follower_layout_with_mask = 3151;
        public static final int fragment_challenge_details = 3152;
        public static final int fragment_challenges = 3153;
        public static final int fragment_challenges_list = 3154;
        public static final int fragment_high_fives = 3155;
        public static final int fragment_login_create_account = 3156;
        public static final int fragment_login_username_password = 3157;
        public static final int fragment_login_webview = 3158;
        public static final int fragment_notifications = 3159;
        public static final int fragment_ppadd_edit_workout = 3160;
        public static final int fragment_ppcalendar = 3161;
        public static final int fragment_ppcalendar_list = 3162;
        public static final int fragment_ppcalendar_scheduled_workout = 3163;
        public static final int fragment_ppcompleted_workout = 3164;
        public static final int fragment_ppdisconnected = 3165;
        public static final int fragment_ppempty_workout = 3166;
        public static final int fragment_ppfree_move = 3167;
        public static final int fragment_ppgoal_item = 3168;
        public static final int fragment_ppgoals = 3169;
        public static final int fragment_pplayout = 3170;
        public static final int fragment_pploading = 3171;
        public static final int fragment_pplog = 3172;
        public static final int fragment_ppmenu_bar = 3173;
        public static final int fragment_ppprofile = 3174;
        public static final int fragment_ppprofile_challenges = 3175;
        public static final int fragment_ppprofile_followers = 3176;
        public static final int fragment_ppprofile_milestones = 3177;
        public static final int fragment_ppprofile_personal_bests = 3178;
        public static final int fragment_ppprofile_race_results = 3179;
        public static final int fragment_ppprofile_recent_workouts = 3180;
        public static final int fragment_ppprofile_recent_workouts_default = 3181;
        public static final int fragment_ppprofile_stats = 3182;
        public static final int fragment_ppscheduled_workout = 3183;
        public static final int fragment_ppsettings = 3184;
        public static final int fragment_ppsubsettings = 3185;
        public static final int fragment_ppweb_view = 3186;
        public static final int fragment_ppworkout_summary = 3187;
        public static final int fragment_ppworkoutevent = 3188;
        public static final int fragment_ppworkoutevent_list = 3189;
        public static final int fragment_requests = 3190;
        public static final int fragment_root = 3191;
        public static final int fragment_today = 3192;
        public static final int fragment_workout_summary_picture = 3193;
        public static final int generic_message_dialog = 3194;
        public static final int generic_message_dialog_button_view = 3195;
        public static final int generic_message_dialog_coach_view = 3196;
        public static final int generic_message_dialog_contact_view = 3197;
        public static final int generic_message_dialog_content_view = 3198;
        public static final int generic_message_dialog_team_select_view = 3199;
        public static final int goal_dialog = 3200;
        public static final int intercom_activity_article = 3201;
        public static final int intercom_activity_help_center = 3202;
        public static final int intercom_activity_help_center_fullscreen = 3203;
        public static final int intercom_activity_lightbox = 3204;
        public static final int intercom_activity_messenger = 3205;
        public static final int intercom_activity_note = 3206;
        public static final int intercom_activity_post = 3207;
        public static final int intercom_activity_sheet = 3208;
        public static final int intercom_activity_video = 3209;
        public static final int intercom_admin_is_typing = 3210;
        public static final int intercom_admin_profile = 3211;
        public static final int intercom_attribute_error = 3212;
        public static final int intercom_attribute_name = 3213;
        public static final int intercom_blocks_admin_layout = 3214;
        public static final int intercom_blocks_article_layout = 3215;
        public static final int intercom_blocks_container_card_layout = 3216;
        public static final int intercom_blocks_container_layout = 3217;
        public static final int intercom_blocks_note_layout = 3218;
        public static final int intercom_blocks_user_layout = 3219;
        public static final int intercom_card_list_block = 3220;
        public static final int intercom_composer_activity_gallery_lightbox = 3221;
        public static final int intercom_composer_activity_input_full_screen = 3222;
        public static final int intercom_composer_edit_text = 3223;
        public static final int intercom_composer_empty_view = 3224;
        public static final int intercom_composer_empty_view_layout = 3225;
        public static final int intercom_composer_expanded_image_list_item = 3226;
        public static final int intercom_composer_fragment_composer_gallery = 3227;
        public static final int intercom_composer_fragment_composer_gallery_expanded = 3228;
        public static final int intercom_composer_fragment_empty = 3229;
        public static final int intercom_composer_gallery_lightbox_fragment = 3230;
        public static final int intercom_composer_holder = 3231;
        public static final int intercom_composer_image_list_item = 3232;
        public static final int intercom_composer_input_icon_view_layout = 3233;
        public static final int intercom_composer_layout = 3234;
        public static final int intercom_composer_loading_view = 3235;
        public static final int intercom_composer_view_layout = 3236;
        public static final int intercom_container_layout = 3237;
        public static final int intercom_conversation_coordinator = 3238;
        public static final int intercom_conversation_rating_block = 3239;
        public static final int intercom_day_divider = 3240;
        public static final int intercom_default_launcher = 3241;
        public static final int intercom_empty_screen = 3242;
        public static final int intercom_error_article = 3243;
        public static final int intercom_error_conversation = 3244;
        public static final int intercom_error_home_screen = 3245;
        public static final int intercom_error_inbox = 3246;
        public static final int intercom_error_sheet = 3247;
        public static final int intercom_expander_button = 3248;
        public static final int intercom_fake_composer = 3249;
        public static final int intercom_fragment_conversation = 3250;
        public static final int intercom_fragment_home = 3251;
        public static final int intercom_fragment_inbox = 3252;
        public static final int intercom_gallery_input_toolbar = 3253;
        public static final int intercom_gif_input_search = 3254;
        public static final int intercom_gif_input_toolbar = 3255;
        public static final int intercom_home_error_row = 3256;
        public static final int intercom_home_toolbar = 3257;
        public static final int intercom_link_block = 3258;
        public static final int intercom_messenger_activity_layout = 3259;
        public static final int intercom_messenger_app_card = 3260;
        public static final int intercom_messenger_card_block = 3261;
        public static final int intercom_new_conversation_card = 3262;
        public static final int intercom_notification_pill = 3263;
        public static final int intercom_onboarding_layout = 3264;
        public static final int intercom_preview_chat_full_overlay = 3265;
        public static final int intercom_preview_chat_snippet_body = 3266;
        public static final int intercom_preview_chat_snippet_overlay = 3267;
        public static final int intercom_preview_notification = 3268;
        public static final int intercom_progress_bar = 3269;
        public static final int intercom_quick_reply_button = 3270;
        public static final int intercom_quick_reply_layout = 3271;
        public static final int intercom_recent_conversation_card = 3272;
        public static final int intercom_row_admin_part = 3273;
        public static final int intercom_row_attribute_collector_part = 3274;
        public static final int intercom_row_card_loading = 3275;
        public static final int intercom_row_composer_suggestions_part = 3276;
        public static final int intercom_row_conversation_rating = 3277;
        public static final int intercom_row_event = 3278;
        public static final int intercom_row_inbox = 3279;
        public static final int intercom_row_link = 3280;
        public static final int intercom_row_link_list = 3281;
        public static final int intercom_row_link_reply = 3282;
        public static final int intercom_row_loading = 3283;
        public static final int intercom_row_note = 3284;
        public static final int intercom_row_post = 3285;
        public static final int intercom_row_quick_reply_part = 3286;
        public static final int intercom_row_user_part = 3287;
        public static final int intercom_team_profile = 3288;
        public static final int intercom_toolbar = 3289;
        public static final int intercom_view_boolean_attribute = 3290;
        public static final int intercom_view_conversation_card_avatar = 3291;
        public static final int intercom_view_list_attribute = 3292;
        public static final int intercom_view_text_attribute = 3293;
        public static final int intercom_webview_card_input = 3294;
        public static final int invite_navigation_view = 3295;
        public static final int invite_user_dialog = 3296;
        public static final int latest_achievements_company_header = 3297;
        public static final int latest_achievements_divider = 3298;
        public static final int latest_achievements_exec_header = 3299;
        public static final int latest_achievements_office_header = 3300;
        public static final int latest_achievements_row = 3301;
        public static final int latest_company_achievements_empty = 3302;
        public static final int latest_office_achievements_empty = 3303;
        public static final int leaderboard_info_dialog = 3304;
        public static final int light_line_break = 3305;
        public static final int milestone_dialog = 3306;
        public static final int mtrl_layout_snackbar = 3307;
        public static final int mtrl_layout_snackbar_include = 3308;
        public static final int notification_action = 3309;
        public static final int notification_action_tombstone = 3310;
        public static final int notification_media_action = 3311;
        public static final int notification_media_cancel_action = 3312;
        public static final int notification_template_big_media = 3313;
        public static final int notification_template_big_media_custom = 3314;
        public static final int notification_template_big_media_narrow = 3315;
        public static final int notification_template_big_media_narrow_custom = 3316;
        public static final int notification_template_custom_big = 3317;
        public static final int notification_template_icon_group = 3318;
        public static final int notification_template_lines = 3319;
        public static final int notification_template_lines_media = 3320;
        public static final int notification_template_media = 3321;
        public static final int notification_template_media_custom = 3322;
        public static final int notification_template_part_chronometer = 3323;
        public static final int notification_template_part_time = 3324;
        public static final int progress_bar = 3325;
        public static final int recent_workout_row = 3326;
        public static final int row_activity_type = 3327;
        public static final int row_challenge_dashboard_header = 3328;
        public static final int row_challenge_dashboard_item = 3329;
        public static final int row_challenge_header = 3330;
        public static final int row_challenge_type = 3331;
        public static final int row_email = 3332;
        public static final int row_follow = 3333;
        public static final int row_high_five = 3334;
        public static final int row_invite_friends = 3335;
        public static final int row_line_break = 3336;
        public static final int row_notification = 3337;
        public static final int row_personal_stats = 3338;
        public static final int row_request = 3339;
        public static final int select_dialog_item_material = 3340;
        public static final int select_dialog_multichoice_material = 3341;
        public static final int select_dialog_singlechoice_material = 3342;
        public static final int share_list_item = 3343;
        public static final int support_simple_spinner_dropdown_item = 3344;
        public static final int time_picker_dialog = 3345;
        public static final int time_picker_widget = 3346;
        public static final int today_activity_graph_row_view = 3347;
        public static final int today_activity_row_view = 3348;
        public static final int today_assignment_row_view = 3349;
        public static final int today_challenge_row_view = 3350;
        public static final int today_coach_row_view = 3351;
        public static final int today_milestone_carousel = 3352;
        public static final int today_milestone_row_view = 3353;
        public static final int tsnackbar_layout = 3354;
        public static final int tsnackbar_layout_include = 3355;
        public static final int view_calendar_row = 3356;
        public static final int view_calendar_row_activity_entry = 3357;
        public static final int view_calendar_row_weekly_summary = 3358;
        public static final int view_challenge_countdown = 3359;
        public static final int view_loading = 3360;
        public static final int view_maintenance = 3361;
        public static final int workout_summary_dialog = 3362;
    }

    /**
     * The menu block holds only 3363 and 3364, directly after the last layout id.
     */
    public static final class menu {
        public static final int menu_ppsave_btn = 3363;
        public static final int menu_ppworkout_summary = 3364;
    }

    /**
     * The string block starts at 3827, not at 3365 after the menu block. Numbering is not
     * continuous across groups, so no id in one group can be worked out from an id in another by
     * arithmetic. As shown, the block runs from 3827 to 3875, which is 49 entries.
     */
    public static final class string {
        /**
         * Because every group uses a range no other group uses, an int from one group never equals
         * an int from another. This keeps case labels drawn from different groups distinct in a
         * single switch. Reusing a value across groups would make such a switch fail to compile
         * with a duplicate label.
         */
        public static final int share_intent_label = 3827;
        public static final int share_move_milestone = 3828;
        public static final int share_move_no_milestone = 3829;
        public static final int share_move_no_milestone_with_verb = 3830;
        public static final int share_move_race_1 = 3831;
        public static final int share_move_race_2 = 3832;
        public static final int share_move_race_3 = 3833;
        public static final int share_move_race_4 = 3834;
        public static final int skip_button = 3835;
        public static final int speak_ended = 3836;
        public static final int speak_finished = 3837;
        public static final int speak_pause = 3838;
        public static final int speak_resume = 3839;
        public static final int speak_start = 3840;
        public static final int start_button = 3841;
        /**
         * The integer with the same stem (status_bar_notification_info_maxnum, 3048) is a
         * different id. The two are linked only by name.
         */
        public static final int status_bar_notification_info_overflow = 3842;
        public static final int stop_button = 3843;
        public static final int successful_email_invite = 3844;
        public static final int tab_challenges = 3845;
        public static final int tab_company = 3846;
        public static final int tab_free_move = 3847;
        public static final int tab_goals = 3848;
        public static final int tab_log = 3849;
        public static final int tab_notifications = 3850;
        public static final int tab_office = 3851;
        public static final int tab_profile = 3852;
        public static final int tab_requests = 3853;
        public static final int tab_results = 3854;
        public static final int tab_settings = 3855;
        public static final int tab_today = 3856;
        public static final int tab_training = 3857;
        public static final int time = 3858;
        public static final int time_set = 3859;
        public static final int today_assignment = 3860;
        public static final int today_cool_down = 3861;
        public static final int today_latest_milestone = 3862;
        public static final int today_no_goal_title = 3863;
        public static final int today_warm_up = 3864;
        public static final int trial_title = 3865;
        public static final int upcoming_races = 3866;
        public static final int upload_photo_progress_dlg_message = 3867;
        public static final int workout_summary_menu_delete = 3868;
        public static final int workout_summary_menu_edit = 3869;
        public static final int workout_summary_menu_share = 3870;
        public static final int workout_summary_notes_hint = 3871;
        public static final int workout_summary_rate_label = 3872;
        public static final int workout_upload_error_message = 3873;
        public static final int workout_upload_error_title = 3874;
        public static final int yes_button = 3875;
    }

    /**
     * The id block uses lower numbers than every other group here, from 1839 to 1879, which is 41
     * entries. Group order in the file does not follow numeric order.
     */
    public static final class id {
        public static final int accept_button = 1839;
        public static final int accessibility_action_clickable_span = 1840;
        /**
         * The custom action names are numbered in text sort order, not numeric order, because "10"
         * sorts before "2". For example, accessibility_custom_action_1 is 1842, _10 is 1843, and
         * _2 is 1853. An index cannot be turned into an id by adding it to the id of _0.
         */
        public static final int accessibility_custom_action_0 = 1841;
        public static final int accessibility_custom_action_1 = 1842;
        public static final int accessibility_custom_action_10 = 1843;
        public static final int accessibility_custom_action_11 = 1844;
        public static final int accessibility_custom_action_12 = 1845;
        public static final int accessibility_custom_action_13 = 1846;
        public static final int accessibility_custom_action_14 = 1847;
        public static final int accessibility_custom_action_15 = 1848;
        public static final int accessibility_custom_action_16 = 1849;
        public static final int accessibility_custom_action_17 = 1850;
        public static final int accessibility_custom_action_18 = 1851;
        public static final int accessibility_custom_action_19 = 1852;
        /**
         * _2 comes after _19 (1852) and before _20 (1854). The digits in the name do not predict
         * its offset from _0.
         */
        public static final int accessibility_custom_action_2 = 1853;
        public static final int accessibility_custom_action_20 = 1854;
        public static final int accessibility_custom_action_21 = 1855;
        public static final int accessibility_custom_action_22 = 1856;
        public static final int accessibility_custom_action_23 = 1857;
        public static final int accessibility_custom_action_24 = 1858;
        public static final int accessibility_custom_action_25 = 1859;
        public static final int accessibility_custom_action_26 = 1860;
        public static final int accessibility_custom_action_27 = 1861;
        public static final int accessibility_custom_action_28 = 1862;
        public static final int accessibility_custom_action_29 = 1863;
        /**
         * _3 (1864) likewise sits after _29 and before _30. Single-digit names from _4 to _9 take
         * the last slots, from 1867 to 1872.
         */
        public static final int accessibility_custom_action_3 = 1864;
        public static final int accessibility_custom_action_30 = 1865;
        public static final int accessibility_custom_action_31 = 1866;
        public static final int accessibility_custom_action_4 = 1867;
        public static final int accessibility_custom_action_5 = 1868;
        public static final int accessibility_custom_action_6 = 1869;
        public static final int accessibility_custom_action_7 = 1870;
        public static final int accessibility_custom_action_8 = 1871;
        /**
         * accessibility_custom_action_9 is the highest of these at 1872, not _31 (1866). Any code
         * that looks up the last custom action by taking the largest value would land on _9.
         */
        public static final int accessibility_custom_action_9 = 1872;
        /**
         * The plain names continue the same count straight after the custom actions, with no gap.
         * A new custom action would shift every id from here on.
         */
        public static final int account_settings = 1873;
        public static final int account_settings_arrow = 1874;
        public static final int account_settings_text = 1875;
        public static final int achievement_text = 1876;
        public static final int achievements_recycler = 1877;
        public static final int acknowledge_button = 1878;
        /**
         * acquiring_gps closes the block at 1879. Together with the other ranges, nothing in this
         * file goes below 1839 or above 3875.
         */
        public static final int acquiring_gps = 1879;
    }
}
