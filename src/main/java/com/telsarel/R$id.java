package com.telsarel;

/**
 * IDs for views and other id resources, with type byte 0x0C under package 0x7F. Fields are listed
 * by name, not by value, so the numbers jump around. Calls such as findViewById match only the
 * integer. If a value changes here, it no longer reaches the view that declares that id in a
 * layout. The values are inlined constants, so every class that refers to them must be recompiled
 * after a change.
 */
public final class R$id {
    /**
     * action0 is 2131492991, index 127, so a name early in the list can carry a late index.
     */
    public static final int action0 = 2131492991;

    public static final int action_bar = 2131492929;

    /**
     * 2131492864 is 0x7F0C0000, index 0, the lowest id in this class.
     */
    public static final int action_bar_activity_content = 2131492864;

    public static final int action_bar_container = 2131492928;

    public static final int action_bar_root = 2131492924;

    public static final int action_bar_spinner = 2131492865;

    public static final int action_bar_subtitle = 2131492901;

    public static final int action_bar_title = 2131492900;

    public static final int action_context_bar = 2131492930;

    public static final int action_divider = 2131492995;

    public static final int action_menu_divider = 2131492866;

    public static final int action_menu_presenter = 2131492867;

    public static final int action_mode_bar = 2131492926;

    public static final int action_mode_bar_stub = 2131492925;

    public static final int action_mode_close_button = 2131492902;

    public static final int activity_chooser_view_content = 2131492903;

    public static final int ad_container = 2131492946;

    public static final int alertTitle = 2131492913;

    public static final int always = 2131492887;

    public static final int beginning = 2131492884;

    public static final int buttonPanel = 2131492919;

    public static final int cancel = 2131492957;

    public static final int cancel_action = 2131492992;

    public static final int checkbox = 2131492921;

    public static final int chronometer = 2131492998;

    public static final int collapseActionView = 2131492888;

    public static final int come_in_notify = 2131492986;

    public static final int confirm = 2131492958;

    public static final int container = 2131492948;

    public static final int contentPanel = 2131492914;

    public static final int count_down_tv = 2131492947;

    public static final int ctv_category = 2131492985;

    public static final int custom = 2131492918;

    public static final int customPanel = 2131492917;

    public static final int decor_content_parent = 2131492927;

    public static final int default_activity_button = 2131492906;

    public static final int description = 2131492956;

    public static final int dialog = 2131492892;

    public static final int disableHome = 2131492877;

    public static final int dropdown = 2131492893;

    public static final int edit_query = 2131492931;

    public static final int end = 2131492885;

    /**
     * 2131493003 is 0x7F0C008B, index 139, the highest id here. The range 0 to 139 has 140 slots,
     * which matches the 140 fields in this class.
     */
    public static final int end_padder = 2131493003;

    public static final int expand_activities_button = 2131492904;

    public static final int expanded_menu = 2131492920;

    public static final int header_of_article = 2131492950;

    public static final int home = 2131492868;

    public static final int homeAsUp = 2131492878;

    public static final int icon = 2131492908;

    public static final int ifRoom = 2131492889;

    public static final int image = 2131492905;

    public static final int info = 2131493002;

    public static final int item_touch_helper_previous_elevation = 2131492869;

    public static final int iv_loading_fail = 2131492971;

    public static final int iv_popup = 2131492966;

    public static final int line1 = 2131492996;

    public static final int line3 = 2131493000;

    public static final int listMode = 2131492874;

    public static final int list_item = 2131492907;

    public static final int ll_banner_flag = 2131492970;

    public static final int ll_tab = 2131492975;

    public static final int loading_fail_view = 2131492962;

    public static final int loading_iv = 2131492961;

    public static final int loading_view = 2131492954;

    public static final int media_actions = 2131492994;

    public static final int middle = 2131492886;

    public static final int multiply = 2131492895;

    public static final int never = 2131492890;

    public static final int ni_article_thumbnail = 2131492984;

    public static final int none = 2131492879;

    public static final int normal = 2131492875;

    public static final int notification_large_icon = 2131492987;

    public static final int notification_text = 2131492989;

    public static final int notification_title = 2131492988;

    public static final int parentPanel = 2131492910;

    public static final int pb_web = 2131492955;

    public static final int progress_circular = 2131492870;

    public static final int progress_horizontal = 2131492871;

    public static final int progress_loading = 2131492973;

    public static final int radio = 2131492923;

    public static final int recycler_view = 2131492964;

    public static final int rl_category = 2131492965;

    public static final int rl_title = 2131492977;

    public static final int rv_category = 2131492967;

    public static final int screen = 2131492896;

    public static final int scrollView = 2131492915;

    public static final int search_badge = 2131492933;

    public static final int search_bar = 2131492932;

    public static final int search_button = 2131492934;

    public static final int search_close_btn = 2131492939;

    public static final int search_edit_frame = 2131492935;

    public static final int search_go_btn = 2131492941;

    public static final int search_mag_icon = 2131492936;

    public static final int search_plate = 2131492937;

    public static final int search_src_text = 2131492938;

    public static final int search_voice_btn = 2131492942;

    public static final int select_dialog_listview = 2131492943;

    public static final int share_button = 2131492951;

    public static final int share_to_circle = 2131492960;

    public static final int share_to_friend = 2131492959;

    public static final int shortcut = 2131492922;

    public static final int showCustom = 2131492880;

    public static final int showHome = 2131492881;

    public static final int showTitle = 2131492882;

    public static final int split_action_bar = 2131492872;

    public static final int src_atop = 2131492897;

    public static final int src_in = 2131492898;

    public static final int src_over = 2131492899;

    public static final int start_iv = 2131492945;

    public static final int status_bar_latest_event_content = 2131492993;

    public static final int submit_area = 2131492940;

    public static final int swipe_refresh = 2131492963;

    public static final int tabMode = 2131492876;

    public static final int text = 2131493001;

    public static final int text2 = 2131492999;

    public static final int textSpacerNoButtons = 2131492916;

    public static final int time = 2131492997;

    public static final int time_stamp = 2131492990;

    public static final int title = 2131492909;

    public static final int titleBackIv = 2131492979;

    public static final int titleRightIv = 2131492980;

    public static final int titleTv = 2131492978;

    public static final int title_template = 2131492912;

    public static final int topPanel = 2131492911;

    public static final int tv_banner_title = 2131492969;

    public static final int tv_content = 2131492974;

    public static final int tv_from = 2131492982;

    public static final int tv_loading_fail = 2131492972;

    public static final int tv_msg = 2131492976;

    public static final int tv_num = 2131492981;

    public static final int tv_title = 2131492983;

    public static final int up = 2131492873;

    public static final int useLogo = 2131492883;

    public static final int videoLayout = 2131492953;

    public static final int view_pager = 2131492949;

    public static final int vp_article_list = 2131492968;

    public static final int waitting = 2131492944;

    public static final int web_view = 2131492952;

    public static final int withText = 2131492891;

    public static final int wrap_content = 2131492894;
}
