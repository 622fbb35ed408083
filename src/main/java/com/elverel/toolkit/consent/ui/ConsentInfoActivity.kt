package com.elverel.toolkit.consent.ui

import android.os.Bundle
import com.elverel.speedify.libs.hp
import com.elverel.speedify.libs.j2
import com.elverel.speedify.libs.xo0
import com.elverel.speedify.libs.zg0
import com.elverel.toolkit.core.IActivity

class ConsentInfoActivity : IActivity() {

    private val myBindingLazy = lazy { j2.inflate(layoutInflater) }
    private val myBinding by myBindingLazy
    /**
     * Missing extra falls back to the terms resource.
     */
    private val infoTypeLazy = lazy { intent.getIntExtra(KEY_INFO_TYPE, zg0.app_terms_detail) }
    private val infoType by infoTypeLazy
    /**
     * Missing title becomes a single space.
     */
    private val infoTitleLazy = lazy { intent.getStringExtra(KEY_INFO_TITLE) ?: " " }
    private val infoTitle by infoTitleLazy

    override fun onInitToolBar() {
        val toolbar = myBinding.privacyToolbar
        setSupportActionBar(toolbar)
        xo0.run {
            b(this@ConsentInfoActivity)
            f(this@ConsentInfoActivity, toolbar)
        }
        supportActionBar?.s(true)
        setOnBackAction {
            finish()
        }
    }

    override fun onInitData() {
        // The two known resources get fixed titles; any other resource uses the passed title.
        val txtInfoTitle = when (infoType) {
            zg0.app_terms_detail -> {
                "Terms & Conditions"
            }

            zg0.app_policy_detail -> {
                "Privacy Policy"
            }

            else -> {
                infoTitle
            }
        }
        myBinding.privacyToolbar.setTitle(txtInfoTitle)
        // infoType is used as a string resource id, so an id that is not a string resource throws
        // Resources.NotFoundException.
        val strInfoContent = resources.getString(infoType)
        myBinding.e.setText(hp.b(strInfoContent))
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
