package com.telsarel;

/**
 * String resource IDs, with type byte 0x06 under package 0x7F. A field holds only the ID, and the
 * text comes from getString or getText at run time. The values are inlined constants, so classes
 * that use them need recompiling after a change.
 */
public final class R$string {
    public static final int abc_action_bar_home_description = 2131099648;

    /**
     * This entry is 2131099661, index 13, while the fields just before and after it hold indexes 0
     * and 1. Numeric order here does not follow field order.
     */
    public static final int abc_action_bar_home_description_format = 2131099661;

    public static final int abc_action_bar_home_subtitle_description_format = 2131099662;

    public static final int abc_action_bar_up_description = 2131099649;

    public static final int abc_action_menu_overflow_description = 2131099650;

    public static final int abc_action_mode_done = 2131099651;

    public static final int abc_activity_chooser_view_see_all = 2131099652;

    public static final int abc_activitychooserview_choose_application = 2131099653;

    public static final int abc_search_hint = 2131099663;

    public static final int abc_searchview_description_clear = 2131099654;

    public static final int abc_searchview_description_query = 2131099655;

    public static final int abc_searchview_description_search = 2131099656;

    public static final int abc_searchview_description_submit = 2131099657;

    public static final int abc_searchview_description_voice = 2131099658;

    public static final int abc_shareactionprovider_share_with = 2131099659;

    public static final int abc_shareactionprovider_share_with_application = 2131099660;

    public static final int abc_toolbar_collapse_description = 2131099664;

    public static final int ad_in_string = 2131099665;

    public static final int app_name = 2131099666;

    public static final int exit_message = 2131099667;

    public static final int loading = 2131099668;

    public static final int loading_fail = 2131099669;

    public static final int network_exception = 2131099670;

    public static final int notify_come_in_content = 2131099671;

    public static final int return_data_exception = 2131099672;

    public static final int share_description = 2131099673;

    public static final int share_to_wechat_circle = 2131099674;

    public static final int share_to_wechat_friend = 2131099675;

    public static final int status_bar_notification_info_overflow = 2131099676;

    public static final int tab_earn = 2131099677;

    public static final int tab_recommend = 2131099678;

    public static final int tips_article_list_empty = 2131099679;

    public static final int tips_downloading_qq_browser = 2131099680;

    public static final int tips_format_update_article = 2131099681;

    public static final int tips_no_update = 2131099682;

    public static final int tips_share_need_qq_browser = 2131099683;

    public static final int waiting = 2131099684;
}
