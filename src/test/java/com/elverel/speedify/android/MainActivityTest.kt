/*
 * Drives MainActivity under Robolectric through its connect and disconnect paths, covering the
 * first screen's texts and the limited-area, privacy and VPN-permission prompts. It also checks
 * the no-network toast, the countdown and timeouts, the disconnect prompt, the session limit, the
 * menus, the reconnect event, and the report and booster screens. Each test calls open before the
 * activity is built, taps through tap and answers dialogs through press. Time moves through
 * TestSupport.idle. tearDown destroys the current activity and then calls TestSupport.reset.
 */
package com.elverel.speedify.android

import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.elverel.speedify.android.app.ui.activity.AboutVpnActivity
import com.elverel.speedify.android.app.ui.activity.BoosterResultActivity
import com.elverel.speedify.android.app.ui.activity.ReportActivity
import com.elverel.speedify.android.app.ui.activity.SettingsActivity
import com.elverel.speedify.libs.AppPreferences
import com.elverel.speedify.libs.ColorRes
import com.elverel.speedify.libs.CountryUtils
import com.elverel.speedify.libs.DrawableRes
import com.elverel.speedify.libs.IdRes
import com.elverel.speedify.libs.ServerStore
import com.elverel.speedify.libs.getColorCompat
import com.elverel.toolkit.config.Configs
import com.elverel.toolkit.config.ISPKV
import com.elverel.toolkit.core.FlowBus
import com.elverel.vnsdk.core.OpenVPNService
import com.elverel.vnsdk.core.VpnEngine
import com.elverel.vnsdk.core.VpnProfileManager
import com.elverel.vnsdk.core.VpnStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

// The app's own System.currentTimeMillis calls follow Robolectric's clock only when instrumented.
@Config(instrumentedPackages = ["com.elverel"])
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Set by open; tearDown checks it first, since reading an unset lateinit throws and a test may
     * fail before open runs.
     */
    private lateinit var c: ActivityController<MainActivity>
    /**
     * a and b are getters, so after c is reassigned they read the new activity and its binding.
     */
    private val a get() = c.get()
    private val b get() = a.getBinding()

    @After
    fun tearDown() {
        if (::c.isInitialized) c.pause().stop().destroy()
        TestSupport.reset()
    }

    private fun open(agreed: Boolean = true) {
        // Stored before the activity is built; with agreed = false the first tap shows the privacy
        // dialog.
        AppPreferences.get(TestSupport.app).setPrivacyAgreed(agreed)
        // A null prepare result makes VpnService.prepare return null, the sign that VPN permission
        // is already held, so a tap needs no consent screen.
        ShadowVpnService.setPrepareResult(null)
        TestSupport.bindVpnService()
        c = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    // The big button ignores taps within 500 ms of the last one.
    private fun tap() {
        // 600 ms clears that window, so tap(); tap() gives two accepted taps.
        TestSupport.idle(600)
        b.mainAnimLayout.performClick()
    }

    /**
     * Checks the latest dialog's button label before clicking, so a different dialog on top fails
     * the test instead of being pressed.
     */
    private fun press(which: Int, label: String) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).run { assertEquals(label, text); performClick() }
        TestSupport.idle()
    }

    // AppPreferences' store (ISPKV.INSTANCE may still hold an earlier test's Application)
    private val prefs get() = ISPKV.create(TestSupport.app, "_preferences")
    private fun state() = b.statusText.text.toString()
    /**
     * nextStartedActivity removes the intent it returns, so each call gives the next one, and null
     * once none is left.
     */
    private fun started() = shadowOf(a).nextStartedActivity?.component?.className
    private fun res(v: ImageView) = shadowOf(v.drawable).createdFromResId
    private fun toast(text: String) = assertEquals(text, ShadowToast.getTextOfLatestToast())

    @Test
    fun initialTexts() {
        open()
        val s = ServerStore.getSelected()
        // The flag and name follow whatever server ServerStore holds, not a fixed country.
        assertEquals(CountryUtils.countryFlagRes(s.country), res(b.countryFlag))
        assertEquals(listOf(CountryUtils.countryName(s.country), "DISCONNECTED", "One tap to connect", "00:00:00"),
            listOf(b.countryName, b.statusText, b.tapHintText, b.connectTimeText).map { it.text.toString() })
        assertNull(started())
    }

    @Test
    fun limitedAreaShowsConnectErrorUnlessAllowed() {
        // Written into AppPreferences' store before open, so the first tap meets the limited-area
        // dialog.
        prefs.put("area_limited", true)
        open(); tap()
        press(BUTTON_NEGATIVE, "I KNOW")
        assertEquals("DISCONNECTED", state())
        prefs.put("area_allowed", true)
        tap()
        assertEquals("CONNECTING", state())
    }

    @Test
    fun privacyPromptDenyThenAllow() {
        open(agreed = false); tap()
        // Denying stays disconnected and shows the re-allow toast; allowing stores the agreement
        // and connects by the time press has idled.
        press(BUTTON_NEGATIVE, "DENY")
        toast("To use the connect feature,click the  connect button to re-allow VPN service permissions")
        assertEquals("DISCONNECTED", state())
        tap(); press(BUTTON_POSITIVE, "ALLOW")
        assertTrue(AppPreferences.get(a).isPrivacyAgreed())
        assertEquals("CONNECTED", state())
    }

    @Test
    fun noNetworkToast() {
        open()
        // The shadow ConnectivityManager now reports no active network, so the tap ends at a
        // toast.
        shadowOf(a.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        tap()
        toast("you have no internet connection")
        assertEquals("DISCONNECTED", state())
    }

    @Test
    fun vpnConsentRefusedThenGranted() {
        // A non-null prepare result makes each tap start the consent activity for a result. The
        // first is answered RESULT_CANCELED, which gives the failure toast, and the second
        // RESULT_OK, which moves the state to CONNECTING.
        open(); ShadowVpnService.setPrepareResult(Intent())
        for (result in listOf(Activity.RESULT_CANCELED, Activity.RESULT_OK)) {
            tap(); shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, result, null)
        }
        toast("Authorization failed. Please re-authorize")
        assertEquals("CONNECTING", state())
    }

    @Test
    fun connectShowsCountdownThenConnectedAndReport() {
        open(); tap()
        assertEquals("CONNECTING", state())
        // the countdown starts at 30 s (the clock may have moved a few ms)
        assertTrue(b.connectTimeText.text.toString() in setOf("00:00:30", "00:00:29"))
        TestSupport.idle()
        assertTrue(VpnStatus.isVpnActive())
        assertEquals("CONNECTED", state())
        assertEquals(getColorCompat(a, ColorRes.colorPositive), b.statusText.currentTextColor)
        // The report screen has not started 400 ms after connecting but has by 1000 ms, when the
        // session clock reads one second.
        TestSupport.idle(400)
        assertNull(started())
        TestSupport.idle(600)
        assertEquals("00:00:01", b.connectTimeText.text.toString())
        assertEquals(ReportActivity::class.java.name, started())
    }

    // Leaving the app destroys the screen and its view-model store; the tunnel stays up.
    @Test
    fun reopenedMainScreenShowsTunnelState() {
        open(); tap(); TestSupport.idle(600)
        c.pause().stop().destroy()
        c = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals("CONNECTED", state())
        c.pause().stop().destroy()
        // The destroyed activity serves only as a Context here; the next fresh screen shows
        // DISCONNECTED.
        VpnProfileManager.markDisconnected(a)
        c = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals("DISCONNECTED", state())
    }

    @Test
    fun silentEngineTimesOutAt28sAndRefusedAttemptFails() {
        // ConnectPolicy allows an attempt while attempts < limit: with a limit of 1,
        // allow(configs, 0) is true and allow(configs, 1) is false.
        ISPKV.INSTANCE.put(Configs.KEY_MAX_CONNECT_ATTEMPTS, 1)
        open(); tap()
        // The engine never comes up: drop what it has posted.
        (VpnEngine::class.java.getDeclaredField("handler").apply { isAccessible = true }.get(null) as Handler).removeCallbacksAndMessages(null)
        // Brackets the 28 s timeout: still connecting at 27.9 s, failed at 28.1 s. The lookup
        // above needs VpnEngine's handler to be a static field, since get(null) reads it.
        TestSupport.idle(27_900)
        assertEquals("CONNECTING", state())
        TestSupport.idle(200)
        assertEquals("CONNECT FAIL", state())
        assertEquals(ReportActivity::class.java.name, started())
        // The second attempt is over the limit: refused, it fails after 4-8 s.
        tap(); TestSupport.idle(3_900)
        // 3.9 s is under the shortest delay, and 3.9 + 4.2 = 8.1 s is past the longest, so these
        // checks hold for any delay drawn in the 4-8 s window.
        assertEquals("CONNECTING", state())
        TestSupport.idle(4_200)
        assertEquals("CONNECT FAIL", state())
        assertEquals(ReportActivity::class.java.name, started())
    }

    @Test
    fun tapWhileConnectingStopsAtOnce() {
        // A limit of 0 refuses even the first attempt, since 0 < 0 is false. The second tap stops
        // it at once and opens the report screen. 10 s of idling, past any 4-8 s delay, leaves it
        // DISCONNECTED.
        ISPKV.INSTANCE.put(Configs.KEY_MAX_CONNECT_ATTEMPTS, 0)
        open(); tap(); tap()
        assertEquals("DISCONNECTED", state())
        assertEquals(ReportActivity::class.java.name, started())
        TestSupport.idle(10_000)
        assertEquals("DISCONNECTED", state())
    }

    @Test
    fun disconnectAsksFromButtonAndIntent() {
        // started() here drains the report intent from connecting, so the last check sees only the
        // one sent on disconnect.
        open(); tap(); TestSupport.idle(600); started()
        tap(); press(BUTTON_NEGATIVE, "CANCEL")
        assertEquals("CONNECTED", state())
        // An intent with the package name plus .VN_DISCONNECT as its action brings up the same
        // confirm dialog as a tap.
        c.newIntent(Intent("${a.packageName}.VN_DISCONNECT"))
        press(BUTTON_POSITIVE, "SURE")
        assertEquals("DISCONNECTED", state())
        assertFalse(VpnStatus.isVpnActive())
        assertEquals(ReportActivity::class.java.name, started())
    }

    @Test
    fun trafficStopsSessionAfterItsLimit() {
        open(); tap()
        // Still connected 4 minutes in and disconnected after 21 minutes in all, so the session's
        // limit lies between the two.
        TestSupport.idle(4 * 60_000L)
        assertEquals("CONNECTED", state())
        TestSupport.idle(17 * 60_000L)
        assertEquals("DISCONNECTED", state())
    }

    @Test
    fun menuAndToolbarOpenScreens() {
        open()
        shadowOf(a).clickMenuItem(IdRes.action_help)
        assertEquals(AboutVpnActivity::class.java.name, started())
        shadowOf(a).clickMenuItem(IdRes.action_report)
        assertEquals(ReportActivity::class.java.name, started())
        // Clicks the toolbar's first ImageButton child; first throws NoSuchElementException if the
        // toolbar has none.
        b.liveToolbar.children.first { it is ImageButton }.performClick()
        assertEquals(SettingsActivity::class.java.name, started())
    }

    @Test
    fun reconnectEventConnects() {
        open()
        FlowBus.getOrCreateBus<Boolean>("KEY_EVENT_SERVER_RECONNECT").post(a.lifecycleScope, true)
        TestSupport.idle()
        assertEquals("CONNECTED", state())
    }

    @Test
    fun reportAndBoosterShowServerStateAndSpeeds() {
        open(); tap(); TestSupport.idle(600)
        val r = Robolectric.buildActivity(ReportActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val booster = Robolectric.buildActivity(BoosterResultActivity::class.java).setup().get()
        val rb = r.getBinding()
        val s = ServerStore.getSelected()
        assertEquals(listOf(CountryUtils.countryFlagRes(s.country), CountryUtils.countryName(s.country), s.city, getColorCompat(r, ColorRes.colorPositive)),
            listOf(res(rb.countryFlagImage), rb.countryNameText.text.toString(), rb.cityText.text.toString(), rb.connectStateText.currentTextColor))
        assertEquals(DrawableRes.ic_report_on to "Connection successful", res(rb.reportStateImage) to rb.connectStateText.text.toString())
        // The expected texts come from humanReadableByteCount(n, true, resources), so no unit
        // string is hard-coded: download shows 2000, and upload and the booster screen show 1000.
        VpnStatus.updateByteCount(0, 0)
        VpnStatus.updateByteCount(4000, 2000)
        TestSupport.idle()
        val speed = { n: Long -> OpenVPNService.humanReadableByteCount(n, true, r.resources) }
        assertEquals(listOf(speed(2000), speed(1000), speed(1000)),
            listOf(rb.downloadSpeedText, rb.uploadSpeedText, booster.getViewBinding().speedText).map { it.text.toString() })
        // After the disconnect is confirmed and 800 ms pass, the report screen shows the off icon
        // and Proxy Disconnected in colorNegative, with a zero download speed.
        tap(); press(BUTTON_POSITIVE, "SURE")
        TestSupport.idle(800)
        assertEquals(listOf(DrawableRes.ic_report_off, "Proxy Disconnected", getColorCompat(r, ColorRes.colorNegative), "0 kbit/s"),
            listOf(res(rb.reportStateImage), rb.connectStateText.text.toString(), rb.connectStateText.currentTextColor, rb.downloadSpeedText.text.toString()))
    }
}
