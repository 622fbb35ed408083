/*
 * Reports whole days since the app was first installed; getInstance builds a new tracker on the
 * application context on each call.
 */
package com.elverel.speedify.libs

import android.content.Context
import java.util.concurrent.TimeUnit

class InstallTracker private constructor(private val context: Context) {
    // Whole days since the package was first installed.
    fun getInstallDays(): Int {
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        // toDays truncates, so 47 hours after install gives 1.
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - installed).toInt()
    }

    companion object {
        fun getInstance(context: Context) = InstallTracker(context.applicationContext)
    }
}
