/*
 * Holds int constants for drawable lookups as public static fields grouped by purpose: country
 * flags, app icons, menu and status icons, and screen artwork. CountryUtils.countryFlagRes returns
 * the flag fields, so a flag renamed here must also be renamed there.
 */
package com.elverel.speedify.libs;

public final class DrawableRes {
    /**
     * The empty private constructor keeps the class from being instantiated; every field is
     * reached statically.
     */
    private DrawableRes() {

    }

    // Country flags
    public static int au = 2131689498;
    /**
     * The flag fields are in alphabetical order by name; CountryUtils maps each upper-case code,
     * e.g. "BR", to the field spelled with the same letters in lower case.
     */
    public static int br = 2131689499;
    public static int ca = 2131689500;
    public static int ch = 2131689501;
    public static int cz = 2131689502;
    public static int de = 2131689503;
    public static int dk = 2131689504;
    public static int es = 2131689505;
    public static int fr = 2131689506;
    public static int hk = 2131689507;
    public static int in = 2131689523;
    public static int it = 2131689524;
    public static int jp = 2131689525;
    public static int kr = 2131689526;
    public static int lt = 2131689527;
    public static int mx = 2131689531;
    public static int no = 2131689532;
    public static int nu = 2131689533;
    public static int pl = 2131689537;
    public static int pt = 2131689538;
    public static int ru = 2131689541;
    public static int sg = 2131689552;
    public static int uk = 2131689558;
    /**
     * us doubles as the flag that CountryUtils.countryFlagRes returns for any code it does not
     * list.
     */
    public static int us = 2131689559;

    /**
     * App icons with the app_ prefix, listed alphabetically.
     */
    public static int app_amazon_video = 2131689472;
    public static int app_bbc_iplayer = 2131689473;
    public static int app_bgmi = 2131689474;
    public static int app_crunchyroll = 2131689475;
    public static int app_disney = 2131689476;
    public static int app_facebook = 2131689477;
    public static int app_formula = 2131689478;
    public static int app_free_fire = 2131689479;
    public static int app_free_fire_max = 2131689480;
    public static int app_hotstar = 2131689481;
    public static int app_instagram = 2131689482;
    public static int app_lol_wild_rift = 2131689483;
    public static int app_mobile_legends = 2131689484;
    public static int app_netflix = 2131689485;
    public static int app_nfl = 2131689486;
    public static int app_pubg = 2131689487;
    public static int app_pubg_new_state = 2131689488;
    public static int app_roblox = 2131689489;
    public static int app_skype = 2131689490;
    public static int app_snapchat = 2131689491;
    public static int app_streaming_sites = 2131689492;
    public static int app_telegram = 2131689493;
    public static int app_tiktok = 2131689494;
    public static int app_twitter = 2131689495;
    public static int app_vk = 2131689496;
    public static int app_whatsapp = 2131689497;

    /**
     * Launcher and menu icons with the ic_ prefix, plus profile icons for booster, task and time.
     */
    public static int ic_close_elverel= 2131689508;
    public static int ic_home_menu_setting= 2131689509;
    public static int ic_launcher= 2131689510;
    public static int ic_launcher_round= 2131689511;
    public static int ic_menu_profiles= 2131689512;
    public static int ic_menu_report= 2131689513;
    public static int ic_menu_speed= 2131689514;
    public static int ic_profile_booster= 2131689515;
    public static int ic_profile_task_booster= 2131689516;
    public static int ic_profile_task_overtime= 2131689517;
    public static int ic_profile_time= 2131689518;

    /**
     * On and off variants for report and status, each pair sharing a prefix.
     */
    public static int ic_report_off= 2131689519;
    public static int ic_report_on= 2131689520;
    public static int ic_status_off= 2131689521;
    public static int ic_status_on= 2131689522;

    /**
     * Artwork named for the main screen: boost, button icon and time.
     */
    public static int main_boost = 2131689528;
    public static int main_btn_icon_01 = 2131689529;
    public static int main_time = 2131689530;

    /**
     * Two off variants and a ping image.
     */
    public static int off = 2131689534;
    public static int off2 = 2131689535;
    public static int ping_01 = 2131689536;

    /**
     * Report images for download and upload, then server category images for all, game, social and
     * stream.
     */
    public static int report_download = 2131689539;
    public static int report_upload = 2131689540;
    public static int servers_all = 2131689542;
    public static int servers_game = 2131689543;
    public static int servers_social = 2131689544;
    public static int servers_stream = 2131689545;

    /**
     * Six numbered settings images, from setting_01 to setting_06.
     */
    public static int setting_01 = 2131689546;
    public static int setting_02 = 2131689547;
    public static int setting_03 = 2131689548;
    public static int setting_04 = 2131689549;
    public static int setting_05 = 2131689550;
    public static int setting_06 = 2131689551;

    /**
     * Star images in active, plain icon and inactive forms.
     */
    public static int star_active = 2131689553;
    public static int star_icon = 2131689554;
    public static int star_unactive = 2131689555;

    /**
     * Background for the task profile, and the field tur.
     */
    public static int task_profile_bg = 2131689556;
    public static int tur = 2131689557;
}
