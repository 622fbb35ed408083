package com.elverel.speedify.libs;

import com.elverel.speedify.android.R;

/**
 * Drawable resource ids, taken from the generated R.
 */
public final class ImageRes {
    private ImageRes() {
    }

    /**
     * Read from R when ImageRes first loads; not final, so not inlined.
     */
    public static int ic_main_status_default = R.drawable.ic_main_status_default;
    public static int ic_main_status_wait = R.drawable.ic_main_status_wait;
    public static int ic_main_status_on = R.drawable.ic_main_status_on;
}
