/*
 * Robolectric tests that fix the expected results of small library helpers; each test stands
 * alone, and TestSupport.reset restores shared state after every one.
 */
package com.elverel.speedify.libs

import android.graphics.PointF
import android.view.ContextThemeWrapper
import com.airbnb.lottie.parser.moshi.JsonReader
import com.elverel.speedify.android.TestSupport
import com.elverel.speedify.android.TestSupport.app
import com.google.android.material.slider.RangeSlider
import okio.Buffer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibsTest {
    @After fun tearDown() = TestSupport.reset()

    @Test fun countryFlagsAndNames() {
        // Each entry is a two-letter code, a space and the name: "CZ Czech Republic" splits by
        // take(2) and drop(3) into "CZ" and "Czech Republic".
        val names = "US United States,CA Canada,UK United Kingdom,DE Germany,FR France,ES Spain,IT Italy," +
            "KR South Korea,SG Singapore,JP Japan,HK Hong Kong,AU Australia,RU Russia,CH Switzerland,BR Brazil," +
            "MX Mexico,IN India,LT Lithuania,PL Poland,CZ Czech Republic,DK Denmark,NO Norway,PT Portugal"
        for (entry in names.split(",")) {
            val flag = CountryUtils.countryFlagRes(entry.take(2))
            // The flag must be a mipmap named after the lower-cased code, e.g. mipmap "de" for
            // "DE".
            assertEquals("mipmap", app.resources.getResourceTypeName(flag))
            assertEquals(entry.take(2).lowercase(), app.resources.getResourceEntryName(flag))
            assertEquals(entry.drop(3), CountryUtils.countryName(entry.take(2)))
        }
        // Lower-case "us", the unlisted "GB" (the list uses "UK") and an empty code are each
        // expected to give the US flag and name.
        for (code in listOf("us", "GB", "")) {
            assertEquals(DrawableRes.us, CountryUtils.countryFlagRes(code))
            assertEquals("United States", CountryUtils.countryName(code))
        }
    }

    @Test fun charsMatch() {
        assertTrue(StringMatchUtils.charsMatch('a', 'a', false))
        assertFalse(StringMatchUtils.charsMatch('a', 'A', false))
        assertTrue(StringMatchUtils.charsMatch('a', 'A', true))
        assertFalse(StringMatchUtils.charsMatch('a', 'b', true))
        // These two thetas stay different when upper-cased but share one lower-case form, so
        // ignoreCase matching has to compare lower case too.
        assertTrue(StringMatchUtils.charsMatch('\u03F4', '\u0398', true))
    }

    @Test fun inlineListPlus() {
        val empty = InlineList<String>()
        assertEquals("InlineList(holder=null)", empty.toString())
        assertEquals("InlineList(holder=a)", (empty + "a").toString())
        assertEquals("InlineList(holder=[a, b, c])", (empty + "a" + "b" + "c").toString())
    }

    @Test fun pointParser() {
        fun parse(json: String) = PointFParser.INSTANCE.parse(JsonReader.of(Buffer().writeUtf8(json)), 2f)
        // Array form with scale 2f: the first two numbers are x and y, so 1 and 2.5 become 2 and
        // 5; the third is ignored.
        assertEquals(PointF(2f, 5f), parse("[1, 2.5, 9]"))
        // Keys may come in any order, and unknown ones are skipped even when their values are
        // arrays.
        assertEquals(PointF(6f, -2f), parse("{\"y\": -1, \"z\": [0], \"x\": 3}"))
    }

    @Test fun rangeSliderTouchBridge() {
        val slider = RangeSlider(ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light))
        val calls = mutableListOf<String>()
        val listener = object : RangeSlider.OnSliderTouchListener {
            override fun onStartTrackingTouch(s: RangeSlider) { calls += "start"; assertSame(slider, s) }
            override fun onStopTrackingTouch(s: RangeSlider) { calls += "stop"; assertSame(slider, s) }
        }
        RangeSliderTouchBridge.dispatchStartTracking(listener, slider)
        RangeSliderTouchBridge.dispatchStopTracking(listener, slider)
        assertEquals(listOf("start", "stop"), calls)
        // Anything but a RangeSlider is expected to fail the cast inside the bridge.
        assertThrows(ClassCastException::class.java) { RangeSliderTouchBridge.dispatchStartTracking(listener, Any()) }
    }
}
