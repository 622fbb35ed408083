/*
 * Turns VPN status callbacks into a connection-state code for the UI and starts connect attempts.
 * The view model registers itself with VpnStatus for state and traffic events when it is built.
 * updateState maps state strings onto connectState: 1 after a stop or disconnect, 2 while
 * starting, 3 after a timeout and 4 once connected. mainHandler holds the pending timeout
 * callback, which later transitions cancel. onTrafficUpdate ends a connected session once its
 * random time limit passes by reporting CONNECT_STOP, which comes back through updateState.
 */
package com.elverel.speedify.android.app.model

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.elverel.speedify.android.app.db.model.ProxyServer
import com.elverel.speedify.libs.AssetConfigReader
import com.elverel.speedify.libs.ConnectPolicy
import com.elverel.speedify.libs.LogUtils
import com.elverel.speedify.libs.ServerStore
import com.elverel.speedify.libs.StringRes
import com.elverel.speedify.libs.VpnLauncher
import com.elverel.toolkit.config.Configs
import com.elverel.vnsdk.core.ConnectionStatus
import com.elverel.vnsdk.core.VpnStatus

class AppViewModel(application: Application) : AndroidViewModel(application), VpnStatus.TrafficListener,
    VpnStatus.StateListener {
    /**
     * Log posts and delayed timeout callbacks share this handler, so
     * removeCallbacksAndMessages(null) cancels both kinds.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Counts handled CONNECT_START events and is passed to ConnectPolicy.allow to decide whether a
     * real start is made.
     */
    private var connectAttempts = 0
    private val configs = Configs.getInstance(application)
    /**
     * Read on first use from the inlineConfig.conf asset with the config key;
     * showServerNotification uses it as a format template.
     */
    private val serverConfig: String by lazy {
        AssetConfigReader.read(
            application,
            "inlineConfig.conf",
            this.configs.getConfigKey()
        )
    }
    val serverState = MutableLiveData(ServerStore.getSelected())
    val connectState = MutableLiveData(1)

    /**
     * Minutes a connected session may last before onTrafficUpdate stops it; redrawn on each
     * CONNECTED.
     */
    private var disconnectTimeoutMinutes = 10
    /**
     * Millis when the current attempt or session began; 0 means none, and onTrafficUpdate then
     * skips the limit check.
     */
    var connectStartTime: Long = 0
        private set

    init {
        VpnStatus.addTrafficListener(this)
        VpnStatus.addStateListener(this)
    }

    /**
     * Saves the choice in ServerStore and mirrors it into serverState so observers refresh.
     */
    fun selectServer(serverNode: ProxyServer) {
        ServerStore.setSelected(serverNode)
        serverState.value = serverNode
    }

    /**
     * Both timeout notifiers feed CONNECT_TIMEOUT back through VpnStatus, which calls updateState
     * on listeners; they differ only in connection level.
     */
    fun notifyConnectTimeoutNotConnected() {
        VpnStatus.updateStateString(
            "CONNECT_TIMEOUT",
            "",
            StringRes.state_exiting,
            ConnectionStatus.LEVEL_NOTCONNECTED
        )
    }

    fun notifyConnectTimeoutUnknown() {
        VpnStatus.updateStateString(
            "CONNECT_TIMEOUT",
            "",
            StringRes.state_exiting,
            ConnectionStatus.UNKNOWN_LEVEL
        )
    }

    fun showServerNotification() {
        val selectedServer = ServerStore.getSelected()
        val app = getApplication<Application>()
        // The template's format specifiers receive the selected server's ip first, then its port.
        val mineServerConf = String.format(this.serverConfig, selectedServer.ip, selectedServer.port)
        VpnLauncher.start(app, mineServerConf, selectedServer.country)
    }

    private fun logStateUpdate(state: String?) {
        LogUtils.log("\n\n ======= MyViewModel2 --> updateState: $state \n\n")
    }

    override fun updateState(
        state: String?,
        logmessage: String?,
        resId: Int,
        level: ConnectionStatus?,
        intent: Intent?
    ) {
        LogUtils.log("\n\n ======= MyViewModel --> updateState: $state \n\n")
        mainHandler.post {
            logStateUpdate(
                state
            )
        }

        // Branches write connectState.value directly, which LiveData only allows on the main
        // thread; states not listed leave everything unchanged.
        when (state) {
            "CONNECTED" -> {
                // Drops the pending connect timeout so it cannot replace the connected state.
                mainHandler.removeCallbacksAndMessages(null)
                connectStartTime = System.currentTimeMillis()
                connectState.value = 4
                // A draw of 12 means the stop is reported on the first traffic update after
                // 720,000 ms.
                disconnectTimeoutMinutes = (5..20).random()
            }

            "DISCONNECTED" -> {
                // Only states 2 and 4 fall back to 1; an existing timeout state 3 is kept.
                if (connectState.value != 1 && connectState.value != 3) {
                    connectState.value = 1
                    connectStartTime = 0
                }
            }

            "CONNECT_TIMEOUT" -> {
                mainHandler.removeCallbacksAndMessages(null)
                connectStartTime = 0
                val current = connectState.value
                // A timeout marks 3 only from states 2 or 4; null, 1 and 3 stay as they are.
                if (current != null && current != 1 && current != 3) {
                    connectState.value = 3
                }
            }

            "CONNECT_START" -> {
                mainHandler.removeCallbacksAndMessages(null)
                connectStartTime = System.currentTimeMillis()
                connectState.value = 2

                // Either way, a timeout is reported if the connection does not come up in time
                if (ConnectPolicy.allow(this.configs, this.connectAttempts)) {
                    this.showServerNotification()
                    mainHandler.postDelayed({
                        this.notifyConnectTimeoutNotConnected()
                    }, 28L * 1000L)
                } else {
                    val delaySeconds: Int = (4..8).random()
                    mainHandler.postDelayed({
                        notifyConnectTimeoutUnknown()
                    }, delaySeconds * 1000.toLong())
                }
                // Incremented after the policy check, so the first attempt is checked with a count
                // of 0.
                this.connectAttempts++
            }

            "CONNECT_STOP" -> {
                mainHandler.removeCallbacksAndMessages(null)
                connectStartTime = 0
                val current = connectState.value
                if (current != null && current != 1 && current != 3) {
                    connectState.value = 1
                }
            }

            "EXITING", "NOPROCESS" -> {
            }
        }
    }

    override fun onTrafficUpdate(
        inBytes: Long,
        outBytes: Long,
        diffIn: Long,
        diffOut: Long
    ) {
        // Idle or timed-out states have no session to limit.
        if (connectState.value == 1 || connectState.value == 3) {
            return
        }
        // Stop the session once the random time limit has passed
        if (VpnStatus.isVpnActive() && connectStartTime != 0L) {
            val elapsedTime = System.currentTimeMillis() - connectStartTime
            // Int math holds here: 20 minutes is 1,200,000 ms, compared against a Long elapsed
            // time.
            if (elapsedTime > disconnectTimeoutMinutes * 60 * 1000) {
                // updateState's CONNECT_STOP branch then sets state 1 and clears connectStartTime,
                // so later traffic updates return early.
                VpnStatus.updateStateString(
                    "CONNECT_STOP",
                    "",
                    StringRes.state_disconnected,
                    ConnectionStatus.UNKNOWN_LEVEL
                )
            }
        }
    }

    override fun onConnectedVpn(name: String?) {
    }
}
