/*
 * Gives typed access to the views of the about layout. inflate builds the tree and passes its root
 * to bind, which looks up the toolbar and the version text by id and hands them, with the root, to
 * the private constructor; getRoot returns that root.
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
 * View binding of layout/about.xml.
 */
public final class AboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar liveToolbar;

    @NonNull
    public final TextView aboutAppVersion;

    private AboutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar liveToolbar, @NonNull TextView aboutAppVersion) {
        this.rootView = rootView;
        this.liveToolbar = liveToolbar;
        this.aboutAppVersion = aboutAppVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(LayoutRes.about, null, false);
        return bind(root);
    }

    @NonNull
    public static AboutBinding bind(@NonNull View rootView) {
        // The top element of the layout must be a LinearLayout, or this cast throws
        // ClassCastException.
        return new AboutBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.live_toolbar),
                rootView.findViewById(R.id.about_app_version));
    }
}
