/*
 * Exposes the stored proxy servers as LiveData through one cached repository instance. obtain
 * builds the repository on first use from the database's server DAO, marks it initialized and
 * keeps it for later calls. selectAll runs the DAO query on the IO dispatcher through fire,
 * overwrites each server's ping and emits the list wrapped in a successful Result.
 */
package com.elverel.speedify.android.app.db.repo

import android.content.Context
import androidx.lifecycle.LiveData
import com.elverel.speedify.android.app.db.ElverelDatabase
import com.elverel.speedify.android.app.db.model.ProxyServer
import com.elverel.speedify.libs.ServerDao
import com.elverel.toolkit.core.AbsRepository
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.atomic.AtomicBoolean

class ElverelRepository(private val serverDao: ServerDao) : AbsRepository() {

    override val initialized = AtomicBoolean(false)

    override fun initialize(context: Context) {
        this.initialized.getAndSet(true)
    }

    fun selectAll(): LiveData<Result<List<ProxyServer>>> =
        fire(Dispatchers.IO) {
            val servers = serverDao.queryAll()
            // Ping values are randomized, not measured
            for (server in servers) {
                // Each server gets a whole number from 45 to 70 inclusive, drawn again on every
                // selectAll call.
                server.ping = (45..70).random()
            }
            Result.success(servers)
        }

    companion object {
        private var INSTANCE: ElverelRepository? = null

        fun obtain(context: Context): ElverelRepository {
            return INSTANCE ?: ElverelRepository(
                ElverelDatabase.FACTORY.getDatabase(context).getServerDao()
            ).apply {
                initialize(context)
                INSTANCE = this
            }
        }
    }

}
