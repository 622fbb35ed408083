/*
 * Gives typed access to the consent layout, whose only bound child is a toolbar. inflate creates
 * the tree unattached and passes its root to bind, which casts the root to LinearLayout and finds
 * the toolbar by privacy_toolbar.
 */
package com.elverel.speedify.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.elverel.speedify.android.R;

/**
 * View binding of layout/activity_consent.xml.
 */
public final class ActivityConsentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar privacyToolbar;

    private ActivityConsentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar privacyToolbar) {
        this.rootView = rootView;
        this.privacyToolbar = privacyToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConsentBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(LayoutRes.activity_consent, null, false);
        return bind(root);
    }

    @NonNull
    public static ActivityConsentBinding bind(@NonNull View rootView) {
        // This toolbar id differs from the live_toolbar used by most of the other bindings; the
        // layout must define privacy_toolbar for this lookup to find it.
        return new ActivityConsentBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.privacy_toolbar));
    }
}
