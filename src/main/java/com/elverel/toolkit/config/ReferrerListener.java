/*
 * Reads the install referrer string once the referrer client reports that its setup finished with
 * OK, and saves a channel tag into the supplied Configs based on which marker substring that
 * string contains. The client and the Configs come in through the constructor, and this callback
 * runs on the client's connection set up with this listener. The connection is ended after the
 * check.
 */
package com.elverel.toolkit.config;

import android.text.TextUtils;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

public final class ReferrerListener implements InstallReferrerStateListener {
    public final InstallReferrerClient referrerClient;
    public final Configs configs;

    public ReferrerListener(InstallReferrerClient referrerClient, Configs configs) {
        this.referrerClient = referrerClient;
        this.configs = configs;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Any response code other than OK leaves Configs untouched and does nothing else.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            String source;
            try {
                source = this.referrerClient.getInstallReferrer().getInstallReferrer();
            } catch (RemoteException e) {
                source = null;
            }
            // Markers are tested in this order and the first match wins, so a referrer containing
            // both fb4a and gclid is saved as fb4a. A string that matches none of them saves
            // nothing.
            if (!TextUtils.isEmpty(source)) {
                if (source.contains("fb4a")) {
                    Configs.saveReferrerChannel(this.configs, "fb4a");
                } else if (source.contains("gclid")) {
                    Configs.saveReferrerChannel(this.configs, "gclid");
                } else if (source.contains("youtubeads")) {
                    Configs.saveReferrerChannel(this.configs, "youtubeads");
                } else if (source.contains("not%20set")) {
                    if (source.contains("facebook.com")) {
                        Configs.saveReferrerChannel(this.configs, "not%20set/fb");
                    } else {
                        Configs.saveReferrerChannel(this.configs, "not%20set");
                    }
                } else if (source.contains("not set")) {
                    if (source.contains("facebook.com")) {
                        Configs.saveReferrerChannel(this.configs, "not set/fb");
                    } else {
                        Configs.saveReferrerChannel(this.configs, "not set");
                    }
                } else if (source.contains("adsplayload")) {
                    Configs.saveReferrerChannel(this.configs, "adsplayload");
                }
            }
            this.referrerClient.endConnection();
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
