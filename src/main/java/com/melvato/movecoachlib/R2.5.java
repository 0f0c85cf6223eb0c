package com.melvato.movecoachlib;

/**
 * Holds resource ids as static final int constants that are compile-time constants. Java inlines
 * such values into every class that reads them, so changing a number here has no effect on
 * already-compiled callers until they are recompiled. Because they are constant expressions, they
 * can also be used where the language requires one, such as switch case labels and annotation
 * arguments.
 */
public final class R2 {

    /**
     * Drawable ids run from 1460 to 1838 with no gaps: 1838 - 1460 + 1 = 379 entries, one per
     * constant below. Each value is one more than the entry above it. Names are unique within this
     * class, so each value maps back to exactly one name.
     */
    public static final class drawable {
        /**
         * The order is by character code of the name, and the values follow that order. Adding a
         * name in its sorted place while keeping the no-gap pattern would move every later value
         * up by one, and every caller would then need recompiling.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 1460;
        public static final int abc_action_bar_item_background_material = 1461;
        public static final int abc_btn_borderless_material = 1462;
        public static final int abc_btn_check_material = 1463;
        /**
         * Check and radio animation frames sort by their numeric suffix as text, so the 000 frame
         * comes before the 015 frame.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 1464;
        public static final int abc_btn_check_to_on_mtrl_015 = 1465;
        public static final int abc_btn_colored_material = 1466;
        public static final int abc_btn_default_mtrl_shape = 1467;
        public static final int abc_btn_radio_material = 1468;
        public static final int abc_btn_radio_to_on_mtrl_000 = 1469;
        public static final int abc_btn_radio_to_on_mtrl_015 = 1470;
        public static final int abc_btn_rating_star_off_mtrl_alpha = 1471;
        public static final int abc_btn_rating_star_on_mtrl_alpha = 1472;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 1473;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 1474;
        public static final int abc_cab_background_internal_bg = 1475;
        public static final int abc_cab_background_top_material = 1476;
        public static final int abc_cab_background_top_mtrl_alpha = 1477;
        public static final int abc_control_background_material = 1478;
        public static final int abc_dialog_material_background = 1479;
        public static final int abc_dialog_material_background_dark = 1480;
        public static final int abc_dialog_material_background_light = 1481;
        public static final int abc_edit_text_material = 1482;
        public static final int abc_ic_ab_back_material = 1483;
        public static final int abc_ic_ab_back_mtrl_am_alpha = 1484;
        public static final int abc_ic_arrow_drop_right_black_24dp = 1485;
        public static final int abc_ic_clear_material = 1486;
        public static final int abc_ic_clear_mtrl_alpha = 1487;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 1488;
        public static final int abc_ic_go_search_api_material = 1489;
        public static final int abc_ic_go_search_api_mtrl_alpha = 1490;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 1491;
        public static final int abc_ic_menu_cut_mtrl_alpha = 1492;
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 1493;
        public static final int abc_ic_menu_overflow_material = 1494;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 1495;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 1496;
        public static final int abc_ic_menu_share_mtrl_alpha = 1497;
        public static final int abc_ic_search_api_material = 1498;
        public static final int abc_ic_search_api_mtrl_alpha = 1499;
        public static final int abc_ic_star_black_16dp = 1500;
        public static final int abc_ic_star_black_36dp = 1501;
        public static final int abc_ic_star_black_48dp = 1502;
        public static final int abc_ic_star_half_black_16dp = 1503;
        public static final int abc_ic_star_half_black_36dp = 1504;
        public static final int abc_ic_star_half_black_48dp = 1505;
        public static final int abc_ic_voice_search_api_material = 1506;
        public static final int abc_ic_voice_search_api_mtrl_alpha = 1507;
        public static final int abc_item_background_holo_dark = 1508;
        public static final int abc_item_background_holo_light = 1509;
        public static final int abc_list_divider_material = 1510;
        public static final int abc_list_divider_mtrl_alpha = 1511;
        public static final int abc_list_focused_holo = 1512;
        public static final int abc_list_longpressed_holo = 1513;
        public static final int abc_list_pressed_holo_dark = 1514;
        public static final int abc_list_pressed_holo_light = 1515;
        public static final int abc_list_selector_background_transition_holo_dark = 1516;
        public static final int abc_list_selector_background_transition_holo_light = 1517;
        public static final int abc_list_selector_disabled_holo_dark = 1518;
        public static final int abc_list_selector_disabled_holo_light = 1519;
        public static final int abc_list_selector_holo_dark = 1520;
        public static final int abc_list_selector_holo_light = 1521;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 1522;
        public static final int abc_popup_background_mtrl_mult = 1523;
        public static final int abc_ratingbar_full_material = 1524;
        public static final int abc_ratingbar_indicator_material = 1525;
        public static final int abc_ratingbar_material = 1526;
        public static final int abc_ratingbar_small_material = 1527;
        public static final int abc_scrubber_control_off_mtrl_alpha = 1528;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 1529;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 1530;
        public static final int abc_scrubber_primary_mtrl_alpha = 1531;
        public static final int abc_scrubber_track_mtrl_alpha = 1532;
        public static final int abc_seekbar_thumb_material = 1533;
        public static final int abc_seekbar_tick_mark_material = 1534;
        public static final int abc_seekbar_track_material = 1535;
        public static final int abc_spinner_mtrl_am_alpha = 1536;
        public static final int abc_spinner_textfield_background_material = 1537;
        public static final int abc_switch_thumb_material = 1538;
        public static final int abc_switch_track_mtrl_alpha = 1539;
        public static final int abc_tab_indicator_material = 1540;
        public static final int abc_tab_indicator_mtrl_alpha = 1541;
        public static final int abc_text_cursor_material = 1542;
        public static final int abc_text_select_handle_left_mtrl_dark = 1543;
        public static final int abc_text_select_handle_left_mtrl_light = 1544;
        public static final int abc_text_select_handle_middle_mtrl_dark = 1545;
        public static final int abc_text_select_handle_middle_mtrl_light = 1546;
        public static final int abc_text_select_handle_right_mtrl_dark = 1547;
        public static final int abc_text_select_handle_right_mtrl_light = 1548;
        public static final int abc_textfield_activated_mtrl_alpha = 1549;
        public static final int abc_textfield_default_mtrl_alpha = 1550;
        public static final int abc_textfield_search_activated_mtrl_alpha = 1551;
        public static final int abc_textfield_search_default_mtrl_alpha = 1552;
        public static final int abc_textfield_search_material = 1553;
        public static final int abc_vector_test = 1554;
        public static final int activity_login_selector = 1555;
        public static final int avd_hide_password = 1556;
        public static final int avd_show_password = 1557;
        public static final int blue_unpressed_white_pressed = 1558;
        public static final int button_generic = 1559;
        public static final int button_latest_results = 1560;
        public static final int button_linkable_secondary = 1561;
        public static final int button_medium_blue_rounded = 1562;
        public static final int button_ppcalendar_add = 1563;
        public static final int button_ppcalendar_arrow = 1564;
        public static final int button_ppcalendar_selector = 1565;
        public static final int button_ppgo = 1566;
        public static final int button_ppgoal_selector = 1567;
        public static final int button_ppgray = 1568;
        public static final int button_ppgreen = 1569;
        public static final int button_ppprofile_pic_selector = 1570;
        public static final int button_ppwhite_bg = 1571;
        public static final int button_sharp_corners = 1572;
        public static final int camera_circle = 1573;
        public static final int challenge_type_row_selector = 1574;
        public static final int challenge_type_text_selector = 1575;
        public static final int challenges_rounded_corner_image_mask = 1576;
        public static final int circle_mask = 1577;
        public static final int circle_white = 1578;
        public static final int coach_image = 1579;
        /**
         * Constants with the common_google_signin_btn prefix run in an unbroken block of 18
         * values, from 1581 to 1598. Any addition inside the block shifts every entry after it.
         */
        public static final int common_full_open_on_phone = 1580;
        public static final int common_google_signin_btn_icon_dark = 1581;
        public static final int common_google_signin_btn_icon_dark_focused = 1582;
        public static final int common_google_signin_btn_icon_dark_normal = 1583;
        public static final int common_google_signin_btn_icon_dark_normal_background = 1584;
        public static final int common_google_signin_btn_icon_disabled = 1585;
        public static final int common_google_signin_btn_icon_light = 1586;
        public static final int common_google_signin_btn_icon_light_focused = 1587;
        public static final int common_google_signin_btn_icon_light_normal = 1588;
        public static final int common_google_signin_btn_icon_light_normal_background = 1589;
        public static final int common_google_signin_btn_text_dark = 1590;
        public static final int common_google_signin_btn_text_dark_focused = 1591;
        public static final int common_google_signin_btn_text_dark_normal = 1592;
        public static final int common_google_signin_btn_text_dark_normal_background = 1593;
        public static final int common_google_signin_btn_text_disabled = 1594;
        public static final int common_google_signin_btn_text_light = 1595;
        public static final int common_google_signin_btn_text_light_focused = 1596;
        public static final int common_google_signin_btn_text_light_normal = 1597;
        public static final int common_google_signin_btn_text_light_normal_background = 1598;
        public static final int dark_blue_rounded_background = 1599;
        public static final int default_pic_cyclist = 1600;
        public static final int default_pic_runner = 1601;
        public static final int default_pic_swimmer = 1602;
        public static final int default_pic_walker = 1603;
        public static final int design_bottom_navigation_item_background = 1604;
        public static final int design_fab_background = 1605;
        public static final int design_ic_visibility = 1606;
        public static final int design_ic_visibility_off = 1607;
        public static final int design_password_eye = 1608;
        public static final int design_snackbar_background = 1609;
        public static final int down_arrow = 1610;
        public static final int down_arrow_1 = 1611;
        public static final int dropshadow = 1612;
        public static final int edittext_notes_background = 1613;
        public static final int fa_building = 1614;
        public static final int fa_camera = 1615;
        public static final int fa_flag_checkered = 1616;
        public static final int fa_share = 1617;
        public static final int fa_thumbs_up = 1618;
        public static final int fa_user = 1619;
        public static final int fa_users = 1620;
        public static final int fitbit = 1621;
        public static final int following_button = 1622;
        public static final int footer_slant_left = 1623;
        public static final int footer_slant_right = 1624;
        public static final int freemove_button_selector = 1625;
        public static final int freemove_cycle_selector = 1626;
        public static final int freemove_run_selector = 1627;
        public static final int freemove_walk_selector = 1628;
        public static final int garmin = 1629;
        public static final int gfit_tracked_logo = 1630;
        public static final int googleg_disabled_color_18 = 1631;
        public static final int googleg_standard_color_18 = 1632;
        public static final int gray_rounded_background = 1633;
        public static final int gray_search_bar_background = 1634;
        public static final int header_slant_left = 1635;
        public static final int header_slant_right = 1636;
        public static final int healthkit = 1637;
        public static final int high_five_active = 1638;
        public static final int high_five_circle = 1639;
        public static final int high_five_not_active = 1640;
        public static final int ic_launcher = 1641;
        public static final int ic_mtrl_chip_checked_black = 1642;
        public static final int ic_mtrl_chip_checked_circle = 1643;
        public static final int ic_mtrl_chip_close_circle = 1644;
        public static final int icon_photo = 1645;
        public static final int ignore_button = 1646;
        public static final int image_follower = 1647;
        public static final int info_icon = 1648;
        /**
         * Constants with the intercom_ prefix run in an unbroken block of 90 values, from 1649 to
         * 1738. Their place in the whole list comes only from sorting by name.
         */
        public static final int intercom_article_reaction_background = 1649;
        public static final int intercom_article_title_bar_background = 1650;
        public static final int intercom_attribute_date = 1651;
        public static final int intercom_attribute_spinner = 1652;
        public static final int intercom_attribute_spinner_rotate = 1653;
        public static final int intercom_attribute_submit_arrow = 1654;
        public static final int intercom_attribute_submit_button_background = 1655;
        public static final int intercom_attribute_submit_button_background_ripple = 1656;
        public static final int intercom_attribute_verified_tick = 1657;
        public static final int intercom_back = 1658;
        public static final int intercom_bio = 1659;
        public static final int intercom_boolean_attribute_left = 1660;
        public static final int intercom_boolean_attribute_left_background_ripple = 1661;
        public static final int intercom_boolean_attribute_right = 1662;
        public static final int intercom_boolean_attribute_right_background_ripple = 1663;
        public static final int intercom_border = 1664;
        public static final int intercom_bubble_background = 1665;
        public static final int intercom_bubble_background_admin_bottom = 1666;
        public static final int intercom_bubble_background_admin_middle = 1667;
        public static final int intercom_bubble_background_admin_top = 1668;
        public static final int intercom_bubble_background_user_bottom = 1669;
        public static final int intercom_bubble_background_user_middle = 1670;
        public static final int intercom_bubble_background_user_top = 1671;
        public static final int intercom_chat_bubble = 1672;
        public static final int intercom_circular_shadow = 1673;
        public static final int intercom_close = 1674;
        public static final int intercom_compose = 1675;
        public static final int intercom_composer_circular_ripple = 1676;
        public static final int intercom_composer_close_icon = 1677;
        public static final int intercom_composer_dark_circle = 1678;
        public static final int intercom_composer_gallery_expand = 1679;
        public static final int intercom_composer_ic_send = 1680;
        public static final int intercom_composer_progress_wheel = 1681;
        public static final int intercom_composer_send_background = 1682;
        public static final int intercom_composer_send_icon = 1683;
        public static final int intercom_composer_undo_icon = 1684;
        public static final int intercom_composer_white_circle = 1685;
        public static final int intercom_conversation_card_background = 1686;
        public static final int intercom_conversation_card_with_top_border = 1687;
        public static final int intercom_default_avatar_icon = 1688;
        public static final int intercom_empty_state_fade = 1689;
        public static final int intercom_empty_tall_divider = 1690;
        public static final int intercom_error = 1691;
        public static final int intercom_expand_arrow = 1692;
        public static final int intercom_home_composer_background_ripple = 1693;
        public static final int intercom_home_composer_button = 1694;
        public static final int intercom_icn_attachment = 1695;
        public static final int intercom_icn_fb = 1696;
        public static final int intercom_icn_twitter = 1697;
        public static final int intercom_input_gallery = 1698;
        public static final int intercom_input_gif = 1699;
        public static final int intercom_input_text = 1700;
        public static final int intercom_is_typing_grey_dot = 1701;
        public static final int intercom_launcher_icon = 1702;
        public static final int intercom_link_bg = 1703;
        public static final int intercom_link_shadow = 1704;
        public static final int intercom_linkedin = 1705;
        public static final int intercom_list_arrow_down = 1706;
        public static final int intercom_list_divider = 1707;
        public static final int intercom_location = 1708;
        public static final int intercom_logo = 1709;
        public static final int intercom_message_error = 1710;
        public static final int intercom_new_conversation_send_button = 1711;
        public static final int intercom_note_background = 1712;
        public static final int intercom_open_help_center = 1713;
        public static final int intercom_part_fade_bottom = 1714;
        public static final int intercom_play_arrow = 1715;
        public static final int intercom_post_gradient = 1716;
        public static final int intercom_preview_pill = 1717;
        public static final int intercom_progress_wheel = 1718;
        public static final int intercom_push_icon = 1719;
        public static final int intercom_quick_reply_button_background = 1720;
        public static final int intercom_role = 1721;
        public static final int intercom_rounded_image_preview = 1722;
        public static final int intercom_rounded_rect = 1723;
        public static final int intercom_rounded_toast = 1724;
        public static final int intercom_search_icon = 1725;
        public static final int intercom_search_rect = 1726;
        public static final int intercom_shadow = 1727;
        public static final int intercom_snooze = 1728;
        public static final int intercom_solid_circle = 1729;
        public static final int intercom_spinner = 1730;
        public static final int intercom_text_attribute_input_background = 1731;
        public static final int intercom_top_shadow = 1732;
        public static final int intercom_transparent_dark_circle = 1733;
        public static final int intercom_twitter = 1734;
        public static final int intercom_unread_dot = 1735;
        public static final int intercom_video_thumbnail_fallback = 1736;
        public static final int intercom_warning = 1737;
        public static final int intercom_white_cursor = 1738;
        public static final int jawbone = 1739;
        public static final int light_gray_rounded_background = 1740;
        public static final int log_button_selector = 1741;
        public static final int log_class = 1742;
        public static final int log_class_dark = 1743;
        public static final int log_class_selector = 1744;
        /**
         * log_cross_train (1745) and log_crosstrain_selector (1747) are spelled differently, and
         * both spellings must stay as written. The underscore sorts before 't', which is why
         * log_cross_train_dark falls between them.
         */
        public static final int log_cross_train = 1745;
        public static final int log_cross_train_dark = 1746;
        public static final int log_crosstrain_selector = 1747;
        public static final int log_cycle = 1748;
        public static final int log_cycle_dark = 1749;
        public static final int log_cycle_selector = 1750;
        public static final int log_run = 1751;
        public static final int log_run_dark = 1752;
        public static final int log_run_selector = 1753;
        public static final int log_swim = 1754;
        public static final int log_swim_dark = 1755;
        public static final int log_swim_selector = 1756;
        public static final int log_text_selector = 1757;
        public static final int log_walk = 1758;
        public static final int log_walk_dark = 1759;
        public static final int log_walk_selector = 1760;
        public static final int medal_placeholder_circle = 1761;
        public static final int milestone_arrow = 1762;
        public static final int movecoach = 1763;
        public static final int movecoach_login_logo = 1764;
        public static final int movecoach_logo_white = 1765;
        public static final int movecoach_mobile = 1766;
        public static final int mtrl_snackbar_background = 1767;
        public static final int mtrl_tabs_default_indicator = 1768;
        /**
         * The underscore sorts before lowercase letters. That is why entries with a longer
         * underscored prefix can come ahead of similar names without one.
         */
        public static final int navigation_empty_icon = 1769;
        public static final int nike = 1770;
        public static final int notification_action_background = 1771;
        public static final int notification_bg = 1772;
        public static final int notification_bg_low = 1773;
        public static final int notification_bg_low_normal = 1774;
        public static final int notification_bg_low_pressed = 1775;
        public static final int notification_bg_normal = 1776;
        public static final int notification_bg_normal_pressed = 1777;
        public static final int notification_follow = 1778;
        public static final int notification_hi5 = 1779;
        public static final int notification_icon = 1780;
        public static final int notification_icon_background = 1781;
        public static final int notification_milestone = 1782;
        public static final int notification_template_icon_bg = 1783;
        public static final int notification_template_icon_low_bg = 1784;
        public static final int notification_tile_bg = 1785;
        public static final int notify_panel_notification_icon_bg = 1786;
        public static final int orange_rounded_background = 1787;
        public static final int payment_button = 1788;
        public static final int payment_icon = 1789;
        public static final int pending_button = 1790;
        public static final int ppmenubar_bg_selector = 1791;
        public static final int ppmenubar_text_selector = 1792;
        public static final int profile_goal_background = 1793;
        public static final int profile_rounded_corner_image_mask = 1794;
        public static final int push_notification_icon = 1795;
        public static final int push_notification_icon_runcoach = 1796;
        public static final int rounded_corner_image_mask = 1797;
        public static final int runcoach = 1798;
        public static final int runcoach_login_logo = 1799;
        public static final int runcoach_logo_white = 1800;
        public static final int runcoach_mobile = 1801;
        public static final int runkeeper = 1802;
        public static final int runnersworld = 1803;
        public static final int runnersworld_overlay = 1804;
        public static final int rw_push_notif_icon = 1805;
        public static final int scrolling_dots = 1806;
        public static final int see_all_button = 1807;
        public static final int share_circle = 1808;
        public static final int spinner_background = 1809;
        public static final int spinner_item_background = 1810;
        public static final int strava = 1811;
        public static final int subscription_text_selector = 1812;
        public static final int switch_button = 1813;
        public static final int switch_button_text_color = 1814;
        public static final int text_input_round_corner = 1815;
        public static final int thermometer_background_image = 1816;
        public static final int thermometer_foreground_image_nine = 1817;
        public static final int today_milestone_background = 1818;
        public static final int tooltip_frame_dark = 1819;
        public static final int tooltip_frame_light = 1820;
        public static final int transparent_button_blue_border_blue_selection = 1821;
        public static final int transparent_button_white_border_blue_selection = 1822;
        public static final int trial_background_xl = 1823;
        public static final int trial_ended_bg = 1824;
        public static final int vpi__tab_indicator = 1825;
        public static final int vpi__tab_selected_focused_holo = 1826;
        public static final int vpi__tab_selected_holo = 1827;
        public static final int vpi__tab_selected_pressed_holo = 1828;
        public static final int vpi__tab_unselected_focused_holo = 1829;
        public static final int vpi__tab_unselected_holo = 1830;
        public static final int vpi__tab_unselected_pressed_holo = 1831;
        public static final int white_bg = 1832;
        public static final int white_radius = 1833;
        public static final int white_unpressed_light_blue_pressed = 1834;
        public static final int workout_summary_carousel = 1835;
        public static final int workout_summary_photo = 1836;
        /**
         * youtube_icon also appears in the id class with the value 3014. The two are separate
         * constants in separate nested classes, so a reference must name drawable or id to pick
         * one.
         */
        public static final int youtube_icon = 1837;
        public static final int youtube_logo = 1838;
    }

    /**
     * View ids run from 2956 to 3015 with no gaps: 3015 - 2956 + 1 = 60 entries. This range does
     * not overlap the drawable range, but the two classes share no check that keeps it that way.
     */
    public static final class id {
        public static final int unaccepted_left_ranking = 2956;
        public static final int unaccepted_left_subtitle = 2957;
        public static final int unaccepted_left_title = 2958;
        public static final int underline = 2959;
        public static final int uniform = 2960;
        public static final int units_container = 2961;
        public static final int units_switch = 2962;
        public static final int units_text = 2963;
        public static final int unlabeled = 2964;
        public static final int up = 2965;
        public static final int upcoming_goals_container = 2966;
        public static final int upcoming_goals_label = 2967;
        public static final int upcoming_goals_wrapper = 2968;
        public static final int updated = 2969;
        /**
         * Uppercase letters sort before lowercase ones, so useLogo (2970) falls between updated
         * (2969) and user_image (2971): 'L' comes before 'r'.
         */
        public static final int useLogo = 2970;
        public static final int user_image = 2971;
        public static final int user_image_mask = 2972;
        /**
         * user_name (2973) and username (2974) are distinct ids. The underscore sorts before 'n',
         * which fixes their order.
         */
        public static final int user_name = 2973;
        public static final int username = 2974;
        public static final int vertical = 2975;
        public static final int vertical_divider = 2976;
        public static final int video_view = 2977;
        public static final int video_view_overlay = 2978;
        public static final int view_offset_helper = 2979;
        /**
         * view_pager (2980) and viewpager (2981) are two separate ids with separate values.
         * Swapping one name for the other points a caller at a different view.
         */
        public static final int view_pager = 2980;
        public static final int viewpager = 2981;
        public static final int visible = 2982;
        public static final int walk_button = 2983;
        public static final int walk_label = 2984;
        public static final int wallpaper_image = 2985;
        public static final int warmup_desc = 2986;
        public static final int warmup_label = 2987;
        public static final int way_to_go_text = 2988;
        /**
         * webivewContainer, webview and webview_container are three separate ids, each spelled
         * exactly as written. Code must use the exact spelling of the one it means.
         */
        public static final int webivewContainer = 2989;
        public static final int webview = 2990;
        public static final int webview_container = 2991;
        public static final int weekly_button = 2992;
        public static final int whole_number_picker = 2993;
        public static final int wide = 2994;
        public static final int width = 2995;
        public static final int withText = 2996;
        public static final int workout_image = 2997;
        public static final int workout_stats = 2998;
        public static final int workout_summary = 2999;
        public static final int workout_summary_dialog_container = 3000;
        public static final int workout_title = 3001;
        public static final int workout_type = 3002;
        public static final int workout_type_label = 3003;
        public static final int workout_videos = 3004;
        public static final int workout_videos_arrow = 3005;
        public static final int workout_videos_text = 3006;
        /**
         * wrap, wrap_content and wrap_reverse are separate ids. A shorter name that is a prefix of
         * a longer one always sorts first, so wrap is 3007.
         */
        public static final int wrap = 3007;
        public static final int wrap_content = 3008;
        public static final int wrap_reverse = 3009;
        public static final int wrapper = 3010;
        public static final int year_button_divider = 3011;
        public static final int yes = 3012;
        public static final int yes_button = 3013;
        /**
         * This is a view id and differs from the drawable constant of the same name (1837). Mixing
         * the two would pass a drawable number where a view id is expected, or the reverse.
         */
        public static final int youtube_icon = 3014;
        public static final int youtube_view = 3015;
    }
}
