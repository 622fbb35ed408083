package com.elverel.speedify.libs;

import com.elverel.speedify.android.R;

/**
 * Raw resource ids (APNG images), taken from the generated R.
 */
public final class RawRes {
    private RawRes() {
    }

    /**
     * Read from R when RawRes first loads.
     */
    public static int wait = R.raw.wait;
    public static int success = R.raw.success;
}
