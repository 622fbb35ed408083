/*
 * Holds ten string resource ids from the generated R as static int fields assigned when the class
 * loads; the private constructor blocks instances.
 */
package com.elverel.speedify.libs;

import com.elverel.speedify.android.R;

/**
 * String resource ids, taken from the generated R.
 */
public final class StringRes {
    private StringRes() {
    }

    public static int state_connecting = R.string.state_connecting;
    public static int state_exiting = R.string.state_exiting;
    public static int state_disconnected = R.string.state_disconnected;
    public static int text_vpn_speed_video = R.string.text_vpn_speed_video;
    public static int text_vpn_not_connect = R.string.text_vpn_not_connect;
    public static int opt_progress_scanning = R.string.opt_progress_scanning;
    public static int opt_progress_success = R.string.opt_progress_success;
    public static int profile_install_day = R.string.profile_install_day;
    public static int app_terms_detail = R.string.app_terms_detail;
    public static int app_policy_detail = R.string.app_policy_detail;
}
