// Stand-in for the maker's OpenVPN engine (a real tunnel needs a device): connection levels.
package com.elverel.vnsdk.core;

public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_NOTCONNECTED,
    LEVEL_START,
    UNKNOWN_LEVEL
}
