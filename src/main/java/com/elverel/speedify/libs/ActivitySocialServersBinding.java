/*
 * Gives typed access to the social servers layout: a toolbar and a RecyclerView. bind casts the
 * given root to LinearLayout and finds both views by id; inflate first creates that root from the
 * layout without attaching it. The structure matches the game and stream server bindings,
 * differing only in layout and recycler id.
 */
package com.elverel.speedify.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.elverel.speedify.android.R;

/**
 * View binding of layout/activity_social_servers.xml.
 */
public final class ActivitySocialServersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar liveToolbar;

    @NonNull
    public final RecyclerView socialServerRecycler;

    private ActivitySocialServersBinding(@NonNull LinearLayout rootView, @NonNull Toolbar liveToolbar, @NonNull RecyclerView socialServerRecycler) {
        this.rootView = rootView;
        this.liveToolbar = liveToolbar;
        this.socialServerRecycler = socialServerRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySocialServersBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(LayoutRes.activity_social_servers, null, false);
        return bind(root);
    }

    @NonNull
    public static ActivitySocialServersBinding bind(@NonNull View rootView) {
        // The recycler id is social_server_recycler; live_toolbar is the toolbar id most bindings
        // here share.
        return new ActivitySocialServersBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.live_toolbar),
                rootView.findViewById(R.id.social_server_recycler));
    }
}
