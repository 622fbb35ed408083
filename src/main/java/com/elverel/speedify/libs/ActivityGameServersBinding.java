/*
 * Gives typed access to the game servers layout: a toolbar and a RecyclerView. inflate creates the
 * tree without a parent and passes its root to bind, which casts it to LinearLayout and looks up
 * both children by id. The child fields are final and public, so screens read them directly, while
 * the root is private and reached through getRoot.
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
 * View binding of layout/activity_game_servers.xml.
 */
public final class ActivityGameServersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar liveToolbar;

    @NonNull
    public final RecyclerView gameServerRecycler;

    private ActivityGameServersBinding(@NonNull LinearLayout rootView, @NonNull Toolbar liveToolbar, @NonNull RecyclerView gameServerRecycler) {
        this.rootView = rootView;
        this.liveToolbar = liveToolbar;
        this.gameServerRecycler = gameServerRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGameServersBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the layout_ attributes on the root element get no LayoutParams from
        // this call.
        View root = inflater.inflate(LayoutRes.activity_game_servers, null, false);
        return bind(root);
    }

    @NonNull
    public static ActivityGameServersBinding bind(@NonNull View rootView) {
        return new ActivityGameServersBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.live_toolbar),
                rootView.findViewById(R.id.game_server_recycler));
    }
}
