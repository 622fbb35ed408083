package com.elverel.toolkit.usecase

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import com.elverel.speedify.libs.ov0
import com.elverel.speedify.libs.wt
import com.elverel.toolkit.config.Configs
import com.elverel.toolkit.config.IMMKV
import com.elverel.toolkit.config.ISPKV

class ISetupInitializer : wt {
    companion object SetupInitializerCompanion {
        lateinit var APPLICATION: Application
    }

    override fun a(): List<Nothing> = emptyList()

    override fun b(context: Context): Any {
        initialize(context)
        return ov0.a
    }

    fun initialize(context: Context) {
        var app: Context? = context

        // traversal app type context.
        while (app !is Application) {
            if (app is ContextWrapper) {
                app = app.baseContext
            }
            if (app == null) break
        }

        APPLICATION = app as Application

        IMMKV.initialize(context)
        ISPKV.initialize(context)
        Configs.getInstance(context).initialize()
    }
}
