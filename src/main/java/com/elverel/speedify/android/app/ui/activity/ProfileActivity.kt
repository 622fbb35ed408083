/*
 * Shows how many days have passed since install and offers a debounced button that opens
 * BoosterScanActivity. The toolbar becomes the action bar, and its up arrow finishes the screen.
 */
package com.elverel.speedify.android.app.ui.activity

import android.os.Handler
import android.os.Looper
import com.gyf.immersionbar.ImmersionBar
import com.elverel.speedify.libs.BaseActivity
import com.elverel.speedify.libs.InstallTracker
import com.elverel.speedify.libs.ProfileBinding
import com.elverel.speedify.libs.StringRes
import com.elverel.speedify.libs.setDebounceClick
import com.elverel.speedify.libs.setDebounceNavigationClick

/**
 * User Profile page
 */
class ProfileActivity : BaseActivity() {
    private val myBinding by lazy { ProfileBinding.inflate(layoutInflater) }
    private val handler = Handler(Looper.getMainLooper())
    override fun getBinding(): ProfileBinding {
        return myBinding
    }
    override fun onInitToolBar() {
        val toolbar = myBinding.liveToolbar
        setSupportActionBar(toolbar)
        val bar = ImmersionBar.with(this, false)
        bar.statusBarDarkFont(true)
        // titleBar hands the toolbar to ImmersionBar so it is placed clear of the status bar it
        // draws over.
        bar.titleBar(toolbar)
        bar.init()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setDebounceNavigationClick {
            finish()
        }
    }
    override fun onInitView() {
        // The day count from InstallTracker fills the profile_install_day format string.
        val days = InstallTracker.getInstance(this).getInstallDays()
        myBinding.installDayText.text = getString(StringRes.profile_install_day, days)
        myBinding.goBoosterButton.setDebounceClick {
            launchActivity(BoosterScanActivity::class)
        }
        myBinding.goOvertimeButton.setDebounceClick {
        }
    }
    override fun onPause() {
        super.onPause()
        // Clears every callback and message still queued on this handler when the page leaves the
        // foreground.
        handler.removeCallbacksAndMessages(null)
    }
    override fun onResume() {
        super.onResume()
    }
}
