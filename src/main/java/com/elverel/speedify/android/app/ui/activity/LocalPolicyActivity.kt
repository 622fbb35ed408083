package com.elverel.speedify.android.app.ui.activity

import com.elverel.speedify.libs.ActivityLocalPolicyBinding
import com.elverel.speedify.libs.BaseActivity

class LocalPolicyActivity : BaseActivity() {
    private val myBinding: ActivityLocalPolicyBinding by lazy { ActivityLocalPolicyBinding.inflate(layoutInflater) }
    override fun getViewBinding(): ActivityLocalPolicyBinding {
        return myBinding
    }

    override fun onInitToolBar() {
        g0(getViewBinding().liveToolbar)
        val immersionBar = com.gyf.immersionbar.c.m0(this, false)
        immersionBar.d0(true)
        immersionBar.f0(getViewBinding().liveToolbar)
        immersionBar.D()
        val actionBar = Y()
        if (actionBar != null) {
            actionBar.s(true)
        }
        // Only the navigation icon closes this screen, not a tap anywhere on the toolbar as on the
        // other screens.
        getViewBinding().liveToolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun initData() {
        getViewBinding().policyWebView.settings.javaScriptEnabled = true
        // Used to decode the page when it declares no charset.
        getViewBinding().policyWebView.settings.defaultTextEncodingName = "utf-8"
        getViewBinding().policyWebView.loadUrl("file:///android_asset/localPolicy.html")
    }
}
