package com.telsarel;

/**
 * Layout resource IDs, with type byte 0x04 under package 0x7F. They are passed to calls such as
 * setContentView or LayoutInflater.inflate, which find the layout file by this number. The values
 * are inlined at compile time, so classes that use them need recompiling after any change.
 */
public final class R$layout {
    /**
     * 2130968576 is 0x7F040000, index 0. Entries here follow name order one apart, up to
     * support_simple_spinner_dropdown_item at 2130968640, index 64, which gives 65 layouts.
     */
    public static final int abc_action_bar_title_item = 2130968576;

    public static final int abc_action_bar_up_container = 2130968577;

    public static final int abc_action_bar_view_list_nav_layout = 2130968578;

    public static final int abc_action_menu_item_layout = 2130968579;

    public static final int abc_action_menu_layout = 2130968580;

    public static final int abc_action_mode_bar = 2130968581;

    public static final int abc_action_mode_close_item_material = 2130968582;

    public static final int abc_activity_chooser_view = 2130968583;

    public static final int abc_activity_chooser_view_list_item = 2130968584;

    public static final int abc_alert_dialog_material = 2130968585;

    public static final int abc_dialog_title_material = 2130968586;

    public static final int abc_expanded_menu_layout = 2130968587;

    public static final int abc_list_menu_item_checkbox = 2130968588;

    public static final int abc_list_menu_item_icon = 2130968589;

    public static final int abc_list_menu_item_layout = 2130968590;

    public static final int abc_list_menu_item_radio = 2130968591;

    public static final int abc_popup_menu_item_layout = 2130968592;

    public static final int abc_screen_content_include = 2130968593;

    public static final int abc_screen_simple = 2130968594;

    public static final int abc_screen_simple_overlay_action_mode = 2130968595;

    public static final int abc_screen_toolbar = 2130968596;

    public static final int abc_search_dropdown_item_icons_2line = 2130968597;

    public static final int abc_search_view = 2130968598;

    public static final int abc_select_dialog_material = 2130968599;

    public static final int abc_simple_dropdown_hint = 2130968600;

    /**
     * activity_login is 2130968601, index 25, so the 25 abc_ layouts above fill indexes 0 to 24.
     */
    public static final int activity_login = 2130968601;

    public static final int activity_start = 2130968602;

    public static final int activity_view_pager_article = 2130968603;

    public static final int activity_web = 2130968604;

    public static final int dialog_download_browser = 2130968605;

    public static final int dialog_share = 2130968606;

    public static final int dialog_update = 2130968607;

    public static final int fragment_article_detail = 2130968608;

    public static final int fragment_article_list = 2130968609;

    public static final int fragment_earn = 2130968610;

    public static final int fragment_recommend = 2130968611;

    public static final int layout_article_banner_summary = 2130968612;

    public static final int layout_banner = 2130968613;

    public static final int layout_banner_circle_item = 2130968614;

    public static final int layout_has_titlebar = 2130968615;

    public static final int layout_loading = 2130968616;

    public static final int layout_loading_fail = 2130968617;

    public static final int layout_loading_more = 2130968618;

    public static final int layout_mine_banner_summary = 2130968619;

    public static final int layout_pop_article_category = 2130968620;

    public static final int layout_tab = 2130968621;

    public static final int layout_tab_item = 2130968622;

    public static final int layout_title_msg = 2130968623;

    public static final int layout_titlebar = 2130968624;

    public static final int list_item_article = 2130968625;

    public static final int list_item_article_category = 2130968626;

    public static final int list_item_article_category_popup = 2130968627;

    public static final int notification_come_in = 2130968628;

    public static final int notification_media_action = 2130968629;

    public static final int notification_media_cancel_action = 2130968630;

    public static final int notification_template_big_media = 2130968631;

    public static final int notification_template_big_media_narrow = 2130968632;

    public static final int notification_template_lines = 2130968633;

    public static final int notification_template_media = 2130968634;

    public static final int notification_template_part_chronometer = 2130968635;

    public static final int notification_template_part_time = 2130968636;

    public static final int select_dialog_item_material = 2130968637;

    public static final int select_dialog_multichoice_material = 2130968638;

    public static final int select_dialog_singlechoice_material = 2130968639;

    public static final int support_simple_spinner_dropdown_item = 2130968640;
}
