/*
 * Shows the terms text with a toolbar whose navigation icon ends the whole process, and an agree
 * button that records consent in AppPreferences and opens OpenSplashActivity. onInitView also
 * replaces each link span in the terms text with a NoLineUrlSpan linked to LocalPolicyActivity,
 * keeping the original URL and range.
 */
package com.elverel.speedify.android.app.ui.activity

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.elverel.speedify.libs.ActivityTermsBinding
import com.elverel.speedify.libs.BaseActivity
import com.elverel.speedify.libs.Logger
import com.elverel.speedify.libs.AppPreferences
import com.elverel.speedify.libs.click
import com.elverel.toolkit.widgets.NoLineUrlSpan
import kotlin.system.exitProcess

class TermsActivity : BaseActivity() {

    private val myBinding by lazy {
        ActivityTermsBinding.inflate(layoutInflater)
    }

    override fun getBinding(): ActivityTermsBinding {
        return myBinding
    }

    /**
     * exitProcess(0) ends the whole process, not just this activity, so leaving without agreeing
     * closes the app; the view parameter only matches the listener signature.
     */
    private fun exitApp(view: View) {
        exitProcess(0)
    }

    override fun onInitToolBar() {
        val liveToolbar = getBinding().liveToolbar
        setSupportActionBar(liveToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            titleBar(liveToolbar)
            init()
        }
        // The navigation icon calls exitApp through a method reference.
        liveToolbar.setNavigationOnClickListener(this::exitApp)
    }

    override fun onInitView() {
        getBinding().agreeBtn.click {
            // Consent is stored before the next screen is launched, and finish is passed in
            // launchActivity's trailing block.
            AppPreferences.get(this).setTermsAgreed(true)
            launchActivity(OpenSplashActivity::class) {
                finish()
            }
        }

        getBinding().termsText.apply {
            // LinkMovementMethod makes the link spans respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            // Only Spannable text can have its spans swapped; plain text is left as it is.
            if (text is Spannable) {
                val text: Spannable = text as Spannable
                val spans = text.getSpans<URLSpan>(0, text.length, URLSpan::class.java)
                for (span: URLSpan in spans) {
                    // The start and end are read before removeSpan, because a detached span
                    // reports -1 for both.
                    val spanStart = text.getSpanStart(span)
                    val spanEnd = text.getSpanEnd(span)
                    text.removeSpan(span)
                    Logger.debug("哈哈哈，${span.url}")
                    // The replacement span gets the same URL and range, plus this activity and
                    // LocalPolicyActivity's class.
                    text.setSpan(
                        NoLineUrlSpan(
                            this@TermsActivity,
                            span.url,
                            LocalPolicyActivity::class.java
                        ), spanStart, spanEnd, 0
                    )
                }
            }
        }
    }
}
