/*
 * Shows a vertical list of social apps built from two parallel resource arrays, one of names and
 * one of icon ids, and closes itself when the toolbar or any row is tapped. onInitData fills items
 * from resources, and onInitView builds an AppAdapter from that list with onItemClick as its row
 * handler.
 */
package com.elverel.speedify.android.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.elverel.speedify.android.app.model.AppViewModel
import com.elverel.speedify.libs.ActivitySocialServersBinding
import com.elverel.speedify.libs.AppAdapter
import com.elverel.speedify.libs.AppItem
import com.elverel.speedify.libs.ArrayRes
import com.elverel.speedify.libs.BaseActivity
import com.elverel.speedify.libs.BaseAdapter
import com.elverel.speedify.libs.DrawableRes
import com.elverel.speedify.libs.clickWithDelay
import com.elverel.toolkit.extends_.shareViewModels

class SocialServersActivity : BaseActivity() {

    private val myBinding by lazy {
        ActivitySocialServersBinding.inflate(layoutInflater)
    }

    override fun getBinding(): ActivitySocialServersBinding {
        return myBinding
    }

    private val viewModel by shareViewModels<AppViewModel>("LIVEMit")

    private lateinit var recyclerView: RecyclerView

    /**
     * Filled by onInitData with one AppItem for each entry of the icon array.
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
        // The listener sits on the whole toolbar, so a tap anywhere on it closes the screen.
        liveToolbar.clickWithDelay {
            finish()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        // Names and icons are paired by index, so both arrays must be in the same order. The loop
        // runs over the icon array's length, so the name array needs at least that many entries,
        // or appsStrings[i] throws ArrayIndexOutOfBoundsException.
        val appsStrings = resources.getStringArray(ArrayRes.apps_social)
        val iconsTypeArray = resources.obtainTypedArray(ArrayRes.apps_social_icon)
        for (i: Int in 0 until iconsTypeArray.length()) {
            val name = appsStrings[i]
            // An entry that is not a resource reference falls back to ic_launcher_round.
            val icon = iconsTypeArray.getResourceId(i, DrawableRes.ic_launcher_round)
            items.add(AppItem(icon, name))
        }
        // A TypedArray must be recycled after use; this runs only after the loop, because a
        // recycled array can't be read.
        iconsTypeArray.recycle()
    }

    override fun onInitView() {
        recyclerView = getBinding().socialServerRecycler
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = AppAdapter(items).apply {
            setOnItemClickListener(this@SocialServersActivity::onItemClick)
        }
    }

    private fun onItemClick(adapter: BaseAdapter, view: View, position: Int) {
        // items holds only AppItem entries, so a tap on any of these rows finishes the activity;
        // any other type would fall through the when and be ignored.
        when (adapter.getItems()[position]) {
            is AppItem -> {
                finish()
            }
        }
    }
}
