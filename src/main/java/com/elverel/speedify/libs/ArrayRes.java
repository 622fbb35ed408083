/*
 * Copies the R.array ids into static fields. They are not final, so they are not compile-time
 * constants and cannot serve as switch case labels.
 */
package com.elverel.speedify.libs;

import com.elverel.speedify.android.R;

/**
 * Array resource ids, taken from the generated R.
 */
public final class ArrayRes {
    private ArrayRes() {
    }

    public static int apps_game = R.array.apps_game;
    public static int apps_game_icon = R.array.apps_game_icon;
    public static int apps_social = R.array.apps_social;
    public static int apps_social_icon = R.array.apps_social_icon;
    public static int apps_stream = R.array.apps_stream;
    public static int apps_stream_icon = R.array.apps_stream_icon;
}
