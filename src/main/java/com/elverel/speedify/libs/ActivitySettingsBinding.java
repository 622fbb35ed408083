/*
 * Gives typed access to the settings layout: a toolbar and five text views for close, contact,
 * about, share and support. inflate creates the tree with no parent and passes its root to bind,
 * which casts it to LinearLayout and looks up the six children by id. The private constructor
 * stores them as final public fields, while the root stays private behind getRoot.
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
 * View binding of layout/activity_settings.xml.
 */
public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar liveToolbar;

    @NonNull
    public final TextView settingClose;

    @NonNull
    public final TextView settingContactContent;

    @NonNull
    public final TextView settingAboutContent;

    @NonNull
    public final TextView settingShareContent;

    @NonNull
    public final TextView settingSupportView;

    /**
     * All five text parameters share the TextView type, so the compiler cannot catch two of them
     * passed in the wrong order; bind's argument order must match this list.
     */
    private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar liveToolbar, @NonNull TextView settingClose, @NonNull TextView settingContactContent, @NonNull TextView settingAboutContent, @NonNull TextView settingShareContent, @NonNull TextView settingSupportView) {
        this.rootView = rootView;
        this.liveToolbar = liveToolbar;
        this.settingClose = settingClose;
        this.settingContactContent = settingContactContent;
        this.settingAboutContent = settingAboutContent;
        this.settingShareContent = settingShareContent;
        this.settingSupportView = settingSupportView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout id comes from LayoutRes rather than from R.layout directly.
        View root = inflater.inflate(LayoutRes.activity_settings, null, false);
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        return new ActivitySettingsBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.live_toolbar),
                rootView.findViewById(R.id.setting_close),
                rootView.findViewById(R.id.setting_contact_content),
                rootView.findViewById(R.id.setting_about_content),
                rootView.findViewById(R.id.setting_share_content),
                rootView.findViewById(R.id.setting_support_view));
    }
}
