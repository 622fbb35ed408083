/*
 * Checks the server list from seeding to choice. The app's start fills the database from the
 * servers.conf asset and selects a server, and a reopened database keeps both. Room's schema check
 * on open accepts the real table and rejects a stripped one. The repository delivers the servers,
 * or a DAO failure, as a Result through LiveData. Tapping a row in AllServersActivity stores that
 * server and updates MainActivity. Work off the main thread is awaited by polling while the main
 * looper is idled.
 */
package com.elverel.speedify.android.app.db

import android.view.View.MeasureSpec
import android.widget.RadioButton
import androidx.lifecycle.LiveData
import com.elverel.speedify.android.MainActivity
import com.elverel.speedify.android.TestSupport
import com.elverel.speedify.android.TestSupport.app
import com.elverel.speedify.android.app.db.model.ProxyServer
import com.elverel.speedify.android.app.db.repo.ElverelRepository
import com.elverel.speedify.android.app.ui.activity.AllServersActivity
import com.elverel.speedify.libs.CountryItem
import com.elverel.speedify.libs.CountryUtils
import com.elverel.speedify.libs.IdRes
import com.elverel.speedify.libs.ServerDao
import com.elverel.speedify.libs.ServerListAdapter
import com.elverel.speedify.libs.ServerStore
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ServersTest {
    /**
     * Runs after every test so the database, repository and VPN state are not shared with the next
     * one.
     */
    @After fun tearDown() = TestSupport.reset()

    private val db get() = ElverelDatabase.getInstance()

    /**
     * Tries up to 300 times: each try runs 10 ms of main-looper work, checks for a value, then
     * sleeps 10 ms of real time. Background threads therefore get about three real seconds before
     * the AssertionError.
     */
    private fun <T> await(get: () -> T?): T {
        repeat(300) { TestSupport.idle(10); get()?.let { return it }; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    /**
     * The empty observer keeps the LiveData active so that it loads. Its value is then polled like
     * any other.
     */
    private fun <T> LiveData<T>.await(): T = observeForever {}.let { await { value } }

    @Test fun appStartSeedsOnceAndSecondStartKeepsRowsAndSelection() {
        // The asset parsed with Gson gives the expected rows in order. Comparing country, city,
        // name, ip and port leaves id out of the match.
        val conf = Gson().fromJson(app.assets.open("servers.conf").reader().readText(), Array<ProxyServer>::class.java)
        val rows = db.serverDao.getAll()
        assertEquals(conf.map { listOf(it.country, it.city, it.name, it.ip, it.port) },
            rows.map { listOf(it.country, it.city, it.name, it.ip, it.port) })
        // The selection must be one of the seeded rows, matched on both id and ip.
        val selected = ServerStore.getSelected()
        assertTrue(rows.any { it.id == selected.id && it.ip == selected.ip })

        // The selection is moved to the fourth row first. A second database from the same factory,
        // seeded again, must then add no rows and leave that selection in place.
        ServerStore.setSelected(rows[3])
        val second = ElverelDatabase.FACTORY.build(app)
        second.seedServers(app)
        assertEquals(rows.size, second.serverDao.count())
        assertEquals(rows[3].ip, ServerStore.getSelected().ip)
        second.close()
    }

    @Test fun databaseOpensOnlyWhenSchemaCheckAcceptsTheTable() {
        // Version 0 makes Room treat the file as pre-packaged and run onValidateSchema on open.
        val count = db.serverDao.count()
        db.openHelper.writableDatabase.version = 0
        // Closing and nulling the instance makes getDatabase open the file afresh, so the check
        // runs against the intact table and the count is unchanged.
        db.close()
        ElverelDatabase.setInstance(null)
        assertEquals(count, ElverelDatabase.FACTORY.getDatabase(app).serverDao.count())

        // Replaces the table with one of two columns and sets version 0 again, so the next open
        // validates a table that no longer matches ProxyServer.
        db.openHelper.writableDatabase.apply {
            execSQL("DROP TABLE table_elverel_server")
            execSQL("CREATE TABLE table_elverel_server (id INTEGER PRIMARY KEY, country TEXT)")
            version = 0
        }
        db.close()
        // Room opens the database on the first query, so the rejection surfaces at count() as an
        // IllegalStateException naming the entity.
        val e = assertThrows(IllegalStateException::class.java) { ElverelDatabase.FACTORY.build(app).serverDao.count() }
        assertTrue(e.message!!.contains("ProxyServer"))
    }

    @Test fun selectAllGivesEveryServerWithPingAndFailureAsResult() {
        val all = ElverelRepository.obtain(app).selectAll().await().getOrThrow()
        assertEquals(db.serverDao.count(), all.size)
        // selectAll fills a ping for each server, and every ping must lie within 45 to 70
        // inclusive.
        assertTrue(all.all { it.ping in 45..70 })

        // A dynamic proxy makes every DAO method throw. selectAll must then hand the failure back
        // as the Result's exception rather than throw.
        val broken = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ServerDao::class.java)) { _, _, _ ->
            throw IllegalStateException("broken")
        } as ServerDao
        assertEquals("broken", ElverelRepository(broken).selectAll().await().exceptionOrNull()?.message)
    }

    @Test fun pickedServerIsPostedAndShownOnMain() {
        // MainActivity binds the VPN service as it starts, so the binder has to be registered
        // before the activity is built.
        TestSupport.bindVpnService()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.getBinding().serverAllLayout.performClick()
        // The intent MainActivity started is replayed into a new AllServersActivity, because
        // Robolectric does not start activities by itself.
        val list = Robolectric.buildActivity(AllServersActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val recycler = list.getViewBinding().allServerRecycler
        // The adapter is filled from the database off the main thread, so the test waits until it
        // holds items.
        val items = await { (recycler.adapter as ServerListAdapter).getItems().takeIf { it.isNotEmpty() } }

        // Each country's header leads its servers.
        val servers = items.filterIsInstance<ProxyServer>()
        assertEquals(db.serverDao.count(), servers.size)
        assertEquals(servers.map { it.country }.distinct(), items.filterIsInstance<CountryItem>().map { it.country })
        // Walks the items in order. Each server must share the country of the most recent header
        // before it.
        var country: String? = null
        items.forEach { if (it is CountryItem) country = it.country else assertEquals(country, (it as ProxyServer).country) }

        // Picking a server from a different country makes the change of name and flag on
        // MainActivity observable.
        val pick = servers.first { it.country != ServerStore.getSelected().country }
        // A tall, exact layout gives room to bind holders beyond the first screen, so the picked
        // position has a view holder to click.
        recycler.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 20000)
        val row = recycler.findViewHolderForAdapterPosition(items.indexOf(pick))!!.itemView
        row.performClick()
        assertTrue(row.findViewById<RadioButton>(IdRes.item_selected).isChecked)
        // A pick both checks the row's radio button and closes the list.
        assertTrue(list.isFinishing)

        // Lets the posted result reach MainActivity before its state is read.
        TestSupport.idle()
        // One connect attempt: a single privacy prompt.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertEquals(pick.id, ServerStore.getSelected().id)
        // The name and the flag both follow the picked server's country code through CountryUtils.
        // The flag is compared by the resource id its drawable was created from.
        assertEquals(CountryUtils.countryName(pick.country), main.getBinding().countryName.text.toString())
        assertEquals(CountryUtils.countryFlagRes(pick.country), shadowOf(main.getBinding().countryFlag.drawable).createdFromResId)
    }
}
