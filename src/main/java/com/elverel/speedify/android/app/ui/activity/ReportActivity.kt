/*
 * Shows the connected server's flag, country and city, the connection state, and download and
 * upload figures for the proxy. Server and state come from an AppViewModel obtained through
 * shareViewModels under the key "LIVEMit". Both are observed with this activity as lifecycle
 * owner. Traffic figures arrive through VpnStatus.ByteCountListener, which is registered in
 * onResume and removed in onPause, so they update only between those calls. The listener posts all
 * its view writes to a main-looper handler.
 */
package com.elverel.speedify.android.app.ui.activity

import android.os.Handler
import android.os.Looper
import android.view.animation.ScaleAnimation
import com.gyf.immersionbar.ImmersionBar
import com.elverel.speedify.android.app.model.AppViewModel
import com.elverel.speedify.libs.BaseActivity
import com.elverel.speedify.libs.ColorRes
import com.elverel.speedify.libs.CountryUtils
import com.elverel.speedify.libs.DrawableRes
import com.elverel.speedify.libs.ReportBinding
import com.elverel.speedify.libs.ThemeUtils
import com.elverel.speedify.libs.setDebounceNavigationClick
import com.elverel.toolkit.extends_.shareViewModels
import com.elverel.vnsdk.core.OpenVPNService
import com.elverel.vnsdk.core.VpnStatus

/**
 * Proxy connection result page
 */
class ReportActivity : BaseActivity(),VpnStatus.ByteCountListener {
    private val viewModel by shareViewModels<AppViewModel>("LIVEMit")
    private val myBinding by lazy { ReportBinding.inflate(layoutInflater) }
    private val handler = Handler(Looper.getMainLooper())
    override fun getBinding(): ReportBinding {
        return myBinding
    }
    override fun onInitToolBar() {
        val toolbar = myBinding.liveToolbar
        setSupportActionBar(toolbar)
        val bar = ImmersionBar.with(this, false)
        bar.statusBarDarkFont(true)
        bar.titleBar(toolbar)
        bar.init()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setDebounceNavigationClick {
            finish()
        }
    }
    override fun onInitView() {
        viewModel.serverState.observe(this) {
            myBinding.countryFlagImage.setImageResource(CountryUtils.countryFlagRes(it.country))
            myBinding.countryNameText.text = CountryUtils.countryName(it.country)
            myBinding.cityText.text = it.city
        }
        viewModel.connectState.observe(this) {
            // Only the value 4 counts as connected; any other state, such as 0 or 3, takes the
            // disconnected branch.
            if (it != 4){
                myBinding.reportStateImage.setImageResource(DrawableRes.ic_report_off)
                myBinding.connectStateText.text = "Proxy Disconnected"
                myBinding.connectStateText.setTextColor(ThemeUtils.resolveColor(this, ColorRes.colorNegative))
                // The speed texts are zeroed 800 ms later, so a byte-count update posted in that
                // window is overwritten; a later update can still replace the zeros.
                handler.postDelayed({
                    myBinding.downloadSpeedText.text = "0 kbit/s"
                    myBinding.uploadSpeedText.text = "0 kbit/s"
                },800)
            }else{
                myBinding.connectStateText.text = "Connection successful"
                myBinding.connectStateText.setTextColor(ThemeUtils.resolveColor(this, ColorRes.colorPositive))
                myBinding.reportStateImage.setImageResource(DrawableRes.ic_report_on)
            }
        }
        // Grows from 20% to full size on both axes around the view's centre, over 1.5 s after a
        // 100 ms delay.
        val scaleAnimation = ScaleAnimation(
            0.2f, 1.0f, 0.2f, 1.0f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.setDuration(1500)
        scaleAnimation.setStartOffset(100)
        myBinding.animatedView.startAnimation(scaleAnimation)
    }
    override fun updateByteCount(duration: Long, lastPacketReceive: Long, byteIn: Long, byteOut: Long) {
        // Both totals are halved before formatting, so a byteIn of 4096 is formatted as 2048.
        val download = OpenVPNService.humanReadableByteCount(byteIn/2, true, resources)
        val upload = OpenVPNService.humanReadableByteCount(byteOut/2, true, resources)
        // Posted to the main-looper handler because the thread this listener is called on is not
        // fixed here; both texts change in one step.
        handler.post {
            myBinding.downloadSpeedText.text = download
            myBinding.uploadSpeedText.text = upload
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
