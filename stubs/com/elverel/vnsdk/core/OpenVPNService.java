// Stand-in for the maker's OpenVPN engine (a real tunnel needs a device): the VPN service.
package com.elverel.vnsdk.core;

import android.content.Intent;
import android.content.res.Resources;
import android.net.VpnService;
import android.os.IBinder;

import java.util.Locale;

public class OpenVPNService extends VpnService {
    private static final String[] SPEED_UNITS = {"bit/s", "kbit/s", "Mbit/s", "Gbit/s", "Tbit/s"};
    private static final String[] SIZE_UNITS = {"B", "kB", "MB", "GB", "TB"};

    private final IBinder binder = new OpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            return VpnEngine.stop();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && "com.elverel.vnsdk.START_SERVICE".equals(intent.getAction())) {
            return binder;
        }
        return super.onBind(intent);
    }

    /** Speeds in bits per second (steps of 1000), sizes in bytes (steps of 1024). */
    public static String humanReadableByteCount(long bytes, boolean speed, Resources res) {
        String[] units = speed ? SPEED_UNITS : SIZE_UNITS;
        int step = speed ? 1000 : 1024;
        double value = speed ? bytes * 8.0 : bytes;
        int exp = 0;
        while (value >= step && exp < units.length - 1) {
            value /= step;
            exp++;
        }
        if (exp == 0) {
            return (long) value + " " + units[0];
        }
        return String.format(Locale.US, "%.1f %s", value, units[exp]);
    }
}
