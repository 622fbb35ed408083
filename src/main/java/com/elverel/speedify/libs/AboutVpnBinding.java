/*
 * Gives typed access to the about-VPN layout: a toolbar and a WebView. inflate creates the tree
 * detached and bind picks the two views out of it by id; a caller that inflated the tree itself
 * can call bind directly.
 */
package com.elverel.speedify.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.elverel.speedify.android.R;

/**
 * View binding of layout/about_vpn.xml.
 */
public final class AboutVpnBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar liveToolbar;

    @NonNull
    public final WebView policyWebView;

    private AboutVpnBinding(@NonNull LinearLayout rootView, @NonNull Toolbar liveToolbar, @NonNull WebView policyWebView) {
        this.rootView = rootView;
        this.liveToolbar = liveToolbar;
        this.policyWebView = policyWebView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutVpnBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the root unattached, so the caller must add
        // it to a window or container itself.
        View root = inflater.inflate(LayoutRes.about_vpn, null, false);
        return bind(root);
    }

    @NonNull
    public static AboutVpnBinding bind(@NonNull View rootView) {
        return new AboutVpnBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.live_toolbar),
                rootView.findViewById(R.id.policy_web_view));
    }
}
