/*
 * Gives typed access to the all-servers layout: a toolbar and a RecyclerView. inflate creates the
 * tree without a parent and hands the root to bind, which casts it to LinearLayout, finds both
 * views by id and builds the binding.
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
 * View binding of layout/all_servers.xml.
 */
public final class AllServersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar liveToolbar;

    @NonNull
    public final RecyclerView allServerRecycler;

    private AllServersBinding(@NonNull LinearLayout rootView, @NonNull Toolbar liveToolbar, @NonNull RecyclerView allServerRecycler) {
        this.rootView = rootView;
        this.liveToolbar = liveToolbar;
        this.allServerRecycler = allServerRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root bind was given, typed as LinearLayout rather than View because this
        // override narrows ViewBinding's return type.
        return rootView;
    }

    @NonNull
    public static AllServersBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(LayoutRes.all_servers, null, false);
        return bind(root);
    }

    @NonNull
    public static AllServersBinding bind(@NonNull View rootView) {
        return new AllServersBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.live_toolbar),
                rootView.findViewById(R.id.all_server_recycler));
    }
}
