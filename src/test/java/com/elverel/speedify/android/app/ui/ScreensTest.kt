/*
 * Drives the app's screens under Robolectric and checks what each shows, which activity each
 * control opens, and how timed work behaves. Activities are built with setup(), which runs create,
 * start and resume. Launched activities are read back from the shadow's queue of started intents,
 * one per next() call, and are replayed into start() when the following screen has to run.
 * Animations and debounces advance only through idle(), which moves the main looper's clock; the
 * choreographer is paused where frame timing matters. Hooks, a BaseActivity subclass, records the
 * order in which BaseActivity calls its hooks.
 */
package com.elverel.speedify.android.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.elverel.speedify.android.MainActivity
import com.elverel.speedify.android.TestSupport
import com.elverel.speedify.android.TestSupport.app
import com.elverel.speedify.android.TestSupport.idle
import com.elverel.speedify.android.app.ui.activity.*
import com.elverel.speedify.libs.*
import com.elverel.toolkit.widgets.NoLineUrlSpan
import com.elverel.vnsdk.core.ConnectionStatus
import com.elverel.vnsdk.core.VpnStatus
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Runs after every test so settings, VPN state and singletons from one screen test do not
     * reach the next.
     */
    @After fun tearDown() = TestSupport.reset()

    /**
     * setup() takes the activity through create, start, resume and becoming visible. A null intent
     * starts it with a default one.
     */
    private fun <T : Activity> start(c: Class<T>, i: Intent? = null): T = Robolectric.buildActivity(c, i).setup().get()
    /**
     * Removes and returns the oldest intent the activity started, so each call consumes one.
     * Returns null once none are left.
     */
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity
    private fun opened(a: Activity) = next(a)?.component?.className
    /**
     * A Toolbar's navigation button is its ImageButton child, and the first one found is clicked.
     */
    private fun nav(t: Toolbar) = (0 until t.childCount).map(t::getChildAt).first { it is ImageButton }.performClick()
    /**
     * A depth-first search that checks the view itself, then each child in order, and returns the
     * first instance of the class, or null if there is none.
     */
    private fun <T : View> find(v: View, c: Class<T>): T? = if (c.isInstance(v)) c.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), c) } }

    @Test fun termsAgreeThenSplash() {
        ShadowChoreographer.setPaused(true) // frames advance the clock only through idle()
        val a = start(TermsActivity::class.java)
        val tv = a.getBinding().termsText
        // The terms text holds exactly two links. Each must be a NoLineUrlSpan, and clicking it
        // must open LocalPolicyActivity; opened() consumes the intent, so each pass checks its own
        // start.
        val spans = (tv.text as Spanned).getSpans(0, tv.text.length, URLSpan::class.java)
        assertEquals(2, spans.size)
        for (s in spans) {
            assertTrue(s is NoLineUrlSpan)
            s.onClick(tv)
            assertEquals(LocalPolicyActivity::class.java.name, opened(a))
        }
        a.getBinding().agreeBtn.performClick()
        // Agreeing stores terms_agreed in the package's default-named shared preferences.
        assertTrue(app.getSharedPreferences(app.packageName + "_preferences", 0).getBoolean("terms_agreed", false))
        // The splash is started from the intent that the terms screen launched.
        val splash = start(OpenSplashActivity::class.java, next(a))
        assertTrue(a.isFinishing)
        // After one 16 ms frame the progress has moved a little, to between 4 and 50. Four more
        // seconds bring it to 100 and start MainActivity.
        idle(16)
        assertTrue(splash.progressView.progress in 4..50)
        idle(4000)
        assertEquals(100, splash.progressView.progress)
        assertEquals(MainActivity::class.java.name, opened(splash))
        // A second call to toHomeActivity starts nothing more, so the jump to home happens only
        // once.
        splash.toHomeActivity()
        assertNull(next(splash))
        assertTrue(splash.isFinishing)
        // A splash left mid-animation opens nothing.
        val left = Robolectric.buildActivity(OpenSplashActivity::class.java).setup()
        // Here the splash is destroyed after one frame, well before the 4 s run out.
        idle(16); left.pause().stop().destroy(); idle(4000)
        assertNull(next(left.get()))
    }

    @Test fun settings() {
        val a = start(SettingsActivity::class.java)
        val b = a.getBinding()
        // The contact row and the feedback row each send an ACTION_SENDTO mail intent to the same
        // address, with their own subject and body.
        for ((v, subject, body) in listOf(Triple(b.settingContactContent, "Contact Title", "Contact Content"),
                Triple(b.settingSupportView, "Feedback title", "Feedback Content"))) {
            v.performClick()
            val i = next(a)
            assertEquals(listOf(Intent.ACTION_SENDTO, "mailto:contact@mail.example", subject, body),
                listOf(i.action, i.dataString, i.getStringExtra(Intent.EXTRA_SUBJECT), i.getStringExtra(Intent.EXTRA_TEXT)))
        }
        // Sharing goes through a chooser, and the app's share line sits in the text of the wrapped
        // intent.
        b.settingShareContent.performClick()
        val share = next(a)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("Nimbus Link - Fast, Free, Safety",
            (share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java))!!.getStringExtra(Intent.EXTRA_TEXT))
        // The terms row opens nothing here.
        a.findViewById<View>(IdRes.setting_term_view).performClick()
        assertNull(next(a))
        // Debounced click: a second tap within 500 ms is dropped.
        b.settingAboutContent.performClick()
        b.settingAboutContent.performClick()
        assertEquals(AboutActivity::class.java.name, opened(a))
        assertNull(next(a))
        // Once 500 ms of simulated time have passed, the debounce window is over and a tap opens
        // About again.
        idle(500)
        b.settingAboutContent.performClick()
        assertEquals(AboutActivity::class.java.name, opened(a))
        // The policy row opens the same local page as the links on the terms screen.
        a.findViewById<View>(IdRes.setting_policy_view).performClick()
        assertEquals(LocalPolicyActivity::class.java.name, opened(a))
        b.settingClose.performClick()
        assertTrue(a.isFinishing)
    }

    @Test fun pages() {
        val about = start(AboutActivity::class.java)
        assertEquals("Version 1.0.8", about.getViewBinding().aboutAppVersion.text)
        // About closes on a click on its toolbar, while the two web pages below close through the
        // toolbar's navigation button.
        about.getViewBinding().liveToolbar.performClick()
        assertTrue(about.isFinishing)
        val vpn = start(AboutVpnActivity::class.java)
        // Each web page loads a bundled asset, read back through the WebView shadow's last loaded
        // URL.
        assertEquals("file:///android_asset/about.html", shadowOf(vpn.getViewBinding().policyWebView).lastLoadedUrl)
        nav(vpn.getViewBinding().liveToolbar)
        assertTrue(vpn.isFinishing)
        val policy = start(LocalPolicyActivity::class.java)
        assertEquals("file:///android_asset/localPolicy.html", shadowOf(policy.getViewBinding().policyWebView).lastLoadedUrl)
        nav(policy.getViewBinding().liveToolbar)
        assertTrue(policy.isFinishing)
    }

    @Test fun profileInstallDays() {
        // The install time is set 3 days and 1 hour back. The hour keeps the elapsed time clear of
        // the 3-day boundary, so the count reads 3 days.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis() - 3 * 86_400_000L - 3_600_000L
        val a = start(ProfileActivity::class.java)
        assertEquals("3 days", a.getBinding().installDayText.text.toString())
        a.getBinding().goBoosterButton.performClick()
        assertEquals(BoosterScanActivity::class.java.name, opened(a))
    }

    @Test fun boosterScan() {
        // With frames paused, the animation advances only as far as idle() moves the clock.
        ShadowChoreographer.setPaused(true)
        val a = start(BoosterScanActivity::class.java)
        val b = a.getViewBinding()
        // The background colour is read from the root's ColorDrawable, which the scan animates.
        fun bg() = (b.root.background as ColorDrawable).color
        idle(16)
        assertEquals(app.getColor(ColorRes.optNetColorStart), bg())
        // A back press during the scan is swallowed and the screen stays open.
        a.onBackPressedDispatcher.onBackPressed()
        assertFalse(a.isFinishing)
        // At 2.5 s the text reads 50% or 51%, which allows one frame of slack on the halfway
        // point.
        idle(2500)
        assertTrue(Regex("Scanning… 5[01]%").matches(b.progressText.text))
        // By 5 s the scan has finished: end colour and success text are shown, but no result
        // screen is open yet.
        idle(2500)
        assertEquals(app.getColor(ColorRes.optNetColorEnd), bg())
        assertEquals(app.getString(StringRes.opt_progress_success), b.progressText.text.toString())
        assertNull(next(a))
        // Half a second later the result screen opens and the scan finishes. A further second of
        // idling starts nothing else.
        idle(500)
        assertEquals(BoosterResultActivity::class.java.name, opened(a))
        assertTrue(a.isFinishing)
        idle(1000)
        assertNull(next(a))
        // Destroyed mid-scan (as on rotation), a scan opens nothing.
        val gone = Robolectric.buildActivity(BoosterScanActivity::class.java).setup()
        // The scan is destroyed one second in. Idling past the point where it would have ended
        // must still start nothing.
        idle(1000); gone.pause().stop().destroy(); idle(1000)
        assertNull(next(gone.get()))
    }

    @Test fun boosterResult() {
        val off = start(BoosterResultActivity::class.java)
        val none = app.getString(StringRes.text_vpn_not_connect)
        // With no VPN connection, all three lines show the not-connected text.
        assertEquals(listOf(none, none, none), off.getViewBinding().run { listOf(speedText, videoText, statusText) }.map { it.text.toString() })
        // Marking the VPN connected and the active network as Wi-Fi makes the result screen read
        // the Wi-Fi link speed.
        VpnStatus.updateStateString("CONNECTED", "", 0, ConnectionStatus.LEVEL_CONNECTED)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // Each pair tests a boundary: 99 gives 360, 100 gives 720, 400 gives 1080 and 1080 gives
        // 4K. A fresh activity is started for each speed so it reads the Wi-Fi info set just
        // before it.
        for ((link, label) in listOf(99 to "360", 100 to "720", 400 to "1080", 1080 to "4K")) {
            val wifi = ShadowWifiInfo.newInstance().also { shadowOf(it).setLinkSpeed(link) }
            shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(wifi)
            val on = start(BoosterResultActivity::class.java)
            assertEquals("Video quality: $label", on.getViewBinding().videoText.text.toString())
            assertNotEquals(none, on.getViewBinding().statusText.text.toString())
        }
    }

    @Test fun appLists() {
        // Each of the three list screens shows one row per entry in its icon array. The second row
        // shows the second name and icon, and tapping that row finishes the screen.
        for ((c, names, icons) in listOf(Triple(GameServersActivity::class.java, ArrayRes.apps_game, ArrayRes.apps_game_icon),
                Triple(SocialServersActivity::class.java, ArrayRes.apps_social, ArrayRes.apps_social_icon),
                Triple(StreamServersActivity::class.java, ArrayRes.apps_stream, ArrayRes.apps_stream_icon))) {
            val a = start(c)
            val list = find(a.window.decorView, RecyclerView::class.java)!!
            val icon = a.resources.obtainTypedArray(icons)
            assertEquals(icon.length(), list.adapter!!.itemCount)
            // getChildAt(1) is the second laid-out row, which matches index 1 of both arrays while
            // the list sits at its top.
            val row = list.getChildAt(1)
            assertEquals(a.resources.getStringArray(names)[1], row.findViewById<TextView>(IdRes.item_app_name).text)
            assertEquals(icon.getResourceId(1, 0), shadowOf(row.findViewById<ImageView>(IdRes.item_app_icon).drawable).createdFromResId)
            row.performClick()
            assertTrue(a.isFinishing)
        }
    }

    @Test fun frontOnlyAndDoubleBack() {
        // Only created, not started, so the activity is not in front.
        val c = Robolectric.buildActivity(AboutActivity::class.java).create()
        val a = c.get()
        var calls = 0
        // With frontOnly set and the activity not resumed, nothing starts and the callback does
        // not run. Without frontOnly, the start and the callback happen regardless.
        a.toActivity(ProfileActivity::class, frontOnly = true) { calls++ }
        assertNull(next(a))
        a.toActivity(ProfileActivity::class) { calls++ }
        assertEquals(ProfileActivity::class.java.name, opened(a))
        // Once the activity is resumed, frontOnly no longer blocks the start. The callback has now
        // run twice.
        c.start().resume()
        a.toActivity(ProfileActivity::class, frontOnly = true) { calls++ }
        assertEquals(ProfileActivity::class.java.name, opened(a))
        assertEquals(2, calls)
        // A second press within 5 s runs the callback; every press restarts the window.
        val presses = listOf(0L, 5000L, 4900L).map {
            // Each press first moves the last-press time back by the listed amount. The first
            // press shows the toast. The next comes 5000 ms after it, outside the window, so it
            // shows the toast again and restarts the window. The third comes 4900 ms later, inside
            // the window, and runs the callback, taking calls from 2 to 3.
            a.lastBackPressTime -= it
            // Clearing toasts first makes a press that shows none read as null.
            ShadowToast.reset()
            a.doubleBackToFinish { calls++ }
            ShadowToast.getTextOfLatestToast() to calls
        }
        val toast = "Press again to exit"
        assertEquals(listOf(toast to 2, toast to 2, null to 3), presses)
    }

    // The order each screen's comments rely on (e.g. list filled before the adapter, animator before onAfterInit).
    @Test fun hookOrder() = assertEquals("before value content service data view event toolbar initData after",
        start(Hooks::class.java).hooks.joinToString(" "))

    /**
     * Inflates the About layout and appends a name from each override, so the list holds the names
     * in the order BaseActivity calls them.
     */
    class Hooks : BaseActivity() {
        // The constructor creates this list before onCreate calls any hook.
        val hooks = mutableListOf<String>()
        // Recorded as content, since inflation happens when BaseActivity asks for the layout.
        override fun getBinding() = AboutBinding.inflate(layoutInflater).also { hooks += "content" }
        override fun onInitValue(savedInstanceState: Bundle?) { hooks += "value" }
        override fun onInitService(savedInstanceState: Bundle?) { hooks += "service" }
        override fun onInitData(savedInstanceState: Bundle?) { hooks += "data" }
        override fun onInitView() { hooks += "view" }
        override fun onInitEvent() { hooks += "event" }
        override fun onInitToolBar() { hooks += "toolbar" }
        override fun initData() { hooks += "initData" }
        override fun onBeforeInit() { hooks += "before" }
        override fun onAfterInit() { hooks += "after" }
    }
}
