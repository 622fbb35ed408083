/*
 * Answers connectivity questions from ConnectivityManager's active network info and reads the
 * current Wi-Fi details from WifiManager.
 */
package com.elverel.speedify.libs

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager

private fun activeNetwork(context: Context) =
    context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo

/**
 * False when there is no active network, since the == true comparison turns a null into false.
 */
fun isNetworkConnect(context: Context) = activeNetwork(context)?.isConnected == true

object NetworkUtils {
    fun isWifiConnected(context: Context): Boolean {
        val info = activeNetwork(context)
        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * Looks WifiManager up on the application context.
     */
    fun getWifiInfo(context: Context): WifiInfo? =
        context.applicationContext.getSystemService(WifiManager::class.java).connectionInfo
}
