/*
 * Shows the result of a boost. While the VPN is up, it streams a live speed figure into speedText
 * and, on Wi-Fi, labels the video quality the link can carry. When the VPN is down, all three
 * texts show the not-connected string instead. initData fills the static labels once, and the
 * byte-count callback keeps speedText current afterwards. The listener is added in onResume and
 * removed in onPause, so speed updates arrive only while the screen is in the foreground.
 */
package com.elverel.speedify.android.app.ui.activity

import android.os.Handler
import android.os.Looper
import com.gyf.immersionbar.ImmersionBar
import com.elverel.speedify.libs.ActivityBoosterResultBinding
import com.elverel.speedify.libs.BaseActivity
import com.elverel.speedify.libs.NetworkUtils
import com.elverel.speedify.libs.StringRes
import com.elverel.speedify.libs.setOnSingleClickListener
import com.elverel.vnsdk.core.OpenVPNService
import com.elverel.vnsdk.core.VpnStatus

class BoosterResultActivity : BaseActivity(), VpnStatus.ByteCountListener {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val myBinding: ActivityBoosterResultBinding by lazy { ActivityBoosterResultBinding.inflate(layoutInflater) }

    override fun getViewBinding(): ActivityBoosterResultBinding {
        return myBinding
    }

    /**
     * Formats half of diffOut with OpenVPNService.humanReadableByteCount on the calling thread,
     * then posts the text to the main handler so the view is only changed on the main thread;
     * nothing is posted while the VPN is inactive.
     */
    override fun updateByteCount(bytesIn: Long, bytesOut: Long, diffIn: Long, diffOut: Long) {
        if (VpnStatus.isVpnActive()) {
            val speed = OpenVPNService.humanReadableByteCount(diffOut / 2, true, resources)
            mainHandler.post {
                setStatusText(this@BoosterResultActivity, speed)
            }
        }
    }

    private fun setStatusText(activity: BoosterResultActivity, s: String?) {
        activity.getViewBinding().speedText.setText(s)
    }

    override fun onInitToolBar() {
        setSupportActionBar(getViewBinding().liveToolbar)
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarDarkFont(true)
        immersionBar.titleBar(getViewBinding().liveToolbar)
        immersionBar.init()
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        getViewBinding().liveToolbar.setOnSingleClickListener {
            finish()
        }
    }

    override fun initData() {
        val isWifi = NetworkUtils.isWifiConnected(this)
        if (VpnStatus.isVpnActive()) {
            // With the VPN up but no Wi-Fi, or with a null WifiInfo, videoText keeps whatever the
            // layout gave it.
            if (isWifi) {
                val wifiInfo = NetworkUtils.getWifiInfo(this)
                wifiInfo?.let {
                    // Map the Wi-Fi link speed to a video quality label
                    val speed = when {
                        // linkSpeed is the WifiInfo rate in Mbps, so a link of 250 fails this test
                        // and stops at 720, while 1200 falls through to 4K.
                        it.linkSpeed < 100 -> "360"
                        it.linkSpeed < 400 -> "720"
                        it.linkSpeed < 1080 -> "1080"
                        else -> "4K"
                    }
                    getViewBinding().videoText.text = getString(StringRes.text_vpn_speed_video, speed)
                }
            }
        } else {
            getViewBinding().speedText.text = getString(StringRes.text_vpn_not_connect)
            getViewBinding().videoText.text = getString(StringRes.text_vpn_not_connect)
            getViewBinding().statusText.text = getString(StringRes.text_vpn_not_connect)
        }
    }

    override fun onPause() {
        super.onPause()
        VpnStatus.removeByteCountListener(this)
    }

    override fun onResume() {
        super.onResume()
        VpnStatus.addByteCountListener(this)
    }
}
