/*
 * Serializable loading-screen settings: a target activity class, display text, and a duration
 * defaulting to 4000 ms, plus two companion key strings.
 */
package com.elverel.toolkit.model

import android.app.Activity
import java.io.Serializable

data class LoadingModel<T : Activity>
constructor(
    val targetActivity: Class<T>,
    val text: String = "loading...",
    val timeMillis: Long = 4 * 1000L
) : Serializable {
    companion object {
        @JvmStatic
        val KEY_LOADING = "LOADING"

        @JvmStatic
        val KEY_FROM_LOAD = "FROM.LOADING"
    }
}
