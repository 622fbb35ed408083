/*
 * Builds a consent dialog that cannot be cancelled and leaves the ConsentCallback methods to
 * subclasses. onCreate calls initViews, which sets the window to full width and wraps its height
 * to the content. initViews wires accept and decline to report true or false through
 * onConsentFormDismissed, then rewrites the links in the consent text.
 */
package com.elverel.toolkit.consent.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.ViewGroup
import com.elverel.speedify.libs.DialogConsentBinding
import com.elverel.speedify.libs.ConsentCallback
import com.elverel.toolkit.widgets.NoLineUrlSpan

abstract class ConsentDialog(
    context: Context
) : Dialog(context), ConsentCallback {

    private val dialogBindingLazy = lazy { DialogConsentBinding.inflate(layoutInflater) }
    private val dialogBinding by dialogBindingLazy

    fun initViews() {
        setContentView(dialogBinding.root)
        val window = window
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Outside taps and the back key are ignored so the dialog only closes through the two
        // buttons, each of which reports the choice.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        dialogBinding.consentAccept.setOnClickListener {
            // The choice is reported before the dialog closes.
            onConsentFormDismissed(true)
            cancel()
        }
        dialogBinding.consentDecline.setOnClickListener {
            onConsentFormDismissed(false)
            dismiss()
        }
        // onConsentFormShown() runs each time the dialog is shown, not once at creation.
        setOnShowListener {
            onConsentFormShown()
        }

        val textView = dialogBinding.consentText
        // LinkMovementMethod lets the spans in the text receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance())
        val text = textView.getText()
        // Only text already held as a Spannable is rewritten; plain text has no spans to replace.
        if (text is Spannable) {
            val end = text.length
            val spannable: Spannable = text
            val urls: Array<URLSpan> = spannable.getSpans(0, end, URLSpan::class.java)
            for (span in urls) {
                // Positions are read before removeSpan, because a removed span no longer reports
                // its start and end.
                val start = spannable.getSpanStart(span)
                val end = spannable.getSpanEnd(span)
                spannable.removeSpan(span)
                // Each link keeps its URL and range, and its span is given ConsentInfoActivity as
                // the screen to open.
                val noLineSpan = NoLineUrlSpan(
                    context,
                    span.url,
                    ConsentInfoActivity::class.java
                )
                spannable.setSpan(
                    noLineSpan,
                    start,
                    end,
                    0
                )
            }
        }
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        initViews()
    }
}
