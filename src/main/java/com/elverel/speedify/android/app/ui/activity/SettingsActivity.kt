/*
 * Builds the settings screen: a toolbar with a close control, plus a set of rows that each open a
 * mail composer, another screen or a share sheet. getBinding hands the base class one lazily
 * inflated binding, so the toolbar setup and the row wiring both work on the same view tree.
 */
package com.elverel.speedify.android.app.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.elverel.speedify.libs.ActivitySettingsBinding
import com.elverel.speedify.libs.BaseActivity
import com.elverel.speedify.libs.IdRes
import com.elverel.speedify.libs.click

class SettingsActivity : BaseActivity() {

    /**
     * Inflated on first access and reused afterwards, so every getBinding call returns the same
     * instance.
     */
    private val myBinding by lazy {
        ActivitySettingsBinding.inflate(layoutInflater)
    }

    override fun getBinding(): ActivitySettingsBinding {
        return myBinding
    }

    override fun onInitToolBar() {
        val liveToolbar = getBinding().liveToolbar
        setSupportActionBar(liveToolbar)
        // ImmersionBar gives dark status-bar icons and offsets the toolbar through titleBar, and
        // init applies the settings, so it comes last.
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            titleBar(liveToolbar)
            init()
        }
        getBinding().settingClose.click {
            finish()
        }
    }


    override fun onInitView() {
        getBinding().settingContactContent.click {
            // ACTION_SENDTO with a mailto data URI limits the candidates to apps that handle that
            // scheme, and the subject and body are prefilled as extras.
            Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:contact@mail.example");
                putExtra(Intent.EXTRA_SUBJECT, "Contact Title");
                putExtra(Intent.EXTRA_TEXT, "Contact Content");
            }.also {
                // Without a mail app there is nothing to open, and the tap does nothing.
                try { startActivity(it) } catch (e: ActivityNotFoundException) { }
            }
        }
        getBinding().settingAboutContent.click {
            Intent(this, AboutActivity::class.java).also(this::startActivity)
        }
        getBinding().settingShareContent.click {
            Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, "Nimbus Link - Fast, Free, Safety")
                type = "text/plain"
            }.also {
                // createChooser shows a picker of every app that accepts plain text, rather than
                // going straight to a default app.
                startActivity(Intent.createChooser(it, "Share To Friends"))
            }
        }
        getBinding().settingSupportView.click {
            // Same mail intent as the contact row; only the prefilled subject and text differ.
            Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:contact@mail.example");
                putExtra(Intent.EXTRA_SUBJECT, "Feedback title");
                putExtra(Intent.EXTRA_TEXT, "Feedback Content");
            }.also {
                try { startActivity(it) } catch (e: ActivityNotFoundException) { }
            }
        }

        // These two rows are looked up by id rather than through the binding.
        findViewById<View>(IdRes.setting_term_view).click {
            // No action on click
        }

        // The policy row opens LocalPolicyActivity through the base class's launchActivity helper.
        findViewById<View>(IdRes.setting_policy_view).click {
            launchActivity(LocalPolicyActivity::class)
        }
    }
}
