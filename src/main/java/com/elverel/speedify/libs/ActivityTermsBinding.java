/*
 * Gives typed access to the terms layout: a toolbar, the terms text and an agree button. bind
 * casts the root to LinearLayout and looks up the three children by id, and inflate is bind over a
 * freshly inflated, unattached tree. The button field is typed Button, so the layout's agree_btn
 * must be a Button or a subclass.
 */
package com.elverel.speedify.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.elverel.speedify.android.R;

/**
 * View binding of layout/activity_terms.xml.
 */
public final class ActivityTermsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar liveToolbar;

    @NonNull
    public final TextView termsText;

    @NonNull
    public final Button agreeBtn;

    private ActivityTermsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar liveToolbar, @NonNull TextView termsText, @NonNull Button agreeBtn) {
        this.rootView = rootView;
        this.liveToolbar = liveToolbar;
        this.termsText = termsText;
        this.agreeBtn = agreeBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(LayoutRes.activity_terms, null, false);
        return bind(root);
    }

    @NonNull
    public static ActivityTermsBinding bind(@NonNull View rootView) {
        // A lookup that finds a view of the wrong class fails here with ClassCastException, not
        // later when the field is used.
        return new ActivityTermsBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.live_toolbar),
                rootView.findViewById(R.id.terms_text),
                rootView.findViewById(R.id.agree_btn));
    }
}
