/*
 * Runs as an androidx.startup initializer with no dependencies. It finds the Application behind
 * the given context, stores it in APPLICATION, then initializes IMMKV, ISPKV and Configs in that
 * order.
 */
package com.elverel.toolkit.usecase

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.startup.Initializer
import com.elverel.toolkit.config.Configs
import com.elverel.toolkit.config.IMMKV
import com.elverel.toolkit.config.ISPKV

class ISetupInitializer : Initializer<Unit> {
    companion object SetupInitializerCompanion {
        /**
         * Set by initialize; reading it before that throws, as with any lateinit.
         */
        lateinit var APPLICATION: Application
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        initialize(context)
    }

    fun initialize(context: Context) {
        var app: Context? = context

        // traversal app type context.
        while (app !is Application) {
            // Unwraps baseContext until it reaches an Application; a context that is not a
            // wrapper, or a null, ends the loop and makes the cast below throw.
            if (app is ContextWrapper) {
                app = app.baseContext
            }
            if (app !is ContextWrapper) break
        }

        APPLICATION = app as Application

        IMMKV.init(context)
        ISPKV.init(context)
        Configs.getInstance(context).initialize()
    }
}
