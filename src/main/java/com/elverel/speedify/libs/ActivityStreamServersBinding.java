/*
 * Gives typed access to the stream servers layout: a toolbar and a RecyclerView. inflate builds
 * the tree unattached and passes its root to bind, which casts it and finds both children by id. A
 * caller that already holds an inflated tree calls bind directly.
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
 * View binding of layout/activity_stream_servers.xml.
 */
public final class ActivityStreamServersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar liveToolbar;

    @NonNull
    public final RecyclerView streamServerRecycler;

    private ActivityStreamServersBinding(@NonNull LinearLayout rootView, @NonNull Toolbar liveToolbar, @NonNull RecyclerView streamServerRecycler) {
        this.rootView = rootView;
        this.liveToolbar = liveToolbar;
        this.streamServerRecycler = streamServerRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStreamServersBinding inflate(@NonNull LayoutInflater inflater) {
        // inflate always uses a null parent, so a caller that needs the root's layout_ attributes
        // applied inflates the layout itself and calls bind.
        View root = inflater.inflate(LayoutRes.activity_stream_servers, null, false);
        return bind(root);
    }

    @NonNull
    public static ActivityStreamServersBinding bind(@NonNull View rootView) {
        return new ActivityStreamServersBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.live_toolbar),
                rootView.findViewById(R.id.stream_server_recycler));
    }
}
