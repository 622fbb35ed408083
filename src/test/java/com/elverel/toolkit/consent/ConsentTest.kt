/*
 * Robolectric tests of the consent flow. ConsentActivity shows PrivacyOptionsDialog 2 s after
 * launch, or at once when an agreement is stored. Accepting stores the agreement in AppPreferences
 * and then starts the class named by KEY_SPLASH_CLASS, or only finishes when none is given. Links
 * in the dialog open ConsentInfoActivity, DefaultConsentManager fans each event out to its
 * listeners, and ConsentManager picks GDPR rules by default locale. Tests that change the JVM-wide
 * locale or the manager singleton put them back, and TestSupport.reset runs after each test.
 */
package com.elverel.toolkit.consent

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.text.Spanned
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.elverel.speedify.android.R
import com.elverel.speedify.android.TestSupport
import com.elverel.speedify.android.TestSupport.app
import com.elverel.speedify.android.TestSupport.idle
import com.elverel.speedify.android.app.ui.activity.OpenSplashActivity
import com.elverel.speedify.libs.AppPreferences
import com.elverel.speedify.libs.ConsentListener
import com.elverel.toolkit.consent.ui.ConsentActivity
import com.elverel.toolkit.consent.ui.ConsentInfoActivity
import com.elverel.toolkit.widgets.NoLineUrlSpan
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    @After fun tearDown() = TestSupport.reset()

    private fun agreed() = AppPreferences.get(app).isPrivacyAgreed()

    /**
     * Clicks a view in the newest dialog, then runs pending main-looper work so the click's
     * effects land before the asserts.
     */
    private fun click(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick().also { idle() }

    private fun consent(intent: Intent = Intent(app, ConsentActivity::class.java)) =
        Robolectric.buildActivity(ConsentActivity::class.java, intent).setup().get()

    /**
     * Expected info text: the string resource rendered as HTML and flattened to plain text, as the
     * TextView shows it.
     */
    private fun html(res: Int) = HtmlCompat.fromHtml(app.getString(res), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

    private fun info(intent: Intent) = Robolectric.buildActivity(ConsentInfoActivity::class.java, intent).setup().get()
        .let { it.supportActionBar!!.title.toString() to it.findViewById<TextView>(R.id.info_text).text.toString() }

    /**
     * Logs each callback with its name into one shared list, so the order across listeners can be
     * asserted.
     */
    private class Rec(val name: String, val log: MutableList<String>) : ConsentListener {
        override fun onReadyToInitializeAds() { log += "$name ready" }
        override fun onConsentRequestSuccess() { log += "$name success" }
        override fun onConsentFormShown() { log += "$name shown" }
        override fun onConsentFormDismissed(agreed: Boolean) { log += "$name dismissed $agreed" }
    }

    @Test
    fun splashClassFlow() {
        val splash = OpenSplashActivity::class.java.name
        val intent = Intent(app, ConsentActivity::class.java).putExtra(ConsentActivity.KEY_SPLASH_CLASS, splash)
        val before = ShadowDialog.getLatestDialog()
        val start = SystemClock.uptimeMillis()
        val activity = consent(intent)
        // Subtracting the time that setup used puts the clock exactly 1999 ms after launch, so no
        // dialog is shown yet; one more ms shows it.
        idle(start + 1999 - SystemClock.uptimeMillis())
        assertSame(before, ShadowDialog.getLatestDialog())
        idle(1)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PrivacyOptionsDialog && dialog.isShowing)
        click(R.id.consent_accept)
        assertTrue(agreed())
        assertEquals(splash, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // With the stored agreement the dialog shows at once (decline here would exitProcess: not run)
        consent(intent)
        assertNotSame(dialog, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun withoutSplashClassEveryWayOutOnlyCloses() {
        // Order matters: accept runs first and stores the agreement, so the later ways find the
        // dialog already up and need no 2000 ms wait.
        val ways = listOf<(ConsentActivity) -> Unit>(
            { idle(2000); click(R.id.consent_accept) },
            { click(R.id.consent_decline) },
            { a -> a.findViewById<View>(R.id.privacy_toolbar).let { it as android.view.ViewGroup }
                .let { t -> (0 until t.childCount).map(t::getChildAt).first { it is ImageButton }.performClick() } },
            { a -> a.onBackPressedDispatcher.onBackPressed(); idle() },
        )
        for (way in ways) {
            val activity = consent()
            way(activity)
            assertTrue(activity.isFinishing)
            assertNull(shadowOf(activity).nextStartedActivity)
        }
        assertTrue(agreed())
    }

    @Test
    fun dialogLinksOpenInfoScreen() {
        val activity = consent()
        idle(2000)
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.consent_text)
        // The consent text carries NoLineUrlSpan links, expected in the order terms, then policy.
        val spans = (text.text as Spanned).let { it.getSpans(0, it.length, NoLineUrlSpan::class.java) }
        // Each click starts ConsentInfoActivity, and the started intent is launched to read its
        // title and text.
        val shown = spans.map { it.onClick(text); info(shadowOf(activity).nextStartedActivity) }
        assertEquals(listOf("Terms & Conditions" to html(R.string.app_terms_detail),
            "Privacy Policy" to html(R.string.app_policy_detail)), shown)
        val other = Intent(app, ConsentInfoActivity::class.java).putExtra(ConsentInfoActivity.KEY_INFO_TYPE, R.string.consent_text)
            .putExtra(ConsentInfoActivity.KEY_INFO_TITLE, "Consent")
        assertEquals("Consent" to html(R.string.consent_text), info(other))
    }

    @Test
    fun managerListenersDialogsAndAgreement() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = DefaultConsentManager(app)
        val log = mutableListOf<String>()
        val a = Rec("A", log)
        // A is registered twice, yet the log has A once per event, so a repeated registration is
        // ignored.
        listOf(a, Rec("B", log), a).forEach(manager::registerConsentListener)
        manager.showDefaultPrivacyOptionsForm(activity)
        // A second call while the dialog is up shows no second dialog.
        manager.showDefaultPrivacyOptionsForm(activity)
        idle()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // Back leaves the dialog open: only its buttons close it, each reporting the choice.
        ShadowDialog.getLatestDialog().onBackPressed()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        click(R.id.consent_decline)
        // After a decline, even the forcing check refuses ads.
        assertFalse(manager.canRequestAdsOrForce())
        manager.showDefaultPrivacyOptionsForm(activity)
        idle()
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        click(R.id.consent_accept)
        manager.agreePrivacy(true)
        manager.requestConsentInfoUpdate(activity)
        idle(2000)
        // Each event reaches A and then B, in registration order; "ready" comes before "dismissed
        // true", and no success callback is expected.
        assertEquals(listOf("A shown", "B shown", "A dismissed false", "B dismissed false", "A shown", "B shown",
            "A ready", "B ready", "A dismissed true", "B dismissed true"), log)
        // reset drops only the stored agreement; the dialog's forced agreement stays
        manager.reset()
        assertFalse(agreed() || manager.canRequestAds())
        assertTrue(manager.canRequestAdsOrForce())
    }

    @Test
    fun reloadParamsFollowsRegion() {
        // The default locale is JVM-wide, so it is restored in finally for later tests.
        val saved = Locale.getDefault()
        try {
            val manager = ConsentManager.getINSTANCE()
            Locale.setDefault(Locale.GERMANY)
            manager.reloadParams()
            // Germany is under GDPR, and without a stored agreement no ads are allowed.
            assertTrue(manager.isGDPR)
            assertFalse(manager.canShowAds || manager.canShowPersonalizedAds)
            AppPreferences.get(app).setPrivacyAgreed(true)
            Locale.setDefault(Locale.UK)
            manager.reloadParams()
            // The UK also counts as GDPR, and with an agreement both kinds of ads are allowed.
            assertTrue(manager.isGDPR && manager.canShowAds && manager.canShowPersonalizedAds)
            AppPreferences.get(app).setPrivacyAgreed(false)
            Locale.setDefault(Locale.US)
            manager.reloadParams()
            assertFalse(manager.isGDPR)
            // Outside GDPR, both kinds of ads are allowed without an agreement.
            assertTrue(manager.canShowAds && manager.canShowPersonalizedAds)
        } finally {
            Locale.setDefault(saved)
        }
    }

    @Test
    fun instanceBeforeInitializeThrows() {
        // The static singleton is saved and put back, so later tests keep the initialized manager.
        val field = ConsentManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        val saved = field.get(null)
        try {
            field.set(null, null)
            // A null INSTANCE is expected to raise Kotlin's lateinit error rather than return
            // null.
            assertThrows(UninitializedPropertyAccessException::class.java) { ConsentManager.getINSTANCE() }
            ConsentManager.initialize(app, DefaultConsentManager::class.java)
            assertTrue(ConsentManager.getINSTANCE() is DefaultConsentManager)
        } finally {
            field.set(null, saved)
        }
    }
}
