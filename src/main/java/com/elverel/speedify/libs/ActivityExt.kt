/*
 * Small helpers for screens: explicit intents, a single shared toast, system services, UI-thread
 * posting, theme lookup, logging under one tag and color lookup. The toast variable is file-wide
 * and showToast cancels the previous one first, so at most one toast from these helpers shows at a
 * time.
 */
package com.elverel.speedify.libs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import kotlin.reflect.KClass

typealias ActivityTarget = KClass<out Activity>

fun intentOf(context: Context, target: ActivityTarget) = Intent(context, target.java)

private var toast: Toast? = null

fun showToast(context: Context, text: CharSequence) {
    toast?.cancel()
    // The application context keeps the toast from holding on to the calling activity after it
    // finishes.
    toast = Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).apply { show() }
}

fun Context.cancelToast() {
    toast?.cancel()
    toast = null
}

fun Context.inputMethodManager() = getSystemService(InputMethodManager::class.java)

/**
 * runOnUiThread runs the action at once when called on the UI thread and posts it otherwise.
 */
fun Activity.runAction(action: () -> Unit) = runOnUiThread(action)

class ThemeSettings(private val activity: Activity) {
    // Hands the theme the manifest gives the application to the caller.
    fun applyTheme(apply: (Int) -> Unit) = apply(activity.applicationInfo.theme)
}

fun themeSettings(activity: Activity) = ThemeSettings(activity)

object Logger {
    private const val TAG = "Elverel"
    fun debug(message: String) = Log.d(TAG, message)
    fun error(message: String) = Log.e(TAG, message)
}

object LogUtils {
    fun log(message: String) = Logger.debug(message)
}

fun logDebug(message: String) = Logger.debug(message)

fun getColorCompat(context: Context, colorRes: Int) = ContextCompat.getColor(context, colorRes)

object ResUtils {
    fun getColor(context: Context, colorRes: Int) = getColorCompat(context, colorRes)
}

object ThemeUtils {
    /**
     * Takes a color resource id, like ResUtils.getColor; it does not resolve theme attributes.
     */
    fun resolveColor(context: Context, colorRes: Int) = getColorCompat(context, colorRes)
}
