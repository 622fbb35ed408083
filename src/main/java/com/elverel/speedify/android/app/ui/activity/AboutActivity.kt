/*
 * Shows the about screen with a fixed version label; BaseActivity calls the onInit hooks, and
 * getViewBinding supplies the layout, inflated on first use.
 */
package com.elverel.speedify.android.app.ui.activity

import com.gyf.immersionbar.ImmersionBar
import com.elverel.speedify.libs.AboutBinding
import com.elverel.speedify.libs.BaseActivity
import com.elverel.speedify.libs.singleClick

class AboutActivity : BaseActivity() {
    private val binding by lazy { AboutBinding.inflate(layoutInflater) }


    override fun onInitView() {
        getViewBinding().aboutAppVersion.text = "Version 1.0.8"
    }

    override fun onInitToolBar() {
        setSupportActionBar(getViewBinding().liveToolbar)
        ImmersionBar.with(this, false)
            .statusBarDarkFont(true)
            .titleBar(getViewBinding().liveToolbar)
            .init()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A tap anywhere on the toolbar, not only on the up arrow, closes the screen.
        getViewBinding().liveToolbar.singleClick {
            finish()
        }
    }

    override fun getViewBinding(): AboutBinding {
        return binding
    }
}
