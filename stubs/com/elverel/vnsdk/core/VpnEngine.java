// Stand-in for the maker's OpenVPN engine (a real tunnel needs a device). It opens no
// connection and carries no traffic: it reports the states a tunnel goes through and its byte
// counts, which stay 0.
package com.elverel.vnsdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VpnEngine {
    private static final long BYTE_COUNT_INTERVAL_MS = 2000;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean running;

    /**
     * Starts a tunnel with an OpenVPN config. States are posted to the main looper, never reported
     * inside the caller (which may itself be in a state callback).
     */
    public static synchronized void start(Context context, String config, String name) {
        handler.removeCallbacksAndMessages(null);
        if (config == null || config.trim().isEmpty()) {
            running = false;
            handler.post(() -> VpnStatus.updateStateString("NOPROCESS", "empty config", 0,
                    ConnectionStatus.LEVEL_NOTCONNECTED));
            return;
        }
        running = true;
        handler.post(() -> {
            VpnStatus.updateStateString("CONNECTED", "", 0, ConnectionStatus.LEVEL_CONNECTED);
            for (VpnStatus.TrafficListener listener : VpnStatus.trafficListeners) {
                listener.onConnectedVpn(name);
            }
            handler.postDelayed(VpnEngine::reportByteCount, BYTE_COUNT_INTERVAL_MS);
        });
    }

    private static void reportByteCount() {
        // The stand-in moves no packets, so its totals stay 0.
        VpnStatus.updateByteCount(0, 0);
        handler.postDelayed(VpnEngine::reportByteCount, BYTE_COUNT_INTERVAL_MS);
    }

    /** Stops the tunnel; returns whether one was running. */
    static synchronized boolean stop() {
        if (!running) {
            return false;
        }
        running = false;
        handler.removeCallbacksAndMessages(null);
        VpnStatus.updateStateString("DISCONNECTED", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        return true;
    }
}
