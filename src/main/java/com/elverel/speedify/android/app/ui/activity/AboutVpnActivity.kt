/*
 * Shows a bundled HTML page from the app assets in a WebView, under a toolbar whose navigation
 * icon closes the screen.
 */
package com.elverel.speedify.android.app.ui.activity

import com.gyf.immersionbar.ImmersionBar
import com.elverel.speedify.libs.AboutVpnBinding
import com.elverel.speedify.libs.BaseActivity

class AboutVpnActivity : BaseActivity() {
    private val binding by lazy { AboutVpnBinding.inflate(layoutInflater) }

    override fun onInitToolBar() {
        setSupportActionBar(getViewBinding().liveToolbar)
        ImmersionBar.with(this, false)
            .statusBarDarkFont(true)
            .titleBar(getViewBinding().liveToolbar)
            .init()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Only the navigation icon finishes this activity, not a tap anywhere on the toolbar.
        getViewBinding().liveToolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun onInitView() {
        with(getViewBinding().policyWebView) {
            // JavaScript is enabled so scripts in the local page can run; text with no declared
            // charset is decoded as UTF-8.
            this.settings.javaScriptEnabled = true
            this.settings.defaultTextEncodingName = "utf-8"
            loadUrl("file:///android_asset/about.html")
        }
    }


    override fun getViewBinding(): AboutVpnBinding {
        return this.binding
    }
}
