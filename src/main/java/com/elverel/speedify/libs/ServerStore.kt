package com.elverel.speedify.libs

import com.elverel.speedify.android.app.db.model.ProxyServer
import com.elverel.toolkit.config.ISPKV

/**
 * The selected server, kept in ISPKV as JSON. Before the first selection it reads back as an
 * empty ProxyServer.
 */
object ServerStore {
    private const val KEY_SELECTED_SERVER = "selected_server"

    /**
     * Returns a new ProxyServer when nothing is stored, not null. The cast throws if another type
     * sits under the key.
     */
    fun getSelected(): ProxyServer = ISPKV.INSTANCE[KEY_SELECTED_SERVER, ProxyServer()] as ProxyServer

    fun setSelected(server: ProxyServer) {
        ISPKV.INSTANCE.put(KEY_SELECTED_SERVER, server)
    }
}
