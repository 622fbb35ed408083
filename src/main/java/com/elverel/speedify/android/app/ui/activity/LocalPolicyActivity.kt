/*
 * Shows a bundled policy page in a WebView under a toolbar whose navigation icon closes the
 * activity.
 */
package com.elverel.speedify.android.app.ui.activity

import com.gyf.immersionbar.ImmersionBar
import com.elverel.speedify.libs.ActivityLocalPolicyBinding
import com.elverel.speedify.libs.BaseActivity

class LocalPolicyActivity : BaseActivity() {
    private val myBinding: ActivityLocalPolicyBinding by lazy { ActivityLocalPolicyBinding.inflate(layoutInflater) }
    override fun getViewBinding(): ActivityLocalPolicyBinding {
        return myBinding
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
        getViewBinding().liveToolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun initData() {
        getViewBinding().policyWebView.settings.javaScriptEnabled = true
        getViewBinding().policyWebView.settings.defaultTextEncodingName = "utf-8"
        getViewBinding().policyWebView.loadUrl("file:///android_asset/localPolicy.html")
    }
}
