/*
 * Robolectric tests for startup, typed storage, install-referrer parsing, crypto helpers and
 * rating-bar math. Two tests go through the shared ISPKV.INSTANCE store, so TestSupport.reset
 * restores state after each test.
 */
package com.elverel.toolkit

import android.content.ContextWrapper
import android.os.Bundle
import android.util.Base64
import android.view.MotionEvent
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.elverel.speedify.android.TestSupport
import com.elverel.speedify.android.TestSupport.app
import com.elverel.toolkit.config.*
import com.elverel.toolkit.extends_.*
import com.elverel.toolkit.usecase.ISetupInitializer
import com.elverel.toolkit.widgets.ratingbar.PartialView
import com.elverel.toolkit.widgets.ratingbar.RatingBarUtils
import com.tencent.mmkv.MMKV
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToolkitTest {
    @After fun tearDown() = TestSupport.reset()

    data class Item(val name: String = "", val n: Int = 0)

    /**
     * Fake referrer client that is always ready, ignores connection start, and records whether the
     * referrer was read and whether the connection was ended.
     */
    class Client(private val referrer: String?) : InstallReferrerClient() {
        var read = false
        var ended = false
        override fun isReady() = true
        override fun startConnection(l: InstallReferrerStateListener) = Unit
        override fun endConnection() { ended = true }
        override fun getInstallReferrer() =
            ReferrerDetails(Bundle().apply { putString("install_referrer", referrer) }).also { read = true }
    }

    @Test fun setupFindsApplicationThroughWrappersAndInitializesStores() {
        // Clears MMKV's private static root, so openMMKV below succeeds only if initialize set it
        // again.
        MMKV::class.java.getDeclaredField("rootDir").apply { isAccessible = true }.set(null, null)
        // Starts the store on another file, so the check below shows that initialize replaced it
        // with the "_preferences" one.
        ISPKV.INSTANCE = ISPKV.create(app, "_other")
        ISetupInitializer().initialize(ContextWrapper(ContextWrapper(app)))
        assertSame(app, ISetupInitializer.APPLICATION)
        IMMKV.openMMKV("test")
        ISPKV.INSTANCE.put("k", 7)
        assertEquals(7, app.getSharedPreferences(app.packageName + "_preferences", 0).getInt("k", 0))
        // The base context is not the Application, so unwrapping ends on another context and the
        // cast is expected to fail.
        assertThrows(ClassCastException::class.java) { ISetupInitializer().initialize(ContextWrapper(app.baseContext)) }
    }

    @Test fun ispkvStoresByDefaultTypeAndObjectsAsJson() {
        val kv = ISPKV.create(app, "_preferences")
        val defaults = listOf("d", 1, 1f, 1L, true, setOf("d"), Item())
        // Nothing is written yet, so each read gives back its default, and the default's type
        // picks how the key is read.
        assertEquals(defaults, defaults.mapIndexed { i, v -> kv["k$i", v] })
        val values = listOf("s", 2, 2.5f, 3L, false, setOf("a", "b"), Item("x", 4))
        values.forEachIndexed { i, v -> kv.put("k$i", v) }
        assertEquals(values, defaults.mapIndexed { i, v -> kv["k$i", v] })
        assertEquals("{\"name\":\"x\",\"n\":4}", app.getSharedPreferences(app.packageName + "_preferences", 0).getString("k6", null))
    }

    @Test fun referrerChannelRules() {
        val configs = Configs.getInstance(app)
        // Expected channels: fb4a outranks gclid, and gclid outranks youtubeads. A "(not set)"
        // form loses its parentheses and gains "/fb" when facebook.com appears. Organic, empty or
        // null referrers give an empty channel.
        mapOf(
            "gclid&fb4a" to "fb4a", "gclid&youtubeads" to "gclid", "youtubeads&not set" to "youtubeads",
            "(not%20set)&not set facebook.com" to "not%20set/fb", "(not%20set)" to "not%20set",
            "(not set) facebook.com" to "not set/fb", "(not set)&adsplayload" to "not set",
            "adsplayload" to "adsplayload", "utm_source=organic" to "", "" to "", null to ""
        ).forEach { (referrer, channel) ->
            ISPKV.INSTANCE.put(Configs.KEY_REFERRER_CHANNEL, "")
            val client = Client(referrer)
            // Code 0 is the install-referrer library's OK response.
            ReferrerListener(client, configs).onInstallReferrerSetupFinished(0)
            assertEquals(referrer, channel, ISPKV.INSTANCE[Configs.KEY_REFERRER_CHANNEL, ""])
            assertTrue(client.ended)
        }
        val client = Client("fb4a")
        // Code 2 is the library's FEATURE_NOT_SUPPORTED, on which the listener must neither read
        // the referrer nor end the connection.
        ReferrerListener(client, configs).onInstallReferrerSetupFinished(2)
        assertFalse(client.read || client.ended)
        assertEquals("", ISPKV.INSTANCE[Configs.KEY_REFERRER_CHANNEL, ""])
    }

    @Test fun encrypts() {
        val key = "0123456789abcdef"
        // Plain "AES" takes the provider's default mode and padding, and decryptAes is expected to
        // round-trip with the same 16-byte key.
        val cipher = Cipher.getInstance("AES").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES")) }
        val encoded = Base64.encode(cipher.doFinal("secret".toByteArray()), Base64.NO_WRAP)
        assertEquals("secret", String(encoded.decodeBase64().decryptAes(key)))
        assertEquals("900150983CD24FB0D6963F7D28E17F72", "abc".md5())
    }

    @Test fun ratingBarRules() {
        val star = PartialView(app, 3).apply { layout(100, 0, 200, 50) }
        // The star spans x 100 to 200. The expected rating is 2 plus the touch fraction rounded to
        // the nearest step: 130 is 30%, which rounds to 0.5 for 2.5, while 120 is 20%, which
        // rounds to 0 for 2.
        assertEquals(listOf(2.5f, 2.5f, 2f, 3f, 2f),
            listOf(0.5f to 150f, 0.5f to 130f, 0.5f to 120f, 0.5f to 200f, 1f to 140f).map { RatingBarUtils.calculateRating(star, it.first, it.second) })
        // Ratings are clamped to 0..5, yet 2.3 comes back without being snapped to the 0.5 step.
        assertEquals(listOf(0f, 5f, 2.5f, 2.3f), listOf(-1f, 7f, 2.5f, 2.3f).map { RatingBarUtils.clampRating(it, 5, 0.5f) })
        fun up(time: Long, x: Float) = MotionEvent.obtain(0, time, MotionEvent.ACTION_UP, x, 12f, 0)
        // Down time is 0, so 200 ms with 5 px of x movement counts as a tap, while 201 ms, 6 px in
        // x or 8 px in y does not.
        assertTrue(RatingBarUtils.isTap(10f, 10f, up(200, 15f)))
        assertFalse(RatingBarUtils.isTap(10f, 10f, up(201, 10f)))
        assertFalse(RatingBarUtils.isTap(10f, 10f, up(100, 16f)))
        assertFalse(RatingBarUtils.isTap(10f, 20f, up(100, 10f)))
    }
}
