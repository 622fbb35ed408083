/*
 * Rating-bar math: turns a touch x over a star view into a rating snapped to the step size, clamps
 * ratings to 0..numStars, and detects taps.
 */
package com.elverel.toolkit.widgets.ratingbar

import android.view.MotionEvent
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

abstract class RatingBarUtils {
    companion object {
        private val decimalFormatLazy = lazy {
            // English symbols with '.' keep formatted strings parseable by toFloat in any locale;
            // "#.##" keeps at most two decimals.
            val symbols = DecimalFormatSymbols(Locale.ENGLISH)
            symbols.decimalSeparator = '.'
            DecimalFormat("#.##", symbols)
        }

        val mDecimalFormat: DecimalFormat
            get() = decimalFormatLazy.value

        val decimalFormat: DecimalFormat
            get() = mDecimalFormat

        /**
         * The view's tag must be an Int star number, or the cast throws. For example, with tag 3,
         * a touch 60% across and step 0.5: 0.6/0.5=1.2 rounds to 1, giving 0.5 and a rating of
         * 3-(1-0.5)=2.5.
         */
        fun calculateRating(partialView: PartialView, stepSize: Float, x: Float): Float {
            val decimalFormat = this.decimalFormat
            val fraction = decimalFormat.format((x - partialView.left) / partialView.width)
            val base = fraction.toFloat() / stepSize
            val result = Math.round(base) * stepSize

            val viewTag = partialView.tag as Int
            val rating = viewTag - (1 - result)

            return decimalFormat.format(rating).toFloat()
        }

        /**
         * Limits rating to 0..numStars, so 7 with 5 stars gives 5.
         */
        fun clampRating(rating: Float, numStars: Int, stepSize: Float): Float {
            val newRating = when {
                rating < 0 -> 0f
                rating > numStars -> numStars.toFloat()
                else -> rating
            }

            return when {
                newRating % stepSize == 0f -> newRating
                else -> newRating
            }
        }

        // A short press that barely moved counts as a tap.
        fun isTap(startX: Float, startY: Float, event: MotionEvent): Boolean =
            event.eventTime - event.downTime <= 200
                && Math.abs(startX - event.x) <= 5
                && Math.abs(startY - event.y) <= 5
    }
}
