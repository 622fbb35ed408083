/*
 * Holds the report layout's views: a LinearLayout root, a toolbar, an animated container, and the
 * connection state image and text. It also holds the server's flag, country and city, and the
 * download and upload speed texts. inflate builds LayoutRes.report with no parent and passes the
 * root to bind. bind looks every view up by id and passes them to the private constructor in its
 * parameter order.
 */
package com.elverel.speedify.libs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.elverel.speedify.android.R;

/**
 * View binding of layout/report.xml.
 */
public final class ReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar liveToolbar;

    @NonNull
    public final LinearLayout animatedView;

    /**
     * MainActivityTest expects ic_report_on here while connected and ic_report_off after
     * disconnecting.
     */
    @NonNull
    public final ImageView reportStateImage;

    /**
     * MainActivityTest expects "Connection successful" in colorPositive while connected and "Proxy
     * Disconnected" in colorNegative afterwards.
     */
    @NonNull
    public final TextView connectStateText;

    @NonNull
    public final ImageView countryFlagImage;

    @NonNull
    public final TextView countryNameText;

    @NonNull
    public final TextView cityText;

    /**
     * MainActivityTest expects this text to read 0 kbit/s after disconnecting.
     */
    @NonNull
    public final TextView downloadSpeedText;

    @NonNull
    public final TextView uploadSpeedText;

    private ReportBinding(@NonNull LinearLayout rootView, @NonNull Toolbar liveToolbar, @NonNull LinearLayout animatedView, @NonNull ImageView reportStateImage, @NonNull TextView connectStateText, @NonNull ImageView countryFlagImage, @NonNull TextView countryNameText, @NonNull TextView cityText, @NonNull TextView downloadSpeedText, @NonNull TextView uploadSpeedText) {
        this.rootView = rootView;
        this.liveToolbar = liveToolbar;
        this.animatedView = animatedView;
        this.reportStateImage = reportStateImage;
        this.connectStateText = connectStateText;
        this.countryFlagImage = countryFlagImage;
        this.countryNameText = countryNameText;
        this.cityText = cityText;
        this.downloadSpeedText = downloadSpeedText;
        this.uploadSpeedText = uploadSpeedText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(LayoutRes.report, null, false);
        return bind(root);
    }

    @NonNull
    public static ReportBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws ClassCastException. The arguments
        // follow the constructor's order, and many of them are TextViews or ImageViews, so a
        // swapped pair would compile and fill the wrong fields.
        return new ReportBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.live_toolbar),
                rootView.findViewById(R.id.animated_view),
                rootView.findViewById(R.id.report_state_image),
                rootView.findViewById(R.id.connect_state_text),
                rootView.findViewById(R.id.country_flag_image),
                rootView.findViewById(R.id.country_name_text),
                rootView.findViewById(R.id.city_text),
                rootView.findViewById(R.id.download_speed_text),
                rootView.findViewById(R.id.upload_speed_text));
    }
}
