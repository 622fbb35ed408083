/*
 * Holds the app-wide ad consent state. Companion.initialize builds one concrete subclass by
 * reflection and stores it as the shared instance, and getINSTANCE returns it or throws if
 * initialize has not run. Subclasses drive the form flow through the abstract methods and report
 * progress to requestConsentListener. That listener refreshes the GDPR-derived flags, stores
 * agreement in AppPreferences and passes each event on to the registered listeners.
 * initializeMobileAdsSdk is latched, so the ready-to-initialize-ads event goes out at most once
 * per instance. The static isShowingPolicyDialog flag is shared across instances and the dialog,
 * so only one privacy dialog opens at a time.
 */
package com.elverel.toolkit.consent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.elverel.speedify.libs.ConsentCallback;
import com.elverel.speedify.libs.ConsentListener;
import com.elverel.speedify.libs.DebugLogger;
import com.elverel.speedify.libs.GdprChecker;
import kotlin.TuplesKt;
import com.elverel.speedify.libs.AppPreferences;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.MapsKt;

public abstract class ConsentManager {
    /**
     * Set only by Companion.initialize; a later initialize call replaces the earlier instance.
     */
    @SuppressLint(value={"StaticFieldLeak"})
    private static ConsentManager INSTANCE;
    public static final Companion Companion;
    private static final DebugLogger logCallMethod;
    private static final DebugLogger logDetailedSteps;
    private static final Handler handler;
    private static final AtomicBoolean isShowingPolicyDialog;
    /**
     * Keyed by two-letter region codes; in this class it is read only through its getters.
     */
    private static final Map<String, String> europeanList;
    private boolean isConsentStatusRequired;
    private boolean isPrivacyOptionsRequired;
    private final Context mContext;
    /**
     * Set by the base initialize(). A subclass that overrides initialize without calling super
     * leaves it false.
     */
    private final AtomicBoolean isConsentInit;
    /**
     * Marks that a consent request has started. agreePrivacy sets it, and DefaultConsentManager
     * checks it so that requestConsentInfoUpdate proceeds only once.
     */
    private final AtomicBoolean isConsentRequest;
    private final AtomicBoolean isAgreePrivacy;
    /**
     * Once set by the dialog on agreement, canRequestAdsOrForce returns true whatever
     * canRequestAds says.
     */
    private final AtomicBoolean isForceAgreePrivacy;
    /**
     * Latch for initializeMobileAdsSdk; compareAndSet lets only the first caller dispatch, even
     * across threads.
     */
    private final AtomicBoolean isConsentInitializeCalled;
    /**
     * A plain ArrayList iterated directly during dispatch, so listeners must not register or
     * unregister from inside a callback while an event is being delivered.
     */
    private final List<ConsentListener> onConsentListener;
    private final ConsentListener requestConsentListener;
    /**
     * Derived from GdprChecker in the constructor and in reloadParams. Outside a GDPR region, both
     * ad flags are true.
     */
    private boolean isGDPR;
    private boolean canShowAds;
    private boolean canShowPersonalizedAds;

    @Keep
    public static final void initialize(Context context, Class<? extends ConsentManager> clazz) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Companion.initialize(context, clazz);
    }

    public static final DebugLogger getLogCallMethod() {
        return Companion.getLogCallMethod();
    }

    public static final DebugLogger getLogDetailedSteps() {
        return Companion.getLogDetailedSteps();
    }

    public static final Map<String, String> getEuropeanList() {
        return Companion.getEuropeanList();
    }

    public static final Handler getHandler() {
        return Companion.getHandler();
    }

    public static final ConsentManager getINSTANCE() {
        return Companion.getINSTANCE();
    }

    public static final AtomicBoolean isShowingPolicyDialog() {
        return Companion.isShowingPolicyDialog();
    }

    public abstract boolean canRequestAds();

    public abstract void loadAndShowConsentFormIfRequired(Activity activity);

    public abstract void requestConsentInfoUpdate(Activity activity);

    public abstract void showPrivacyOptionsForm(Activity activity);

    static {
        Companion = new Companion();
        // The two loggers are created with different values passed to create; method-entry
        // messages go to the first and step details to the second.
        logCallMethod = DebugLogger.Companion.create(1);
        logDetailedSteps = DebugLogger.Companion.create(4);
        // Bound to the main looper, so posted work such as delayed consent callbacks and ad
        // initialization runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        isShowingPolicyDialog = new AtomicBoolean(false);
        europeanList = MapsKt.mapOf(TuplesKt.to("AT", "\u5965\u5730\u5229"), TuplesKt.to("BE", "\u6bd4\u5229\u65f6"), TuplesKt.to("BG", "\u4fdd\u52a0\u5229\u4e9a"), TuplesKt.to("CY", "\u585e\u6d66\u8def\u65af"), TuplesKt.to("HR", "\u514b\u7f57\u5730\u4e9a"), TuplesKt.to("CZ", "\u6377\u514b"), TuplesKt.to("DK", "\u4e39\u9ea6"), TuplesKt.to("EE", "\u7231\u6c99\u5c3c\u4e9a"), TuplesKt.to("FI", "\u82ac\u5170"), TuplesKt.to("FR", "\u6cd5\u56fd"), TuplesKt.to("DE", "\u5fb7\u56fd"), TuplesKt.to("GR", "\u5e0c\u814a"), TuplesKt.to("HU", "\u5308\u7259\u5229"), TuplesKt.to("IE", "\u7231\u5c14\u5170"), TuplesKt.to("IT", "\u610f\u5927\u5229"), TuplesKt.to("LV", "\u62c9\u8131\u7ef4\u4e9a"), TuplesKt.to("LT", "\u7acb\u9676\u5b9b"), TuplesKt.to("LU", "\u5362\u68ee\u5821"), TuplesKt.to("MT", "\u9a6c\u8033\u4ed6"), TuplesKt.to("NL", "\u8377\u5170"), TuplesKt.to("PL", "\u6ce2\u5170"), TuplesKt.to("PT", "\u8461\u8404\u7259"), TuplesKt.to("RO", "\u7f57\u9a6c\u5c3c\u4e9a"), TuplesKt.to("SK", "\u65af\u6d1b\u4f10\u514b"), TuplesKt.to("SI", "\u65af\u6d1b\u6587\u5c3c\u4e9a"), TuplesKt.to("ES", "\u897f\u73ed\u7259"), TuplesKt.to("SE", "\u745e\u5178"), TuplesKt.to("UK", "\u82f1\u56fd"));
    }

    public final Context getMContext() {
        return this.mContext;
    }

    public final List<ConsentListener> getOnConsentListener() {
        return this.onConsentListener;
    }

    public final ConsentListener getRequestConsentListener() {
        return this.requestConsentListener;
    }

    /**
     * Duplicates are detected with equals, so registering the same listener twice still delivers
     * each event to it once.
     */
    public final void registerConsentListener(ConsentListener listener) {
        if (!this.onConsentListener.contains(listener)) {
            this.onConsentListener.add(listener);
        }
    }

    public final void unRegisterConsentListener(ConsentCallback listener) {
        this.onConsentListener.remove(listener);
    }

    /**
     * Stores the choice and marks a request as made, then calls initializeMobileAdsSdk whatever
     * the value of agreed; the latch decides whether anything is dispatched.
     */
    public final void agreePrivacy(boolean agreed) {
        this.isConsentRequest.set(true);
        AppPreferences.get(this.mContext).setPrivacyAgreed(agreed);
        this.initializeMobileAdsSdk();
    }

    public final AtomicBoolean isAgreePrivacy() {
        return this.isAgreePrivacy;
    }

    public final AtomicBoolean isConsentInit() {
        return this.isConsentInit;
    }

    public final AtomicBoolean isConsentRequest() {
        return this.isConsentRequest;
    }

    public final AtomicBoolean isForceAgreePrivacy() {
        return this.isForceAgreePrivacy;
    }

    @Keep
    public void initialize() {
        // The previous value returned by getAndSet is ignored, so repeat calls have no further
        // effect.
        this.isConsentInit.getAndSet(true);
    }

    public final void initializeMobileAdsSdk() {
        // compareAndSet flips the latch from false to true in one step. A second call, for example
        // from a dismissed form after agreePrivacy, logs and dispatches nothing.
        if (this.isConsentInitializeCalled.compareAndSet(false, true)) {
            logCallMethod.log("PolicyManager", "initializeMobileAdsSdk", null, "\u610f\u89c1\u5f81\u6c42\u4fe1\u606f\u8bf7\u6c42 \u51c6\u5907\u521d\u59cb\u5316\u5e7f\u544aSDK");
            this.requestConsentListener.onReadyToInitializeAds();
        }
    }

    /**
     * True once the dialog has force-set agreement; otherwise the subclass's canRequestAds
     * decides.
     */
    public final boolean canRequestAdsOrForce() {
        return this.isForceAgreePrivacy.get() || this.canRequestAds();
    }

    public boolean isGDPR() {
        return this.isGDPR;
    }

    public void setGDPR(boolean isGDPR) {
        this.isGDPR = isGDPR;
    }

    public boolean getCanShowAds() {
        return this.canShowAds;
    }

    public void setCanShowAds(boolean canShowAds) {
        this.canShowAds = canShowAds;
    }

    public boolean getCanShowPersonalizedAds() {
        return this.canShowPersonalizedAds;
    }

    public void setCanShowPersonalizedAds(boolean canShowPersonalizedAds) {
        this.canShowPersonalizedAds = canShowPersonalizedAds;
    }

    public boolean isConsentStatusRequired() {
        return this.isConsentStatusRequired;
    }

    /**
     * When isGdprRegion is false, the short-circuit makes both flags true without asking the
     * checker. When it is true, both flags copy the checker's answers.
     */
    public final void reloadParams() {
        GdprChecker gdprChecker = GdprChecker.INSTANCE;
        this.setGDPR(gdprChecker.isGdprRegion());
        this.setCanShowAds(!this.isGDPR() || gdprChecker.canShowAds());
        this.setCanShowPersonalizedAds(!this.isGDPR() || gdprChecker.canShowPersonalizedAds());
    }

    public final void showDefaultPrivacyOptionsForm(Activity activity) {
        // getAndSet returns the previous value, so while a dialog is showing this returns without
        // opening another; the dismissal relay clears the flag.
        if (isShowingPolicyDialog.getAndSet(true)) {
            return;
        }
        new PrivacyOptionsDialog(activity, this).show();
    }

    /**
     * Clears only the stored agreement; the in-memory latches and flags keep their current values.
     */
    public void reset() {
        AppPreferences.get(this.mContext).setPrivacyAgreed(false);
    }

    public ConsentManager(Context mContext) {
        this.mContext = mContext;
        this.isConsentInit = new AtomicBoolean(false);
        this.isConsentRequest = new AtomicBoolean(false);
        this.isAgreePrivacy = new AtomicBoolean(false);
        this.isForceAgreePrivacy = new AtomicBoolean(false);
        this.isConsentInitializeCalled = new AtomicBoolean(false);
        this.onConsentListener = new ArrayList();
        // Relay called by subclasses and the dialog. Each method updates shared state first, then
        // forwards the same event to every registered listener in registration order.
        this.requestConsentListener = new ConsentListener(){

            @Override
            public void onReadyToInitializeAds() {
                Iterator<ConsentListener> iterator = ConsentManager.this.getOnConsentListener().iterator();
                while (iterator.hasNext()) {
                    iterator.next().onReadyToInitializeAds();
                }
            }

            @Override
            public void onConsentFormShown() {
                // Keeps the shared flag in step for forms shown by any path, not only through
                // showDefaultPrivacyOptionsForm.
                ConsentManager.Companion.isShowingPolicyDialog().set(true);
                Iterator<ConsentListener> iterator = ConsentManager.this.getOnConsentListener().iterator();
                while (iterator.hasNext()) {
                    iterator.next().onConsentFormShown();
                }
            }

            @Override
            public void onConsentFormDismissed(boolean agreed) {
                // Flags are refreshed first, so the log and the listeners notified below see
                // current values.
                ConsentManager.this.reloadParams();
                // Only agreement is stored; a decline leaves any agreement stored earlier in
                // place.
                if (agreed) {
                    AppPreferences.get(ConsentManager.this.getMContext()).setPrivacyAgreed(true);
                }
                // Clearing the flag lets showDefaultPrivacyOptionsForm open a dialog again.
                ConsentManager.Companion.isShowingPolicyDialog().set(false);
                ConsentManager.Companion.getLogDetailedSteps().log("ConsentManager", "onConsentFormDismissed", null, "\u5173\u95ed\u610f\u89c1\u5f81\u6c42\u4fe1\u606f\u8868\u5355, isGDPR:" + ConsentManager.this.isGDPR() + ", canRequestAds\uff1a" + ConsentManager.this.canRequestAds() + ", canShowAds:" + ConsentManager.this.getCanShowAds() + ", canShowPersonalizedAds:" + ConsentManager.this.getCanShowPersonalizedAds());
                // Ads are initialized before listeners hear of the dismissal; the latch keeps this
                // from dispatching a second time.
                if (ConsentManager.this.canRequestAds()) {
                    ConsentManager.this.initializeMobileAdsSdk();
                }
                Iterator<ConsentListener> iterator = ConsentManager.this.getOnConsentListener().iterator();
                while (iterator.hasNext()) {
                    iterator.next().onConsentFormDismissed(agreed);
                }
            }

            @Override
            public void onConsentRequestSuccess() {
                // Flags are refreshed before logging and notifying, as in the dismissal handler.
                ConsentManager.this.reloadParams();
                ConsentManager.Companion.getLogDetailedSteps().log("ConsentManager", "onConsentRequestSuccess", null, "\u610f\u89c1\u5f81\u6c42\u4fe1\u606f\u8bf7\u6c42 -> \u7d22\u53d6\u540c\u610f\u8072\u660e\u8cc7\u8a0a\u6210\u529f, isGDPR:" + ConsentManager.this.isGDPR() + ", canRequestAds\uff1a" + ConsentManager.this.canRequestAds() + ", canShowAds:" + ConsentManager.this.getCanShowAds() + ", canShowPersonalizedAds:" + ConsentManager.this.getCanShowPersonalizedAds() + ", \u662f\u5426\u9700\u8981\u6821\u9a8c\u8868\u5355\uff1a" + ConsentManager.this.isConsentStatusRequired());
                Iterator<ConsentListener> iterator = ConsentManager.this.getOnConsentListener().iterator();
                while (iterator.hasNext()) {
                    iterator.next().onConsentRequestSuccess();
                }
            }
        };
        // Same derivation as reloadParams, applied directly to the fields during construction.
        GdprChecker gdprChecker = GdprChecker.INSTANCE;
        this.isGDPR = gdprChecker.isGdprRegion();
        this.canShowAds = !this.isGDPR() || gdprChecker.canShowAds();
        this.canShowPersonalizedAds = !this.isGDPR() || gdprChecker.canShowPersonalizedAds();
    }

    public static final class Companion {
        public Companion() {
        }

        public final Map<String, String> getEuropeanList() {
            return europeanList;
        }

        @Keep
        public final void initialize(Context context, Class<? extends ConsentManager> clazz) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
            // The concrete manager is created through its (Context) constructor.
            ConsentManager manager = clazz.getConstructor(Context.class).newInstance(context);
            manager.initialize();
            INSTANCE = manager;
        }

        /**
         * Throws UninitializedPropertyAccessException until an initialize call has completed.
         */
        public final ConsentManager getINSTANCE() {
            ConsentManager consentManager = INSTANCE;
            if (consentManager != null) return consentManager;
            throw new UninitializedPropertyAccessException("lateinit property INSTANCE has not been initialized");
        }

        public final DebugLogger getLogCallMethod() {
            return logCallMethod;
        }

        public final DebugLogger getLogDetailedSteps() {
            return logDetailedSteps;
        }

        public final Handler getHandler() {
            return handler;
        }

        public final AtomicBoolean isShowingPolicyDialog() {
            return isShowingPolicyDialog;
        }
    }

}
