package com.elverel.toolkit.widgets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import com.elverel.toolkit.consent.ui.ConsentInfoActivity

/**
 * A link without underline whose click opens activityClass with the url; a url that names a
 * string resource also passes that resource as ConsentInfoActivity.KEY_INFO_TYPE.
 */
class NoLineUrlSpan(
    private val context: Context,
    url: String,
    private val activityClass: Class<out Activity>
) : URLSpan(url) {

    override fun updateDrawState(ds: TextPaint) {
        // super applies the link style; the underline is turned off after it.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        val intent = Intent(context, activityClass).setData(Uri.parse(url))
        // getIdentifier returns 0 when url names no string resource, so no extra is added.
        val infoType = context.resources.getIdentifier(url, "string", context.packageName)
        if (infoType != 0) {
            intent.putExtra(ConsentInfoActivity.KEY_INFO_TYPE, infoType)
        }
        context.startActivity(intent)
    }
}
