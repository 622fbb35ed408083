// Stand-in for MMKV: its AAR holds only Android native code, which fails under Robolectric.
// Only the members the app calls.
package com.tencent.mmkv;

import android.content.Context;

public class MMKV {
    private static String rootDir;

    public static String initialize(Context context) {
        rootDir = context.getFilesDir() + "/mmkv";
        return rootDir;
    }

    /**
     * mmapID is ignored here; MMKV opens a separate file-backed store for each ID.
     */
    public static MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) {
            throw new IllegalStateException("MMKV.initialize() must be called first");
        }
        return new MMKV();
    }
}
