package com.elverel.speedify.android

import android.app.Application
import androidx.startup.AppInitializer
import com.elverel.speedify.android.app.db.ElverelDatabase
import com.elverel.toolkit.consent.ConsentManager
import com.elverel.toolkit.consent.DefaultConsentManager
import com.elverel.toolkit.usecase.ISetupInitializer

/**
 * The app's start: the toolkit setup (preferences, key-value store, configs), the seeded server
 * database and the consent manager.
 */
class ElverelApplication : Application() {
    /**
     * Toolkit setup runs first through App Startup, which initializes ISetupInitializer's
     * dependencies before it and runs each only once per process.
     */
    override fun onCreate() {
        super.onCreate()
        AppInitializer.getInstance(this).initializeComponent(ISetupInitializer::class.java)
        // The database is built at start instead of on first use; the returned instance is not
        // kept here.
        ElverelDatabase.FACTORY.getDatabase(this)
        ConsentManager.initialize(this, DefaultConsentManager::class.java)
    }
}
