/*
 * Holds the splash layout's views: a LinearLayout root and one progress bar. inflate builds
 * LayoutRes.open_splash with no parent and passes the root to bind, which finds the progress bar
 * by id and wraps both in a new binding.
 */
package com.elverel.speedify.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.elverel.speedify.android.R;

/**
 * View binding of layout/open_splash.xml.
 */
public final class OpenSplashBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar splashProgressbar;

    private OpenSplashBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar splashProgressbar) {
        this.rootView = rootView;
        this.splashProgressbar = splashProgressbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OpenSplashBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root's layout_ attributes are not turned into layout params; whoever
        // adds getRoot to a parent sets them.
        View root = inflater.inflate(LayoutRes.open_splash, null, false);
        return bind(root);
    }

    @NonNull
    public static OpenSplashBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
        return new OpenSplashBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.splash_progressbar));
    }
}
