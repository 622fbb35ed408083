/*
 * Debounced click handlers: every View and Toolbar helper here wraps its action in a debounced
 * listener, and each listener keeps its own timestamp.
 */
package com.elverel.speedify.libs

import android.os.SystemClock
import android.view.View
import androidx.appcompat.widget.Toolbar

private const val CLICK_INTERVAL = 500L

// The one debounced click: a click within CLICK_INTERVAL ms of the last accepted one is ignored.
private fun debounced(action: (View) -> Unit): View.OnClickListener {
    // Starting at minus the interval lets the first click through: at an elapsed time of 200 ms,
    // 200 minus -500 is 700, which passes the 500 ms check.
    var last = -CLICK_INTERVAL
    return View.OnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= CLICK_INTERVAL) {
            last = now
            action(it)
        }
    }
}

fun View.click(action: (View) -> Unit) = setOnClickListener(debounced(action))

fun View.clickWithDelay(action: (View) -> Unit) = click(action)

fun View.singleClick(action: (View) -> Unit) = click(action)

fun View.setOnSingleClickListener(action: (View) -> Unit) = click(action)

fun View.setDebounceClick(action: (View) -> Unit) = click(action)

fun Toolbar.setDebounceNavigationClick(action: (View) -> Unit) = setNavigationOnClickListener(debounced(action))
