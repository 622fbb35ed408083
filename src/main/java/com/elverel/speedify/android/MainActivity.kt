/*
 * Main VPN screen: it shows the connection state, runs the connect and disconnect flow, and shows
 * the selected server. On init it binds to OpenVPNService and keeps the returned
 * OpenVPNServiceInternal handle, which is used only to stop the tunnel. Tapping the main area,
 * picking a server or receiving a reconnect event goes through connectVpn. That method checks
 * region, privacy consent, network and VPN permission before startVpnConnect reports a
 * CONNECT_START state to VpnStatus. The connectState observer (values 1 to 4) redraws the status
 * views, restarts the once-a-second timer and may open ReportActivity based on the previous state.
 * The timer is stopped in onPause and rebuilt in onResume.
 */
package com.elverel.speedify.android

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.net.VpnService
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelLazy

import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import com.gyf.immersionbar.ImmersionBar
import com.elverel.speedify.android.app.db.model.ProxyServer
import com.elverel.speedify.android.app.model.AppViewModel
import com.elverel.speedify.android.app.ui.activity.AboutVpnActivity
import com.elverel.speedify.android.app.ui.activity.AllServersActivity
import com.elverel.speedify.android.app.ui.activity.ReportActivity
import com.elverel.speedify.android.app.ui.activity.SettingsActivity
import com.elverel.speedify.libs.ActivityMainBinding
import com.elverel.speedify.libs.AppPreferences
import com.elverel.speedify.libs.BaseActivity
import com.elverel.speedify.libs.ColorRes
import com.elverel.speedify.libs.CountryUtils
import com.elverel.speedify.libs.DrawableRes
import com.elverel.speedify.libs.IdRes
import com.elverel.speedify.libs.ImageRes
import com.elverel.speedify.libs.MenuRes
import com.elverel.speedify.libs.RawRes
import com.elverel.speedify.libs.StringRes
import com.elverel.speedify.libs.formatDuration
import com.elverel.speedify.libs.click
import com.elverel.speedify.libs.getColorCompat
import com.elverel.speedify.libs.isNetworkConnect
import com.elverel.speedify.libs.logDebug
import com.elverel.speedify.libs.showToast
import com.elverel.toolkit.core.FlowBus
import com.elverel.toolkit.extends_.VMStore
import com.elverel.toolkit.extends_.vMFactory
import com.elverel.toolkit.extends_.viewModelMap
import com.elverel.vnsdk.core.ConnectionStatus
import com.elverel.vnsdk.core.OpenVPNService
import com.elverel.vnsdk.core.OpenVPNServiceInternal
import com.elverel.vnsdk.core.VpnProfileManager
import com.elverel.vnsdk.core.VpnStatus

class MainActivity : BaseActivity() {
    /**
     * Binder handle to the bound service. It is null until onServiceConnected runs and again after
     * the service disconnects, so every call on it goes through a safe call.
     */
    private var vpnService: OpenVPNServiceInternal? = null
    private lateinit var rotateAnimation: RotateAnimation
    private lateinit var scaleAnimation: ScaleAnimation
    private lateinit var waitApngDrawable: APNGDrawable
    private lateinit var successApngDrawable: APNGDrawable
    /**
     * Starts false so that the first serverState emission, which is delivered as soon as the
     * observer attaches, only fills in the flag and name. Later emissions also start a connection.
     */
    private var serverLoaded = false
    private val bindingLazy = lazy { ActivityMainBinding.inflate(layoutInflater) }
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            vpnService = OpenVPNServiceInternal.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            vpnService = null
        }
    }

    // the view model is shared through the "LIVEMit" store
    private val viewModelLazy = run {
        val store: VMStore
        if (viewModelMap.keys.contains("LIVEMit")) {
            store = viewModelMap["LIVEMit"]!!
        } else {
            store = VMStore()
            viewModelMap["LIVEMit"] = store
        }
        store.register(this)
        ViewModelLazy(AppViewModel::class, { store.viewModelStore }, { vMFactory })
    }

    private val viewModel: AppViewModel by viewModelLazy

    /**
     * Used only for the delayed ReportActivity launch, so clearing timerHandler never cancels that
     * launch.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds at most one pending timer tick, because refreshTimer clears it before posting a new
     * one.
     */
    private val timerHandler = Handler(Looper.getMainLooper())

    override fun getBinding(): ActivityMainBinding {
        return bindingLazy.value
    }

    /**
     * Previous connectState value, with -1 meaning no state has been observed yet. The observer
     * reads it to decide whether a transition should open the report screen.
     */
    private var lastState = -1

    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    private val vpnPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onVpnPermissionResult(it) }

    private fun onVpnPermissionResult(result: ActivityResult) {
        // RESULT_OK means the user accepted the system VPN consent dialog. Any other result leaves
        // the state unchanged and only shows a toast.
        if (result.resultCode == Activity.RESULT_OK) {
            startVpnConnect()
        } else {
            showToast(this, "Authorization failed. Please re-authorize")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A disconnect request delivered to the already running activity does not stop the tunnel
        // directly. It opens the same confirmation dialog used when tapping while connected.
        if ("${packageName}.VN_DISCONNECT" == intent?.action) {
            logDebug("需要断开哦") // 处理断开连接的逻辑
            showDisconnectDialog()
        }
    }

    fun onNavigationClick(view: View) {
        launchActivity(SettingsActivity::class) {}
    }

    /**
     * Checks run in a fixed order: region block, privacy consent, network, then system VPN
     * permission. The region dialog appears only when the area is both not allowed and limited.
     * The consent prompt calls back into this method after ALLOW, so the remaining checks still
     * run.
     */
    private fun connectVpn() {
        if (!AppPreferences.get(this).isAreaAllowed() && AppPreferences.get(this).isAreaLimited()) {
            showUnsupportedRegionDialog()
        } else if (!AppPreferences.get(this).isPrivacyAgreed()) {
            showVpnPrompt()
        } else {
            if (!isNetworkConnect(this)) {
                showToast(this, "you have no internet connection")
                return
            }
            // VpnService.prepare returns an Intent when the user still has to grant VPN consent.
            // It returns null when consent is already held, so the connection can start at once.
            val intent = VpnService.prepare(this)
            if (intent != null) {
                vpnPermissionLauncher.launch(intent)
            } else {
                startVpnConnect()
            }
        }
    }

    /**
     * Redraws the timer text for the current state and, in states 2 and 4, schedules itself again
     * one second later through the tick methods. The timer therefore keeps running while the state
     * stays there. It stops when the state becomes anything else or when onPause clears the
     * handler.
     */
    @Synchronized
    private fun refreshTimer() {
        timerHandler.removeCallbacksAndMessages(null)
        when (viewModel.connectState.value) {
            2 -> {
                // The countdown value is connectStartTime plus 30000, so with connectStartTime
                // 5000 the formatter receives 35000. The false flag selects the countdown form.
                val remainingTime = viewModel.connectStartTime + 30000
                getBinding().connectTimeText.text = formatDuration(
                    false, "%02d:%02d:%02d", remainingTime
                )
                timerHandler.postDelayed(::tickCountdown, 1000)
            }

            4 -> {
                // Passes connectStartTime as it is, with the true flag selecting the elapsed form.
                val elapsedTime = viewModel.connectStartTime
                getBinding().connectTimeText.text =
                    formatDuration(true, "%02d:%02d:%02d", elapsedTime)
                timerHandler.postDelayed(::tickElapsed, 1000)
            }

            else -> {
                getBinding().connectTimeText.text = "00:00:00"
            }
        }
    }

    /**
     * Separate callable references for the two states. Both simply re-enter refreshTimer, which
     * reads the state again and decides whether another tick is posted.
     */
    private fun tickCountdown() {
        refreshTimer()
    }

    private fun tickElapsed() {
        refreshTimer()
    }

    /**
     * Non-cancelable, so the only way out is the I KNOW button. Its handler does nothing, so no
     * connection attempt follows.
     */
    private fun showUnsupportedRegionDialog() {
        AlertDialog.Builder(this).setIcon(DrawableRes.ic_launcher_round).setTitle("Connect Error")
            .setMessage("Does not support this area").setCancelable(false)
            .setNegativeButton("I KNOW") { dialog, which -> onUnsupportedDismiss(dialog, which) }.show()
    }

    private fun onUnsupportedDismiss(dialog: DialogInterface?, which: Int) {
    }

    /**
     * Confirming calls stopVpnConnect. CANCEL only closes the dialog, and the state is left
     * untouched.
     */
    private fun showDisconnectDialog() {
        AlertDialog.Builder(this).setTitle("Disconnect").setMessage("Are you sure disconnect server?")
            .setCancelable(false).setPositiveButton("SURE") { dialog, which ->
                onDisconnectConfirm(dialog, which)
            }.setNegativeButton("CANCEL") { dialog, which -> onDisconnectCancel(dialog, which) }.show()
    }

    private fun onDisconnectConfirm(dialog: DialogInterface?, which: Int) {
        stopVpnConnect()
    }

    private fun onDisconnectCancel(dialog: DialogInterface?, which: Int) {
    }

    private fun showVpnPrompt() {
        AlertDialog.Builder(this).setTitle("Prompt").setMessage(
            "Elverel Speedify use VpnService to create virtual networks and encrypt Internet connections, which helps to use public WI-FI securely and protect your privacy. It is no longer restricted by the region and accesses restricted content.\n\nWe do not log any information that associates your identity with your VPN browsing activity. We do not maintain any records that show what you were browsing or accessing through a VPN connection.\n\nSince the connection function of the application requires the use of a VPNService,the connection service is only possible with you permission"
        ).setCancelable(false).setPositiveButton("ALLOW") { dialog, which ->
            onPromptAllow(dialog, which)
        }.setNegativeButton(
            "DENY"
        ) { dialog, which -> onPromptDeny(dialog, which) }.show()
    }

    /**
     * Saves consent before calling connectVpn again, so the prompt is skipped on this and later
     * attempts.
     */
    private fun onPromptAllow(dialog: DialogInterface?, which: Int) {
        AppPreferences.get(this).setPrivacyAgreed(true)
        connectVpn()
    }

    private fun onPromptDeny(dialog: DialogInterface?, which: Int) {
        Toast.makeText(
            this,
            "To use the connect feature,click the  connect button to re-allow VPN service permissions",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Makes no call on the bound service. It only posts a CONNECT_START state at LEVEL_START with
     * the connecting string to VpnStatus.
     */
    private fun startVpnConnect() {
        VpnStatus.updateStateString(
            "CONNECT_START", "", StringRes.state_connecting, ConnectionStatus.LEVEL_START
        )
    }

    private fun stopVpnConnect() {

        // The profile is marked disconnected before the binder call, so this step runs even when
        // the service is not bound.
        VpnProfileManager.markDisconnected(baseContext)
        try {
            // Skipped when vpnService is null. A RemoteException is logged and not rethrown, so
            // the CONNECT_STOP state update below always runs.
            vpnService?.stopVPN(false)
        } catch (e: RemoteException) {
            VpnStatus.logException(e)
        }
        VpnStatus.updateStateString("CONNECT_STOP", "", StringRes.state_exiting, ConnectionStatus.UNKNOWN_LEVEL)
    }

    override fun onInitEvent() {
        // Choosing a server stores the selection; the serverState observer then starts the
        // connection.
        FlowBus.getOrCreateBus<ProxyServer>("KEY_EVENT_SERVER_SELECTED").register(this) {
            // Choosing a server also fires the reconnect path indirectly through serverState. The
            // separate reconnect event calls connectVpn directly, without changing the server.
            viewModel.selectServer(it)
        }
        FlowBus.getOrCreateBus<Boolean>("KEY_EVENT_SERVER_RECONNECT").register(this) {
            connectVpn()
        }
    }

    override fun onInitToolBar() {
        setSupportActionBar(getBinding().liveToolbar)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            titleBar(getBinding().liveToolbar)
            init()
        }
        // The toolbar's navigation icon opens SettingsActivity.
        getBinding().liveToolbar.setNavigationOnClickListener { onNavigationClick(it) }
    }

    override fun onInitService(savedInstanceState: Bundle?) {
        super.onInitService(savedInstanceState)
        val intent = Intent(this, OpenVPNService::class.java)
        intent.action = "com.elverel.vnsdk.START_SERVICE"
        // BIND_AUTO_CREATE creates the service if it is not running. The binding lasts until
        // onDestroy unbinds it.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onInitView() {
        waitApngDrawable = APNGDrawable(ResourceStreamLoader(this, RawRes.wait))
        successApngDrawable = APNGDrawable(ResourceStreamLoader(this, RawRes.success))
        // Turns the status image a full 360 degrees about its centre. Each turn takes 30000 ms at
        // constant speed, repeats without end, and fillAfter keeps the last frame.
        rotateAnimation = RotateAnimation(
            0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        val linearInterpolator = LinearInterpolator()
        rotateAnimation.apply {
            interpolator = linearInterpolator
            duration = 30000L
            repeatCount = RotateAnimation.INFINITE
            fillAfter = true
            startOffset = 10
        }
        getBinding().mainStatusImage.animation = rotateAnimation
        // Grows from half to full size about the centre over 2000 ms, runs once, and keeps its
        // final size through fillAfter.
        scaleAnimation = ScaleAnimation(
            0.5f,
            1.0f,
            0.5f,
            1.0f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnimation.apply {
            interpolator = linearInterpolator
            duration = 2000L
            repeatCount = 0
            fillAfter = true
            startOffset = 10
        }

        viewModel.connectState.observe(this) {
            when (it) {
                1 -> {
                    getBinding().statusIcon.setImageResource(DrawableRes.ic_status_off)
                    getBinding().mainStatusImage.setImageResource(ImageRes.ic_main_status_default)
                    refreshTimer()
                    getBinding().tapHintText.text = "One tap to connect"
                    getBinding().statusText.text = "DISCONNECTED"
                    getBinding().statusText.setTextColor(
                        getColorCompat(
                            this, ColorRes.colorNegative
                        )
                    )
                    // Opens the report screen when the connection drops to 1 from connecting (2)
                    // or connected (4). The first emission never opens it because lastState is
                    // still -1.
                    if (lastState != -1 && (lastState == 2 || lastState == 4)) {
                        launchActivity(ReportActivity::class)
                    }
                }

                2 -> {
                    getBinding().statusText.text = "CONNECTING"
                    getBinding().statusText.setTextColor(
                        getColorCompat(
                            this, ColorRes.colorNegative
                        )
                    )
                    getBinding().statusIcon.setImageDrawable(waitApngDrawable)
                    getBinding().mainStatusImage.setImageResource(ImageRes.ic_main_status_wait)
                    refreshTimer()
                    getBinding().tapHintText.text = "One tap to disconnect"
                }

                3 -> {
                    getBinding().statusText.text = "CONNECT FAIL"
                    getBinding().statusText.setTextColor(
                        getColorCompat(
                            this, ColorRes.colorNegative
                        )
                    )
                    getBinding().statusIcon.setImageResource(DrawableRes.ic_status_off)
                    getBinding().mainStatusImage.setImageResource(ImageRes.ic_main_status_default)
                    getBinding().tapHintText.text = "One tap to connect"
                    refreshTimer()
                    // A failure (3) opens the report only when it follows connecting (2). A
                    // repeated failure or the first emission does not.
                    if (lastState != -1 && lastState == 2) {
                        launchActivity(ReportActivity::class)
                    }
                }

                4 -> {
                    getBinding().statusText.text = "CONNECTED"
                    getBinding().statusText.setTextColor(
                        getColorCompat(
                            this, ColorRes.colorPositive
                        )
                    )
                    getBinding().statusIcon.setImageDrawable(successApngDrawable)
                    getBinding().mainStatusImage.setImageResource(ImageRes.ic_main_status_on)
                    getBinding().tapHintText.text = "One tap to disconnect"
                    refreshTimer()
                    // A 2 to 4 transition opens the report 500 ms later on mainHandler. The timer
                    // is not cleared here, so refreshTimer cannot cancel this launch.
                    if (lastState != -1 && lastState == 2) {
                        mainHandler.postDelayed({
                            launchActivity(ReportActivity::class)
                        }, 500)
                    }
                }
            }
            // Stored after the when block so each branch above compares against the state that
            // came before this one.
            lastState = it!!
        }

        viewModel.serverState.observe(this) {
            // The flag and name update on every emission. Only emissions after the first one start
            // a connection.
            getBinding().countryFlag.setImageResource(CountryUtils.countryFlagRes(it.country))
            getBinding().countryName.setText(CountryUtils.countryName(it.country))
            if (serverLoaded) {
                connectVpn()
            }
            serverLoaded = true
        }

        getBinding().serverAllLayout.click {
            launchActivity(AllServersActivity::class)
        }
        getBinding().mainAnimLayout.click {
            // States 1 and 3 start a connection, and 2 cancels the attempt in progress at once.
            // State 4 first asks for confirmation, and any other value is ignored.
            when (viewModel.connectState.value) {
                1 -> connectVpn()
                2 -> stopVpnConnect()
                3 -> connectVpn()
                4 -> showDisconnectDialog()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from vpnPermissionLauncher go to its callback instead. This override only logs
        // the request and result codes.
        logDebug("xxxxxxxxxxxxxxxxxxxxxx onActivityResult requestCode:$requestCode , resultCode:$resultCode")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(MenuRes.menu_main, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding made in onInitService.
        unbindService(serviceConnection)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == IdRes.action_help) {
            launchActivity(AboutVpnActivity::class)
        } else if (id == IdRes.action_report) {
            launchActivity(ReportActivity::class)
        }
        // Both handled items still fall through to the superclass, and its return value is
        // returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Drops any pending tick so the timer does not run while the screen is not visible.
        timerHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the timer from the current state, restarting the ticks that onPause removed.
        refreshTimer()
    }
}
