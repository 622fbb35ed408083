package com.elverel.speedify.libs;

import android.app.Application;

import com.elverel.vnsdk.core.VpnEngine;

public final class VpnLauncher {
    /** Hands the formatted OpenVPN config and the server's name to the engine. */
    public static void start(Application app, String config, String name) {
        // The arguments pass through unchanged to VpnEngine.start.
        VpnEngine.start(app, config, name);
    }
}
