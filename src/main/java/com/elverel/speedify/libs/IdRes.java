/*
 * Holds view and menu item ids from the generated R in static int fields set when the class loads.
 * action_help and action_report are clicked as menu items in MainActivityTest. ServerListAdapter
 * passes the item_country_, item_server_ and item_selected ids to its view holders.
 */
package com.elverel.speedify.libs;

import com.elverel.speedify.android.R;

/**
 * View and menu item ids, taken from the generated R.
 */
public final class IdRes {
    private IdRes() {
    }

    public static int action_help = R.id.action_help;
    public static int action_report = R.id.action_report;
    public static int setting_term_view = R.id.setting_term_view;
    public static int setting_policy_view = R.id.setting_policy_view;
    public static int item_app_icon = R.id.item_app_icon;
    public static int item_app_name = R.id.item_app_name;
    public static int item_country_flag = R.id.item_country_flag;
    public static int item_country_name = R.id.item_country_name;
    public static int item_server_flag = R.id.item_server_flag;
    public static int item_server_name = R.id.item_server_name;
    public static int item_server_ping = R.id.item_server_ping;
    public static int item_selected = R.id.item_selected;
}
