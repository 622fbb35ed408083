/*
 * Holds four colour resource ids from the generated R in static int fields set when the class
 * loads; the private constructor blocks instances.
 */
package com.elverel.speedify.libs;

import com.elverel.speedify.android.R;

/**
 * Colour resource ids, taken from the generated R.
 */
public final class ColorRes {
    private ColorRes() {
    }

    public static int colorNegative = R.color.colorNegative;
    public static int colorPositive = R.color.colorPositive;
    public static int optNetColorStart = R.color.optNetColorStart;
    public static int optNetColorEnd = R.color.optNetColorEnd;
}
