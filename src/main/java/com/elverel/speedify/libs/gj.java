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
public final class gj implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button e;

    @NonNull
    public final Button f;

    @NonNull
    public final TextView i;

    private gj(@NonNull LinearLayout rootView, @NonNull Button e, @NonNull Button f, @NonNull TextView i) {
        this.rootView = rootView;
        this.e = e;
        this.f = f;
        this.i = i;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static gj inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(LayoutRes.dialog_consent, null, false);
        return bind(root);
    }

    @NonNull
    public static gj bind(@NonNull View rootView) {
        return new gj((LinearLayout) rootView,
                rootView.findViewById(R.id.consent_accept),
                rootView.findViewById(R.id.consent_decline),
                rootView.findViewById(R.id.consent_text));
    }
}
