/*
 * Lists streaming apps built from a name array and an icon array in resources, and closes when the
 * toolbar or a row is tapped. onInitData turns the arrays into AppItem entries, and onInitView
 * shows them in a vertical RecyclerView whose adapter routes row taps to onItemClick.
 */
package com.elverel.speedify.android.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.elverel.speedify.android.app.model.AppViewModel
import com.elverel.speedify.libs.ActivityStreamServersBinding
import com.elverel.speedify.libs.AppAdapter
import com.elverel.speedify.libs.AppItem
import com.elverel.speedify.libs.ArrayRes
import com.elverel.speedify.libs.BaseActivity
import com.elverel.speedify.libs.BaseAdapter
import com.elverel.speedify.libs.DrawableRes
import com.elverel.speedify.libs.clickWithDelay
import com.elverel.toolkit.extends_.shareViewModels

class StreamServersActivity : BaseActivity() {

    private val myBinding by lazy {
        ActivityStreamServersBinding.inflate(layoutInflater)
    }

    override fun getBinding(): ActivityStreamServersBinding {
        return myBinding
    }

    private val viewModel by shareViewModels<AppViewModel>("LIVEMit")

    private lateinit var recyclerView: RecyclerView

    /**
     * One AppItem per index of the icon array, added in onInitData.
     */
    private val items = mutableListOf<AppItem>()

    override fun onInitToolBar() {
        val liveToolbar = getBinding().liveToolbar
        setSupportActionBar(liveToolbar)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            titleBar(liveToolbar)
            init()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Any tap on the toolbar finishes this screen.
        liveToolbar.clickWithDelay {
            finish()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        // The two arrays are read side by side: entry i of apps_stream names the icon at index i
        // of apps_stream_icon. The loop bound comes from the icon array, so a shorter name array
        // would make appsStrings[i] throw.
        val appsStrings = resources.getStringArray(ArrayRes.apps_stream)
        val iconsTypeArray = resources.obtainTypedArray(ArrayRes.apps_stream_icon)
        for (i: Int in 0 until iconsTypeArray.length()) {
            val name = appsStrings[i]
            // A non-reference entry uses ic_launcher_round instead.
            val icon = iconsTypeArray.getResourceId(i, DrawableRes.ic_launcher_round)
            items.add(AppItem(icon, name))
        }
        // Recycling returns the TypedArray for reuse; no reads may follow it.
        iconsTypeArray.recycle()
    }

    override fun onInitView() {
        recyclerView = getBinding().streamServerRecycler
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = AppAdapter(items).apply {
            // A bound reference to onItemClick is passed as the adapter's click listener.
            setOnItemClickListener(this@StreamServersActivity::onItemClick)
        }
    }

    private fun onItemClick(adapter: BaseAdapter, view: View, position: Int) {
        // Only AppItem entries are ever added, so every row tap reaches finish.
        when (adapter.getItems()[position]) {
            is AppItem -> {
                finish()
            }
        }
    }
}
