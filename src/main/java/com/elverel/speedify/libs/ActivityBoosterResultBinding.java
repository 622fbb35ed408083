/*
 * Gives typed access to the booster result layout: a toolbar and three text views for status,
 * speed and video. Callers use inflate to create the tree, or bind on a tree already inflated;
 * both end in the private constructor, which stores the views as final fields, so a binding stays
 * tied to one tree.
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
 * View binding of layout/activity_booster_result.xml.
 */
public final class ActivityBoosterResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar liveToolbar;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView speedText;

    @NonNull
    public final TextView videoText;

    private ActivityBoosterResultBinding(@NonNull LinearLayout rootView, @NonNull Toolbar liveToolbar, @NonNull TextView statusText, @NonNull TextView speedText, @NonNull TextView videoText) {
        this.rootView = rootView;
        this.liveToolbar = liveToolbar;
        this.statusText = statusText;
        this.speedText = speedText;
        this.videoText = videoText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBoosterResultBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(LayoutRes.activity_booster_result, null, false);
        return bind(root);
    }

    @NonNull
    public static ActivityBoosterResultBinding bind(@NonNull View rootView) {
        // Arguments follow the constructor's order: toolbar, status, speed, video. Swapping two of
        // the TextView ids here would still compile, since all three share one type.
        return new ActivityBoosterResultBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.live_toolbar),
                rootView.findViewById(R.id.status_text),
                rootView.findViewById(R.id.speed_text),
                rootView.findViewById(R.id.video_text));
    }
}
