/*
 * Gives the Robolectric tests a handle on the current Application, a way for bindService to reach
 * a live OpenVPNService binder, a main-looper clock to move forward, and reset(), which the test
 * classes call from @After. Each test gets a new Application while statics survive, so reset()
 * empties or nulls every singleton and listener list that would otherwise carry one test's objects
 * into the next.
 */
package com.elverel.speedify.android

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.startup.AppInitializer
import com.elverel.speedify.android.app.db.ElverelDatabase
import com.elverel.speedify.android.app.db.repo.ElverelRepository
import com.elverel.toolkit.config.Configs
import com.elverel.toolkit.consent.ConsentManager
import com.elverel.toolkit.extends_.viewModelMap
import com.elverel.vnsdk.core.OpenVPNService
import com.elverel.vnsdk.core.VpnProfileManager
import com.elverel.vnsdk.core.VpnStatus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * Helpers shared by the Robolectric tests. Robolectric keeps static state from one test to the
 * next, while each test gets a new Application: reset() drops what the app's singletons held.
 */
object TestSupport {
    /**
     * A getter rather than a stored value, so each read returns the Application of the test now
     * running.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    // Robolectric runs no service: hand MainActivity's bindService the stand-in engine's binder.
    fun bindVpnService() {
        // setupService creates the service. Its onBind result for this action is the binder that
        // the shadow hands back to any bindService aimed at this component.
        val service = Robolectric.setupService(OpenVPNService::class.java)
        val binder = service.onBind(Intent(app, OpenVPNService::class.java).setAction("com.elverel.vnsdk.START_SERVICE"))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OpenVPNService::class.java), binder)
    }

    /**
     * Runs the main-looper tasks due within the given span of simulated time. With 0 it runs only
     * what is already due.
     */
    fun idle(millis: Long = 0) = ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)

    fun reset() {
        // Marking the profile disconnected can post work. Idling a simulated second lets that work
        // run before the listeners below are cleared.
        VpnProfileManager.markDisconnected(app)
        idle(Duration.ofSeconds(1).toMillis())
        // Close first, then drop the instance, so the next access opens a new database on the new
        // Application.
        ElverelDatabase.getInstance()?.close()
        ElverelDatabase.setInstance(null)
        viewModelMap.clear()
        ConsentManager.isShowingPolicyDialog().set(false)
        // These are private static lists reached by reflection. They are emptied in place because
        // the field itself is kept.
        for (name in listOf("stateListeners", "byteCountListeners", "trafficListeners")) {
            VpnStatus::class.java.getDeclaredField(name).apply { isAccessible = true }.let { (it.get(null) as MutableList<*>).clear() }
        }
        VpnStatus::class.java.getDeclaredField("lastState").apply { isAccessible = true }.set(null, null)
        // Nulling these static holders makes the next lookup build a fresh instance for the new
        // test.
        Configs::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        ElverelRepository::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }
}
