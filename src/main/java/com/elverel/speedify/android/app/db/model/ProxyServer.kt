package com.elverel.speedify.android.app.db.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One server row of table_elverel_server; Gson reads it from servers.conf and ISPKV stores the
 * selected one as JSON. Defaults give the no-arg constructor they need.
 */
@Entity(tableName = "table_elverel_server", indices = [Index("country")])
class ProxyServer(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var country: String = "",
    var city: String = "",
    var name: String = "",
    var ip: String = "",
    var port: Int = 0
) {
    // Shown in the server list only; not a column.
    @Ignore
    var ping: Int = 0
}
