/*
 * Holds int constants for dimension lookups, one public static field per name, grouped by prefix:
 * compat button and notification icon sizes, fast scroll sizing, item touch helper drag and swipe
 * limits, and notification layout spacing.
 */
package com.elverel.speedify.libs;

public final class DimenRes {
    /**
     * The private constructor with an empty body blocks instantiation, so the class serves only as
     * a holder of static fields.
     */
    private DimenRes() {

    }

    /**
     * Compat button insets, padding and corner, then the largest size allowed for a notification's
     * large icon.
     */
    public static int compat_button_inset_horizontal_material = 2131165274;
    public static int compat_button_inset_vertical_material = 2131165275;
    public static int compat_button_padding_horizontal_material = 2131165276;
    public static int compat_button_padding_vertical_material = 2131165277;
    public static int compat_control_corner_material = 2131165278;
    public static int compat_notification_large_icon_max_height = 2131165279;
    public static int compat_notification_large_icon_max_width = 2131165280;
    /**
     * Thickness, margin and minimum range settings for the fast scroller.
     */
    public static int fastscroll_default_thickness = 2131165340;
    public static int fastscroll_margin = 2131165341;
    public static int fastscroll_minimum_range = 2131165342;
    /**
     * Per-frame drag scroll limit and swipe escape velocities, named for the item touch helper.
     */
    public static int item_touch_helper_max_drag_scroll_per_frame = 2131165358;
    public static int item_touch_helper_swipe_escape_max_velocity = 2131165359;
    public static int item_touch_helper_swipe_escape_velocity = 2131165360;
    public static int notification_action_icon_size = 2131165979;
    public static int notification_action_text_size = 2131165980;
    public static int notification_big_circle_margin = 2131165981;
    public static int notification_content_margin_start = 2131165982;
    public static int notification_large_icon_height = 2131165983;
    public static int notification_large_icon_width = 2131165984;
    public static int notification_main_column_padding_top = 2131165985;
    public static int notification_media_narrow_margin = 2131165986;
    public static int notification_right_icon_size = 2131165987;
    public static int notification_right_side_padding_top = 2131165988;
    public static int notification_small_icon_background_padding = 2131165989;
    public static int notification_small_icon_size_as_large = 2131165990;
    public static int notification_subtext_size = 2131165991;
    public static int notification_top_pad = 2131165992;
    public static int notification_top_pad_large_text = 2131165993;
}
