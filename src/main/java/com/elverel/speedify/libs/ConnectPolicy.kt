package com.elverel.speedify.libs

import com.elverel.toolkit.config.Configs

/**
 * With no stored limit, the default of Int.MAX_VALUE lets every attempt through.
 */
object ConnectPolicy {
    // An attempt starts the tunnel while fewer attempts than the configured limit have been made.
    fun allow(configs: Configs, attempts: Int) = attempts < configs.getMaxConnectAttempts()
}
