/*
 * Gives typed access to the local policy layout: a toolbar and a WebView. It has the same shape
 * and the same two ids as the about-VPN binding, but inflates its own layout. bind casts the root
 * to LinearLayout and finds both views by id before handing them to the private constructor.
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
 * View binding of layout/activity_local_policy.xml.
 */
public final class ActivityLocalPolicyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar liveToolbar;

    @NonNull
    public final WebView policyWebView;

    private ActivityLocalPolicyBinding(@NonNull LinearLayout rootView, @NonNull Toolbar liveToolbar, @NonNull WebView policyWebView) {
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
    public static ActivityLocalPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(LayoutRes.activity_local_policy, null, false);
        return bind(root);
    }

    @NonNull
    public static ActivityLocalPolicyBinding bind(@NonNull View rootView) {
        // policy_web_view is looked up inside this root only, so the WebView found belongs to this
        // tree even though the id also appears in the about-VPN layout.
        return new ActivityLocalPolicyBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.live_toolbar),
                rootView.findViewById(R.id.policy_web_view));
    }
}
