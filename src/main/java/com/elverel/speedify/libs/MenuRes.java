package com.elverel.speedify.libs;

import com.elverel.speedify.android.R;

/**
 * Menu resource ids, taken from the generated R.
 */
public final class MenuRes {
    private MenuRes() {
    }

    /**
     * Read from R when MenuRes first loads.
     */
    public static int menu_main = R.menu.menu_main;
}
