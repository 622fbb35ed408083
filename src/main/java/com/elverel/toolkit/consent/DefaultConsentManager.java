/*
 * A consent manager whose only state is the privacy-agreed flag in AppPreferences, and which opens
 * the shared privacy dialog for every form request. requestConsentInfoUpdate proceeds only once.
 * It reports success to the base relay after a fixed delay and starts ad initialization at once if
 * agreement was already stored.
 */
package com.elverel.toolkit.consent;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.elverel.speedify.libs.AppPreferences;

@Keep
public final class DefaultConsentManager extends ConsentManager {
    private boolean isPrivacyOptionsRequired;
    private final String mType = "DEFAULT_GDPR_IAB";

    @Override
    public boolean canRequestAds() {
        // Ads are allowed only once agreement is stored; the GDPR region flags play no part here.
        return AppPreferences.get(this.getMContext()).isPrivacyAgreed();
    }

    public boolean isPrivacyOptionsRequired() {
        return this.isPrivacyOptionsRequired;
    }

    public boolean isConsentFormAvailable() {
        return !ConsentManager.Companion.isShowingPolicyDialog().get() && !AppPreferences.get(this.getMContext()).isPrivacyAgreed();
    }

    @Override
    public boolean isConsentStatusRequired() {
        return !AppPreferences.get(this.getMContext()).isPrivacyAgreed();
    }

    @Override
    public void initialize() {
    }

    public String getMType() {
        return this.mType;
    }

    public void loadConsentForm(Activity activity) {
        this.showDefaultPrivacyOptionsForm(activity);
    }

    @Override
    public void showPrivacyOptionsForm(Activity activity) {
        this.showDefaultPrivacyOptionsForm(activity);
    }

    @Override
    public void loadAndShowConsentFormIfRequired(Activity activity) {
        this.showDefaultPrivacyOptionsForm(activity);
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity) {
        // getAndSet lets only the first call through. The success callback arrives about two
        // seconds later on the main thread, after any immediate initialization below.
        if (this.isConsentRequest().getAndSet(true)) return;
        ConsentManager.Companion.getHandler().postDelayed(() -> this.getRequestConsentListener().onConsentRequestSuccess(), 2000L);
        if (!this.canRequestAds()) return;
        this.initializeMobileAdsSdk();
    }

    public DefaultConsentManager(Context context) {
        super(context);
    }
}
