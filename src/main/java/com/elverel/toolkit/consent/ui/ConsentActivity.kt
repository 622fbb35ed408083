/*
 * Runs the consent flow. On start it registers with ConsentManager and then does one of two
 * things: it reopens the privacy options form if AppPreferences already records agreement, or it
 * requests a consent info update. A successful request loads and shows the form when required.
 * Dismissing the form either continues to the splash class named in the intent extra or exits.
 * That extra also decides what exiting means: with a class the whole process ends, and without one
 * only this activity finishes. The listener is unregistered in onDestroy.
 */
package com.elverel.toolkit.consent.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.View
import androidx.core.view.isVisible
import com.elverel.speedify.libs.ActivityConsentBinding
import com.elverel.speedify.libs.setDebounceNavigationClick
import com.elverel.speedify.libs.AppPreferences
import com.elverel.speedify.libs.ConsentListener
import com.elverel.speedify.libs.runAction
import com.gyf.immersionbar.ImmersionBar
import com.elverel.toolkit.consent.ConsentManager
import com.elverel.toolkit.core.IActivity
import kotlin.system.exitProcess

class ConsentActivity : IActivity(), ConsentListener {

    private val myBindingLazy = lazy { ActivityConsentBinding.inflate(layoutInflater) }
    private val myBinding by myBindingLazy
    /**
     * An absent extra becomes empty, so proceedToSplash and exitApp both just finish.
     */
    private val splashClazzLazy = lazy { intent.getStringExtra(KEY_SPLASH_CLASS).orEmpty() }
    private val splashClazz by splashClazzLazy

    override fun onInitToolBar() {
        val toolbar = myBinding.privacyToolbar
        setSupportActionBar(toolbar)
        ImmersionBar.with(this@ConsentActivity).run {
            statusBarDarkFont(true)
            titleBar(toolbar).init()
        }
        // The back key and the toolbar navigation button both go to exitApp, so leaving without
        // choosing is handled like declining.
        registerBackPressed {
            runAction {
                exitApp()
            }
        }
        toolbar.setDebounceNavigationClick {
            exitApp()
        }
    }

    override fun onInitData() {
        ConsentManager.getINSTANCE().registerConsentListener(this)
        if (AppPreferences.get(this).isPrivacyAgreed()) {
            ConsentManager.getINSTANCE().showPrivacyOptionsForm(this)
        } else {
            ConsentManager.getINSTANCE().requestConsentInfoUpdate(this)
        }
    }

    override fun onInitListener() {

    }

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(myBinding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        ConsentManager.getINSTANCE().unRegisterConsentListener(this)
    }

    override fun onConsentFormDismissed(
        proceed: Boolean
    ) {
        // proceed is the choice reported by the form: true continues, false exits.
        if (proceed) {
            proceedToSplash()
        } else {
            exitApp()
        }
    }

    override fun onConsentRequestSuccess() {
        ConsentManager.getINSTANCE().loadAndShowConsentFormIfRequired(this)
    }

    override fun onConsentFormShown() {
        myBinding.privacyToolbar.isVisible = true
    }

    override fun onReadyToInitializeAds() {

    }

    private fun proceedToSplash() {
        if (TextUtils.isEmpty(splashClazz)) {
            finish()
        } else {
            // Class.forName throws if the extra does not name a loadable class.
            startActivity(Intent(this@ConsentActivity, Class.forName(splashClazz)))
            finish()
        }
    }

    private fun exitApp() {
        // Opened with a splash class to continue to: end the whole process
        if (!TextUtils.isEmpty(splashClazz)) {
            finish()
            exitProcess(0)
        } else {
            //finish activity
            finish()
        }
    }

    /**
     * A URLSpan with no URL that draws link text without an underline.
     */
    inner class NoLineUrlSpan protected constructor() : URLSpan(null as String?) {

        override fun updateDrawState(
            ds: TextPaint
        ) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }

        // Clicks do nothing
        override fun onClick(
            widget: View
        ) {

        }
    }

    companion object {
        const val KEY_SPLASH_CLASS = "KEY_SPLASH_CLASS"
    }
}
