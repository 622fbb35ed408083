/*
 * Connects the shared consent dialog to a ConsentManager. Showing and dismissing the dialog update
 * the shared showing flag and the stored agreement, then forward the event to the manager's relay
 * listener. On agreement it also sets the manager's force flag. Ad initialization is posted to the
 * main handler, so it runs after the current dismissal handling finishes.
 */
package com.elverel.toolkit.consent;

import android.app.Activity;
import android.os.Handler;

import com.elverel.speedify.libs.AppPreferences;
import com.elverel.toolkit.consent.ui.ConsentDialog;

public final class PrivacyOptionsDialog extends ConsentDialog {
    public final ConsentManager consentManager;

    @Override
    public void onConsentFormShown() {
        ConsentManager.Companion.isShowingPolicyDialog().set(true);
        this.consentManager.getRequestConsentListener().onConsentFormShown();
    }

    @Override
    public void onConsentFormDismissed(boolean agreed) {
        // Agreement is stored before canRequestAds is checked, so with DefaultConsentManager an
        // agreeing dismissal always queues initialization. When dismissal runs on the main thread,
        // the relay call below initializes first, and the posted call finds the latch already set.
        if (agreed) {
            AppPreferences.get(this.consentManager.getMContext()).setPrivacyAgreed(true);
            this.consentManager.isForceAgreePrivacy().set(true);
        }
        if (this.consentManager.canRequestAds()) {
            Handler handler = ConsentManager.Companion.getHandler();
            handler.post(() -> PrivacyOptionsDialog.initializeAds(this.consentManager));
        }
        this.consentManager.getRequestConsentListener().onConsentFormDismissed(agreed);
    }

    public PrivacyOptionsDialog(Activity activity, ConsentManager consentManager) {
        super(activity);
        this.consentManager = consentManager;
    }

    public static final void initializeAds(ConsentManager consentManager) {
        consentManager.initializeMobileAdsSdk();
    }

}
