package com.elverel.speedify.libs;

/**
 * Consent form events plus the consent request and ads start events.
 */
public interface ConsentListener extends ConsentCallback {
    /**
     * Signals that ads may be initialized, apart from the consent request result.
     */
    void onReadyToInitializeAds();

    void onConsentRequestSuccess();
}
