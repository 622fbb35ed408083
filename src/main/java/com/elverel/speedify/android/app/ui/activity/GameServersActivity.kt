/*
 * Lists game entries read from two parallel resource arrays and closes when one is tapped.
 * onInitValue copies names and icon ids into serverList. initData later hands that same list to an
 * AppAdapter, so the list must be filled before initData runs for rows to appear. Tapping a row
 * that is an AppItem only finishes the activity.
 */
package com.elverel.speedify.android.app.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.elverel.speedify.android.app.model.AppViewModel
import com.elverel.speedify.libs.ActivityGameServersBinding
import com.elverel.speedify.libs.AppItem
import com.elverel.speedify.libs.AppAdapter
import com.elverel.speedify.libs.ArrayRes
import com.elverel.speedify.libs.BaseActivity
import com.elverel.speedify.libs.DrawableRes
import com.elverel.speedify.libs.setOnSingleClickListener
import com.elverel.toolkit.extends_.shareViewModels

class GameServersActivity : BaseActivity() {
    private val myBinding by lazy { ActivityGameServersBinding.inflate(layoutInflater) }
    override fun getViewBinding() = myBinding
    private val viewModel: AppViewModel by shareViewModels("LIVEMit")
    private lateinit var recyclerView: RecyclerView
    private val serverList: MutableList<AppItem> = mutableListOf()
    override fun onInitToolBar() {
        setSupportActionBar(myBinding.liveToolbar)
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarDarkFont(true)
        immersionBar.titleBar(myBinding.liveToolbar)
        immersionBar.init()
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        myBinding.liveToolbar.setOnSingleClickListener {
            finish()
        }
    }

    override fun onInitValue(savedInstanceState: Bundle?) {
        super.onInitValue(savedInstanceState)

        val gameServersArray = resources.getStringArray(ArrayRes.apps_game)
        val gameServerIconsArray = resources.obtainTypedArray(ArrayRes.apps_game_icon)

        // The loop follows the icon array's length, so apps_game needs at least as many entries as
        // apps_game_icon or indexing gameServersArray throws; a slot with no resource falls back
        // to ic_launcher_round.
        for (i in 0 until gameServerIconsArray.length()) {
            val appName = gameServersArray[i]
            val appIconResId = gameServerIconsArray.getResourceId(i, DrawableRes.ic_launcher_round)
            serverList.add(AppItem(appIconResId, appName))
        }
        // recycle releases the TypedArray, so it must come after the last getResourceId call.
        gameServerIconsArray.recycle()
    }

    override fun initData() {
        recyclerView = myBinding.gameServerRecycler
        recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = AppAdapter(serverList)
        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val item = baseQuickAdapter.getItems()[position]
            // Items of any other type fall through the when and leave the screen open.
            when (item) {
                is AppItem -> {
                    finish()
                }
            }
        }
        myBinding.gameServerRecycler.adapter = adapter
    }
}
