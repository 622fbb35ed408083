/*
 * Declares Room's access to table_elverel_server: a row count, a batch insert of any number of
 * servers, and two readers with the same SELECT that both return every row.
 */
package com.elverel.speedify.libs

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.elverel.speedify.android.app.db.model.ProxyServer

@Dao
interface ServerDao {
    @Query("SELECT COUNT(*) FROM table_elverel_server")
    fun count(): Int

    @Insert
    fun insert(vararg servers: ProxyServer)

    @Query("SELECT * FROM table_elverel_server")
    fun getAll(): List<ProxyServer>

    @Query("SELECT * FROM table_elverel_server")
    fun queryAll(): List<ProxyServer>
}
