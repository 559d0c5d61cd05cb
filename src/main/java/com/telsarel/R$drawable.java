package com.telsarel;

/**
 * Resource IDs for drawables. Each value packs 0xPPTTEEEE: package byte 0x7F for the app, type
 * byte 0x02 for drawables, and a 16-bit entry index. Every field is a compile-time constant, so
 * javac copies the number into each class that reads it. Changing a value here without recompiling
 * those classes leaves them using the old number. Lookups go by value, not by field name, so every
 * number must also match the resource table packaged with the app.
 */
public final class R$drawable {
    /**
     * 2130837504 is 0x7F020000, entry index 0 and the lowest drawable ID. Entries run one apart
     * with no gaps, so index = value − 2130837504.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;

    public static final int abc_btn_borderless_material = 2130837505;

    public static final int abc_btn_check_material = 2130837506;

    public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;

    public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;

    public static final int abc_btn_default_mtrl_shape = 2130837509;

    public static final int abc_btn_radio_material = 2130837510;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;

    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;

    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;

    public static final int abc_cab_background_internal_bg = 2130837517;

    public static final int abc_cab_background_top_material = 2130837518;

    public static final int abc_cab_background_top_mtrl_alpha = 2130837519;

    public static final int abc_dialog_material_background_dark = 2130837520;

    public static final int abc_dialog_material_background_light = 2130837521;

    public static final int abc_edit_text_material = 2130837522;

    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;

    public static final int abc_ic_clear_mtrl_alpha = 2130837524;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;

    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;

    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;

    public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;

    public static final int abc_ic_search_api_mtrl_alpha = 2130837533;

    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;

    public static final int abc_item_background_holo_dark = 2130837535;

    public static final int abc_item_background_holo_light = 2130837536;

    public static final int abc_list_divider_mtrl_alpha = 2130837537;

    public static final int abc_list_focused_holo = 2130837538;

    public static final int abc_list_longpressed_holo = 2130837539;

    public static final int abc_list_pressed_holo_dark = 2130837540;

    public static final int abc_list_pressed_holo_light = 2130837541;

    public static final int abc_list_selector_background_transition_holo_dark = 2130837542;

    public static final int abc_list_selector_background_transition_holo_light = 2130837543;

    public static final int abc_list_selector_disabled_holo_dark = 2130837544;

    public static final int abc_list_selector_disabled_holo_light = 2130837545;

    public static final int abc_list_selector_holo_dark = 2130837546;

    public static final int abc_list_selector_holo_light = 2130837547;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;

    public static final int abc_popup_background_mtrl_mult = 2130837549;

    public static final int abc_ratingbar_full_material = 2130837550;

    public static final int abc_spinner_mtrl_am_alpha = 2130837551;

    public static final int abc_spinner_textfield_background_material = 2130837552;

    public static final int abc_switch_thumb_material = 2130837553;

    public static final int abc_switch_track_mtrl_alpha = 2130837554;

    public static final int abc_tab_indicator_material = 2130837555;

    public static final int abc_tab_indicator_mtrl_alpha = 2130837556;

    public static final int abc_text_cursor_mtrl_alpha = 2130837557;

    public static final int abc_textfield_activated_mtrl_alpha = 2130837558;

    public static final int abc_textfield_default_mtrl_alpha = 2130837559;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;

    public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;

    public static final int abc_textfield_search_material = 2130837562;

    /**
     * back_button_light_selector is 2130837563, index 59, so the abc_ entries above fill indexes 0
     * to 58.
     */
    public static final int back_button_light_selector = 2130837563;

    public static final int back_button_selector = 2130837564;

    public static final int bg_article_category_selector = 2130837565;

    public static final int bg_article_item = 2130837566;

    public static final int bg_banner_circle = 2130837567;

    public static final int bg_category_bottom_line = 2130837568;

    public static final int bg_corner = 2130837569;

    public static final int bg_item = 2130837570;

    public static final int bg_item_bottom_line = 2130837571;

    public static final int bg_item_bottom_line_normal = 2130837572;

    public static final int bg_item_bottom_line_pressed = 2130837573;

    public static final int bg_item_top_bottom_line = 2130837574;

    public static final int bg_item_top_bottom_line_normal = 2130837575;

    public static final int bg_item_top_bottom_line_pressed = 2130837576;

    public static final int bg_level_selector = 2130837577;

    public static final int bg_overlay = 2130837578;

    public static final int bg_tabbar = 2130837579;

    public static final int bg_title_action = 2130837580;

    public static final int bg_titlebar_gray = 2130837581;

    public static final int bg_translucency_shape = 2130837582;

    public static final int bg_transparent = 2130837583;

    public static final int btn_default = 2130837584;

    public static final int btn_default2 = 2130837585;

    public static final int btn_default3 = 2130837586;

    public static final int dialog_background_shape = 2130837587;

    public static final int notify_install_button_normal_shape = 2130837588;

    public static final int notify_install_button_pressed_shape = 2130837589;

    public static final int notify_install_button_text_selector = 2130837590;

    public static final int notify_recommend_app_button_selector = 2130837591;

    public static final int progress_loading_more = 2130837592;

    public static final int progress_web = 2130837593;

    public static final int recommend_backgroud_shape = 2130837594;

    public static final int share_button_selector = 2130837595;

    public static final int share_button_top_right_light_selector = 2130837596;

    public static final int share_button_top_right_selector = 2130837597;

    public static final int share_circle_button_selector = 2130837598;

    public static final int share_friend_button_selector = 2130837599;

    public static final int tab_earn_selector = 2130837600;

    public static final int tab_recommend_selector = 2130837601;

    public static final int update_button_text_selector = 2130837602;

    public static final int update_cancel_selector = 2130837603;

    public static final int update_confirm_selector = 2130837604;

    /**
     * This is the last entry, 2130837605 = 0x7F020065, index 101, so the type holds 102 drawables.
     * It breaks the name order of the fields above yet still takes the next index after
     * 2130837604. Field order and numeric order therefore need not agree.
     */
    public static final int notification_template_icon_bg = 2130837605;
}
