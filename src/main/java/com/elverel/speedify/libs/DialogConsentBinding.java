/*
 * Holds the consent dialog's views: a LinearLayout root, accept and decline buttons and a text
 * view. inflate builds LayoutRes.dialog_consent with no parent and passes the new root to bind.
 * bind finds the three children by id and hands all four views to the private constructor. Callers
 * get the buttons and text through the public final fields and the root through getRoot.
 */
package com.elverel.speedify.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.elverel.speedify.android.R;

/**
 * View binding of layout/dialog_consent.xml.
 */
public final class DialogConsentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button consentAccept;

    @NonNull
    public final Button consentDecline;

    @NonNull
    public final TextView consentText;

    private DialogConsentBinding(@NonNull LinearLayout rootView, @NonNull Button consentAccept, @NonNull Button consentDecline, @NonNull TextView consentText) {
        this.rootView = rootView;
        this.consentAccept = consentAccept;
        this.consentDecline = consentDecline;
        this.consentText = consentText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConsentBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(LayoutRes.dialog_consent, null, false);
        return bind(root);
    }

    @NonNull
    public static DialogConsentBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new DialogConsentBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.consent_accept),
                rootView.findViewById(R.id.consent_decline),
                rootView.findViewById(R.id.consent_text));
    }
}
