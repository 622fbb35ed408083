package com.elverel.toolkit.config

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient

/**
 * The app's remote-style settings, kept in ISPKV: the config key, the connect attempt limit and
 * the install referrer channel.
 */
class Configs private constructor(private val context: Context) {

    // Reads the install referrer once; ReferrerListener saves the channel it finds.
    fun initialize() {
        val client = InstallReferrerClient.newBuilder(context).build()
        // The connection is asynchronous, so the channel is saved later by ReferrerListener, not
        // before initialize returns.
        client.startConnection(ReferrerListener(client, this))
    }

    fun getConfigKey() = ISPKV.INSTANCE[KEY_CONFIG_KEY, ""] as String

    /**
     * The default Int.MAX_VALUE applies only while no limit is stored.
     */
    fun getMaxConnectAttempts() = ISPKV.INSTANCE[KEY_MAX_CONNECT_ATTEMPTS, Int.MAX_VALUE] as Int

    companion object {
        const val KEY_CONFIG_KEY = "config_key"
        const val KEY_MAX_CONNECT_ATTEMPTS = "max_connect_attempts"
        const val KEY_REFERRER_CHANNEL = "referrer_channel"

        private var instance: Configs? = null

        /**
         * Synchronized so that two threads cannot create separate instances. Holds the application
         * context only.
         */
        @Synchronized
        fun getInstance(context: Context) =
            instance ?: Configs(context.applicationContext).also { instance = it }

        @JvmStatic
        fun saveReferrerChannel(configs: Configs, channel: String) {
            ISPKV.INSTANCE.put(KEY_REFERRER_CHANNEL, channel)
        }
    }
}
