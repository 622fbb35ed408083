/*
 * Reads and writes the app's boolean flags through one ISPKV store. get wraps the application
 * context, so an instance may outlive the calling screen.
 */
package com.elverel.speedify.libs

import android.content.Context
import com.elverel.toolkit.config.ISPKV

/**
 * The app's stored flags, in the "<package>_preferences" file that ISPKV keeps.
 */
class AppPreferences private constructor(private val kv: ISPKV) {
    /**
     * The as Boolean cast throws ClassCastException if a non-boolean value is stored under the
     * key.
     */
    fun isAreaAllowed() = kv["area_allowed", false] as Boolean

    fun isAreaLimited() = kv["area_limited", false] as Boolean

    fun isPrivacyAgreed() = kv["privacy_agreed", false] as Boolean

    fun setPrivacyAgreed(agreed: Boolean) = kv.put("privacy_agreed", agreed)

    fun setTermsAgreed(agreed: Boolean) = kv.put("terms_agreed", agreed)

    companion object {
        @JvmStatic
        fun get(context: Context) = AppPreferences(ISPKV.create(context.applicationContext, "_preferences"))
    }
}
