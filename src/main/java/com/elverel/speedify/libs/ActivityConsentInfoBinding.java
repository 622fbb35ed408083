/*
 * Gives typed access to the consent info layout: a toolbar and the info text. The root is cast to
 * LinearLayout and the two children are found under it by id, then all three are kept as final
 * fields for the life of the binding. Calling bind twice on one tree gives two binding objects
 * over the same views.
 */
package com.elverel.speedify.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.elverel.speedify.android.R;

/**
 * View binding of layout/activity_consent_info.xml.
 */
public final class ActivityConsentInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar privacyToolbar;

    @NonNull
    public final TextView infoText;

    private ActivityConsentInfoBinding(@NonNull LinearLayout rootView, @NonNull Toolbar privacyToolbar, @NonNull TextView infoText) {
        this.rootView = rootView;
        this.privacyToolbar = privacyToolbar;
        this.infoText = infoText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConsentInfoBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(LayoutRes.activity_consent_info, null, false);
        return bind(root);
    }

    @NonNull
    public static ActivityConsentInfoBinding bind(@NonNull View rootView) {
        // Shares the privacy_toolbar id with the consent layout rather than live_toolbar.
        return new ActivityConsentInfoBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.privacy_toolbar),
                rootView.findViewById(R.id.info_text));
    }
}
