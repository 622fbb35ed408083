// Stand-in for the maker's OpenVPN engine (a real tunnel needs a device): status and traffic listeners.
package com.elverel.vnsdk.core;

import android.content.Intent;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {
    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    public interface TrafficListener {
        void onTrafficUpdate(long inBytes, long outBytes, long diffIn, long diffOut);

        void onConnectedVpn(String name);
    }

    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final List<ByteCountListener> byteCountListeners = new CopyOnWriteArrayList<>();
    static final List<TrafficListener> trafficListeners = new CopyOnWriteArrayList<>();
    private static volatile ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static String lastState;
    private static String lastMessage;
    private static int lastResId;
    private static long lastIn;
    private static long lastOut;

    /** A listener added later learns the last reported state at once. */
    public static void addStateListener(StateListener listener) {
        stateListeners.add(listener);
        if (lastState != null) {
            listener.updateState(lastState, lastMessage, lastResId, lastLevel, null);
        }
    }

    public static void addTrafficListener(TrafficListener listener) {
        trafficListeners.add(listener);
    }

    public static void addByteCountListener(ByteCountListener listener) {
        byteCountListeners.add(listener);
    }

    public static void removeByteCountListener(ByteCountListener listener) {
        byteCountListeners.remove(listener);
    }

    public static void updateStateString(String state, String msg, int resId, ConnectionStatus level) {
        lastState = state;
        lastMessage = msg;
        lastResId = resId;
        lastLevel = level;
        for (StateListener listener : stateListeners) {
            listener.updateState(state, msg, resId, level, null);
        }
    }

    public static boolean isVpnActive() {
        return lastLevel == ConnectionStatus.LEVEL_CONNECTED;
    }

    public static void logException(Throwable e) {
        Log.e("VpnStatus", "exception", e);
    }

    public static synchronized void updateByteCount(long in, long out) {
        long diffIn = in - lastIn;
        long diffOut = out - lastOut;
        lastIn = in;
        lastOut = out;
        for (ByteCountListener listener : byteCountListeners) {
            listener.updateByteCount(in, out, diffIn, diffOut);
        }
        for (TrafficListener listener : trafficListeners) {
            listener.onTrafficUpdate(in, out, diffIn, diffOut);
        }
    }
}
