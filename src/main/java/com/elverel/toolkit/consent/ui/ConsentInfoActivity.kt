package com.elverel.toolkit.consent.ui

import android.os.Bundle
import androidx.core.text.HtmlCompat
import com.elverel.speedify.libs.ActivityConsentInfoBinding
import com.gyf.immersionbar.ImmersionBar
import com.elverel.speedify.libs.StringRes
import com.elverel.toolkit.core.IActivity

/**
 * Shows one HTML string resource under a toolbar title. The resource is chosen by the
 * KEY_INFO_TYPE extra and defaults to the terms text. The two known resources get fixed titles.
 * Any other resource uses the KEY_INFO_TITLE extra, or a single space when that extra is missing.
 * The back key finishes the activity.
 */
class ConsentInfoActivity : IActivity() {

    private val myBindingLazy = lazy { ActivityConsentInfoBinding.inflate(layoutInflater) }
    private val myBinding by myBindingLazy
    /**
     * The extra must be a string resource id, because onInitData passes it to getString, which
     * throws for an unknown id.
     */
    private val infoTypeLazy = lazy { intent.getIntExtra(KEY_INFO_TYPE, StringRes.app_terms_detail) }
    private val infoType by infoTypeLazy
    private val infoTitleLazy = lazy { intent.getStringExtra(KEY_INFO_TITLE) ?: " " }
    private val infoTitle by infoTitleLazy

    override fun onInitToolBar() {
        val toolbar = myBinding.privacyToolbar
        setSupportActionBar(toolbar)
        ImmersionBar.with(this@ConsentInfoActivity).run {
            statusBarDarkFont(true)
            titleBar(toolbar).init()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        registerBackPressed {
            finish()
        }
    }

    override fun onInitData() {
        val txtInfoTitle = when (infoType) {
            StringRes.app_terms_detail -> {
                "Terms & Conditions"
            }

            StringRes.app_policy_detail -> {
                "Privacy Policy"
            }

            else -> {
                infoTitle
            }
        }
        myBinding.privacyToolbar.setTitle(txtInfoTitle)
        val strInfoContent = resources.getString(infoType)
        // The resource text is parsed as HTML, so its markup is shown as styled text.
        myBinding.infoText.setText(HtmlCompat.fromHtml(strInfoContent, HtmlCompat.FROM_HTML_MODE_LEGACY))
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(myBinding.root)
    }

    companion object {
        const val KEY_INFO_TYPE = "KEY_INFO_TYPE"
        const val KEY_INFO_TITLE = "KEY_INFO_TITLE"
    }
}
