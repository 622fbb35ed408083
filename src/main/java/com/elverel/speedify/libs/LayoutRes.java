/*
 * Holds layout resource ids from the generated R in static int fields set when the class loads.
 * The binding classes inflate through these fields: DialogConsentBinding uses dialog_consent,
 * OpenSplashBinding open_splash, ProfileBinding profile and ReportBinding report.
 * ServerListAdapter takes recycler_server_country and recycler_server_node as the layouts of its
 * two row kinds.
 */
package com.elverel.speedify.libs;

import com.elverel.speedify.android.R;

/**
 * Layout resource ids, taken from the generated R.
 */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static int activity_main = R.layout.activity_main;
    public static int about = R.layout.about;
    public static int about_vpn = R.layout.about_vpn;
    public static int all_servers = R.layout.all_servers;
    public static int activity_booster_result = R.layout.activity_booster_result;
    public static int activity_booster_scan = R.layout.activity_booster_scan;
    public static int activity_game_servers = R.layout.activity_game_servers;
    public static int activity_local_policy = R.layout.activity_local_policy;
    public static int open_splash = R.layout.open_splash;
    public static int profile = R.layout.profile;
    public static int report = R.layout.report;
    public static int activity_settings = R.layout.activity_settings;
    public static int activity_social_servers = R.layout.activity_social_servers;
    public static int activity_stream_servers = R.layout.activity_stream_servers;
    public static int activity_terms = R.layout.activity_terms;
    public static int activity_consent = R.layout.activity_consent;
    public static int activity_consent_info = R.layout.activity_consent_info;
    /**
     * DialogConsentBinding.inflate reads this field, so the layout must have a LinearLayout root
     * with consent_accept, consent_decline and consent_text children.
     */
    public static int dialog_consent = R.layout.dialog_consent;
    public static int recycler_server_app = R.layout.recycler_server_app;
    public static int recycler_server_country = R.layout.recycler_server_country;
    public static int recycler_server_node = R.layout.recycler_server_node;
}
