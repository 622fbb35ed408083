/*
 * Gives typed access to the main screen's layout: a toolbar, a status icon and text, the connect
 * time, an animation frame with a status image, a tap hint, and a server row with a flag and a
 * country name. inflate creates the tree detached and hands its root to bind; bind casts that root
 * to LinearLayout, finds the ten children by id and passes them to the private constructor in
 * declaration order. All fields are final, so a binding stays tied to the one tree it was built
 * from.
 */
package com.elverel.speedify.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.elverel.speedify.android.R;

/**
 * View binding of layout/activity_main.xml.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar liveToolbar;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView connectTimeText;

    @NonNull
    public final FrameLayout mainAnimLayout;

    @NonNull
    public final ImageView mainStatusImage;

    @NonNull
    public final TextView tapHintText;

    @NonNull
    public final LinearLayout serverAllLayout;

    @NonNull
    public final ImageView countryFlag;

    @NonNull
    public final TextView countryName;

    /**
     * Eleven views in all: the root plus ten children, in the same order bind passes them.
     */
    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Toolbar liveToolbar, @NonNull ImageView statusIcon, @NonNull TextView statusText, @NonNull TextView connectTimeText, @NonNull FrameLayout mainAnimLayout, @NonNull ImageView mainStatusImage, @NonNull TextView tapHintText, @NonNull LinearLayout serverAllLayout, @NonNull ImageView countryFlag, @NonNull TextView countryName) {
        this.rootView = rootView;
        this.liveToolbar = liveToolbar;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.connectTimeText = connectTimeText;
        this.mainAnimLayout = mainAnimLayout;
        this.mainStatusImage = mainStatusImage;
        this.tapHintText = tapHintText;
        this.serverAllLayout = serverAllLayout;
        this.countryFlag = countryFlag;
        this.countryName = countryName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(LayoutRes.activity_main, null, false);
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each findViewById result is cast to its parameter's type, so changing a view's class in
        // the layout, such as turning the server row into a FrameLayout, throws ClassCastException
        // here.
        return new ActivityMainBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.live_toolbar),
                rootView.findViewById(R.id.status_icon),
                rootView.findViewById(R.id.status_text),
                rootView.findViewById(R.id.connect_time_text),
                rootView.findViewById(R.id.main_anim_layout),
                rootView.findViewById(R.id.main_status_image),
                rootView.findViewById(R.id.tap_hint_text),
                rootView.findViewById(R.id.server_all_layout),
                rootView.findViewById(R.id.country_flag),
                rootView.findViewById(R.id.country_name));
    }
}
