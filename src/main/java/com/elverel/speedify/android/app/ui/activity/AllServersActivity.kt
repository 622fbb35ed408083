/*
 * Lists proxy servers grouped by country and hands the user's pick to other screens. The
 * AppViewModel comes from a VMStore shared under a fixed key in viewModelMap, so screens using
 * that key reach the same store. onInitEvent observes the repository's LiveData and fills
 * serverList with a header for each country followed by its servers. Tapping a server posts it on
 * a FlowBus channel and closes the screen.
 */
package com.elverel.speedify.android.app.ui.activity

import android.os.Bundle
import android.widget.RadioButton
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.elverel.speedify.android.app.db.model.ProxyServer
import com.elverel.speedify.android.app.db.repo.ElverelRepository
import com.elverel.speedify.android.app.model.AppViewModel
import com.elverel.speedify.libs.AllServersBinding
import com.elverel.speedify.libs.BaseActivity
import com.elverel.speedify.libs.CountryItem
import com.elverel.speedify.libs.IdRes
import com.elverel.speedify.libs.ServerListAdapter
import com.elverel.speedify.libs.singleClick
import com.elverel.toolkit.core.FlowBus
import com.elverel.toolkit.extends_.VMStore
import com.elverel.toolkit.extends_.vMFactory
import com.elverel.toolkit.extends_.viewModelMap

class AllServersActivity : BaseActivity() {
    private val binding by lazy { AllServersBinding.inflate(layoutInflater) }
    /**
     * Reuses the store saved under "LIVEMit", or creates and saves one, then registers this
     * activity with it; this runs while the activity object is built.
     */
    private val store = if (viewModelMap.keys.contains("LIVEMit")) {
        viewModelMap["LIVEMit"]!!
    } else {
        val newStore = VMStore()
        viewModelMap["LIVEMit"] = newStore
        newStore
    }.also {
        it.register(this)
    }
    /**
     * Resolved lazily from the shared store's ViewModelStore with vMFactory, not from this
     * activity's own store.
     */
    private val viewModel: AppViewModel by ViewModelLazy(
        AppViewModel::class,
        { store.viewModelStore },
        { vMFactory }
    )
    /**
     * Mixed list of CountryItem headers and ProxyServer rows; the adapter receives this same list
     * object.
     */
    private val serverList = mutableListOf<Any>()
    private val serverAdapter: ServerListAdapter by lazy {
        ServerListAdapter(serverList).apply {
            setOnItemClickListener { baseAdapter, view, position ->
                val entry = baseAdapter.getItems()[position]
                // Header rows ignore taps; only server rows select and close.
                if (entry is ProxyServer) {
                    view.findViewById<RadioButton>(IdRes.item_selected).isChecked = true
                    // The choice goes out on the "KEY_EVENT_SERVER_SELECTED" bus, posted in this
                    // activity's lifecycleScope, and not as an activity result.
                    FlowBus.getOrCreateBus<ProxyServer>("KEY_EVENT_SERVER_SELECTED")
                        .post(this@AllServersActivity.lifecycleScope, entry)
                    finish()
                }
            }
        }
    }
    private val serverRecycler: RecyclerView by lazy {
        getViewBinding().allServerRecycler
    }


    override fun onInitEvent() {
        ElverelRepository.obtain(this@AllServersActivity).selectAll().observe(
            this@AllServersActivity
        ) {
            it.onSuccess { entries ->
                // Group servers by country, each group led by a country header
                entries.groupBy {
                    it.country
                }.forEach { (country, servers) ->
                    serverList.add(CountryItem(country))
                    if (servers.isNotEmpty()) {
                        serverList.addAll(servers)
                    }
                }
                serverAdapter.setList(serverList)
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
    }

    override fun onInitToolBar() {
        setSupportActionBar(getViewBinding().liveToolbar)
        ImmersionBar.with(this, false)
            .statusBarDarkFont(true)
            .titleBar(getViewBinding().liveToolbar)
            .init()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        getViewBinding().liveToolbar.singleClick {
            finish()
        }
    }

    override fun onInitView() {
        serverRecycler.apply {
            layoutManager = LinearLayoutManager(this@AllServersActivity)
            adapter = serverAdapter
        }
    }

    override fun getViewBinding(): AllServersBinding {
        return this.binding
    }
}
