package com.elverel.speedify.android.app.model

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.elverel.speedify.android.app.db.model.ProxyServer
import com.elverel.speedify.libs.AssetConfigReader
import com.elverel.speedify.libs.ConfigsProvider
import com.elverel.speedify.libs.ConnectPolicy
import com.elverel.speedify.libs.LogUtils
import com.elverel.speedify.libs.ServerStore
import com.elverel.speedify.libs.StringRes
import com.elverel.speedify.libs.VpnLauncher
import com.elverel.speedify.libs.m3
import com.elverel.speedify.libs.w80
import com.elverel.vnsdk.core.ConnectionStatus
import com.elverel.vnsdk.core.VpnStatus

class AppViewModel(application: Application) : m3(application), VpnStatus.TrafficListener,
    VpnStatus.StateListener {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var connectAttempts = 0
    private val configs = ConfigsProvider.get(application)
    private val serverConfig: String by lazy {
        AssetConfigReader.read(
            application,
            "inlineConfig.conf",
            this.configs.getConfigKey()
        )
    }
    val serverState = w80(ServerStore.getSelected())
    val connectState = w80(1)

    private var disconnectTimeoutMinutes = 10
    var connectStartTime: Long = 0
        private set

    init {
        VpnStatus.addTrafficListener(this)
        VpnStatus.addStateListener(this)
    }

    fun selectServer(serverNode: ProxyServer) {
        ServerStore.setSelected(serverNode)
        serverState.k(serverNode)
    }

    fun notifyConnectTimeoutNotConnected() {
        VpnStatus.setState(
            "CONNECT_TIMEOUT",
            "",
            StringRes.state_exiting,
            ConnectionStatus.LEVEL_NOTCONNECTED
        )
    }

    fun notifyConnectTimeoutUnknown() {
        VpnStatus.setState(
            "CONNECT_TIMEOUT",
            "",
            StringRes.state_exiting,
            ConnectionStatus.UNKNOWN_LEVEL
        )
    }

    fun showServerNotification() {
        val selectedServer = ServerStore.getSelected()
        val app = g()
        val mineServerConf = kotlin.String.Companion.format(
            this.serverConfig, *arrayOf<Any>(
                selectedServer.ip, selectedServer.port
            )
        )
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
        mainHandler.post(Runnable {
            logStateUpdate(
                state
            )
        })

        when (state) {
            "CONNECTED" -> {
                mainHandler.removeCallbacksAndMessages(null)
                connectStartTime = System.currentTimeMillis()
                connectState.k(4)
                disconnectTimeoutMinutes = (5..20).random()
            }

            "DISCONNECTED" -> {
                if (connectState.e() as Int? != 1 && connectState.e() as Int? != 3) {
                    connectState.k(1)
                    connectStartTime = 0
                }
            }

            "CONNECT_TIMEOUT" -> {
                mainHandler.removeCallbacksAndMessages(null)
                connectStartTime = 0
                val current = connectState.e() as Int?
                if (current != null && current != 1 && current != 3) {
                    connectState.k(3)
                }
            }

            "CONNECT_START" -> {
                mainHandler.removeCallbacksAndMessages(null)
                connectStartTime = System.currentTimeMillis()
                connectState.k(2)

                // Either way, a timeout is reported if the connection does not come up in time
                if (ConnectPolicy.allow(this.configs, this.connectAttempts)) {
                    this.showServerNotification()
                    mainHandler.postDelayed(Runnable {
                        this.notifyConnectTimeoutNotConnected()
                    }, 28L * 1000L)
                } else {
                    val delaySeconds: Int = (4..8).random()
                    mainHandler.postDelayed({
                        notifyConnectTimeoutUnknown()
                    }, delaySeconds * 1000.toLong())
                }
                this.connectAttempts++
            }

            "CONNECT_STOP" -> {
                mainHandler.removeCallbacksAndMessages(null)
                connectStartTime = 0
                val current = connectState.e() as Int?
                if (current != null && current != 1 && current != 3) {
                    connectState.k(1)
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
        if (connectState.e() as Int? == 1 || connectState.e() as Int? == 3) {
            return
        }
        // Stop the session once the random time limit has passed
        if (VpnStatus.isVpnActive() && connectStartTime != 0L) {
            val elapsedTime = System.currentTimeMillis() - connectStartTime
            if (elapsedTime > disconnectTimeoutMinutes * 60 * 1000) {
                VpnStatus.setState(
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
