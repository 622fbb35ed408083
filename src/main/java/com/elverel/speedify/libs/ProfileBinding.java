/*
 * Holds the profile layout's views: a LinearLayout root, a toolbar, the install-day text and two
 * buttons. inflate builds LayoutRes.profile without a parent and passes the root to bind. bind
 * looks each child up by id and hands them to the private constructor in its parameter order.
 * Callers reach the views through the public final fields and the root through getRoot.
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
 * View binding of layout/profile.xml.
 */
public final class ProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar liveToolbar;

    @NonNull
    public final TextView installDayText;

    @NonNull
    public final Button goBoosterButton;

    @NonNull
    public final Button goOvertimeButton;

    private ProfileBinding(@NonNull LinearLayout rootView, @NonNull Toolbar liveToolbar, @NonNull TextView installDayText, @NonNull Button goBoosterButton, @NonNull Button goOvertimeButton) {
        this.rootView = rootView;
        this.liveToolbar = liveToolbar;
        this.installDayText = installDayText;
        this.goBoosterButton = goBoosterButton;
        this.goOvertimeButton = goOvertimeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(LayoutRes.profile, null, false);
        return bind(root);
    }

    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws. The two Buttons share a type, so
        // swapping their lookups would still compile and would bind the wrong fields.
        return new ProfileBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.live_toolbar),
                rootView.findViewById(R.id.install_day_text),
                rootView.findViewById(R.id.go_booster_button),
                rootView.findViewById(R.id.go_overtime_button));
    }
}
