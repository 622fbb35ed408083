package com.elverel.speedify.libs

import android.content.Context
import com.elverel.toolkit.config.ISPKV

/**
 * App settings kept in ISPKV; ISPKV must be initialized first.
 */
class SettingsStore private constructor() {

    /**
     * Falls back to "UTF-8" when no charset name is stored.
     */
    fun getCharsetName(): String = ISPKV.INSTANCE[KEY_CHARSET_NAME, "UTF-8"] as String

    companion object {
        private const val KEY_CHARSET_NAME = "charset_name"
        private val instance = SettingsStore()

        /**
         * Always returns the same shared instance.
         */
        @JvmStatic
        fun getInstance(context: Context): SettingsStore = instance
    }
}
