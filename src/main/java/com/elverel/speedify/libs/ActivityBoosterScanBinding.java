/*
 * Gives typed access to the booster scan layout: a toolbar, a Lottie animation view and a progress
 * text. bind finds each child by id under the given root and keeps the root as a LinearLayout;
 * inflate is the shortcut that creates the tree from the layout first.
 */
package com.elverel.speedify.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.elverel.speedify.android.R;

/**
 * View binding of layout/activity_booster_scan.xml.
 */
public final class ActivityBoosterScanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar liveToolbar;

    @NonNull
    public final LottieAnimationView lottieAnimationView;

    @NonNull
    public final TextView progressText;

    private ActivityBoosterScanBinding(@NonNull LinearLayout rootView, @NonNull Toolbar liveToolbar, @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView progressText) {
        this.rootView = rootView;
        this.liveToolbar = liveToolbar;
        this.lottieAnimationView = lottieAnimationView;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind received, which BaseActivity passes to
        // setContentView.
        return rootView;
    }

    @NonNull
    public static ActivityBoosterScanBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(LayoutRes.activity_booster_scan, null, false);
        return bind(root);
    }

    @NonNull
    public static ActivityBoosterScanBinding bind(@NonNull View rootView) {
        // findViewById searches the root and its descendants and returns the first match, so each
        // id should appear once in this layout.
        return new ActivityBoosterScanBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.live_toolbar),
                rootView.findViewById(R.id.lottie_animation_view),
                rootView.findViewById(R.id.progress_text));
    }
}
