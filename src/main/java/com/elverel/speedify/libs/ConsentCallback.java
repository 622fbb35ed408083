package com.elverel.speedify.libs;

/**
 * Events of a consent form.
 */
public interface ConsentCallback {
    void onConsentFormShown();

    /**
     * Reported when the form closes; agreed carries the user's answer.
     */
    void onConsentFormDismissed(boolean agreed);
}
