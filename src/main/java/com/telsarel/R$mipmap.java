package com.telsarel;

/**
 * Mipmap IDs use type byte 0x03, separate from drawables at 0x02. R$mipmap.loading (2130903067)
 * and R$string.loading (2131099668) share a name but are different resources. Entries run from
 * 2130903040 (index 0) to 2130903068 (index 28), for 29 icons.
 */
public final class R$mipmap {
    public static final int ic_arrow_down = 2130903040;

    public static final int ic_arrow_right = 2130903041;

    public static final int ic_back_light_normal = 2130903042;

    public static final int ic_back_light_pressed = 2130903043;

    public static final int ic_back_normal = 2130903044;

    public static final int ic_back_pressed = 2130903045;

    public static final int ic_data_empty = 2130903046;

    public static final int ic_earn_normal = 2130903047;

    public static final int ic_earn_selected = 2130903048;

    public static final int ic_launcher = 2130903049;

    public static final int ic_notification_compat = 2130903050;

    public static final int ic_read_num = 2130903051;

    public static final int ic_recommend_normal = 2130903052;

    public static final int ic_recommend_selected = 2130903053;

    public static final int ic_share_circle_normal = 2130903054;

    public static final int ic_share_circle_pressed = 2130903055;

    public static final int ic_share_friend_normal = 2130903056;

    public static final int ic_share_friend_pressed = 2130903057;

    public static final int ic_share_normal = 2130903058;

    public static final int ic_share_num = 2130903059;

    public static final int ic_share_pressed = 2130903060;

    public static final int ic_share_top_right_light_normal = 2130903061;

    public static final int ic_share_top_right_light_pressed = 2130903062;

    public static final int ic_share_top_right_normal = 2130903063;

    public static final int ic_share_top_right_pressed = 2130903064;

    public static final int ic_sign = 2130903065;

    public static final int ic_start = 2130903066;

    public static final int loading = 2130903067;

    public static final int loading_fail = 2130903068;
}
