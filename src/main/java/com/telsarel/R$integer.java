package com.telsarel;

/**
 * Fields hold resource IDs with type byte 0x0A, not the integers themselves. Read the values with
 * getResources().getInteger.
 */
public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131361793;

    public static final int abc_config_activityShortDur = 2131361794;

    public static final int abc_max_action_buttons = 2131361792;

    public static final int cancel_button_image_alpha = 2131361795;

    public static final int status_bar_notification_info_maxnum = 2131361796;
}
