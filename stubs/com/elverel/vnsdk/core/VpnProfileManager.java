// Stand-in for the maker's OpenVPN engine (a real tunnel needs a device): profile state.
package com.elverel.vnsdk.core;

import android.content.Context;

public class VpnProfileManager {
    /** Marks the profile disconnected, which stops the running tunnel. */
    public static void markDisconnected(Context context) {
        VpnEngine.stop();
    }
}
