/*
 * Shows a flat list that mixes CountryItem headers with ProxyServer rows. init registers one
 * BaseItemProvider per row kind, and getItemType tags each entry. The adapter binds each entry
 * through the provider whose itemViewType matches its tag. That provider fills the flag and name,
 * and for servers the ping, into its own layout.
 */
package com.elverel.speedify.libs

import android.widget.RadioButton
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elverel.speedify.android.app.db.model.ProxyServer

/**
 * Server list: a CountryItem header followed by that country's ProxyServer rows.
 */
class ServerListAdapter(items: MutableList<Any>) : BaseAdapter(items) {

    init {
        addItemProvider(CountryProvider())
        addItemProvider(ServerProvider())
    }

    /**
     * Any entry that isn't a CountryItem gets TYPE_SERVER, so an entry of another type fails the
     * ProxyServer cast in ServerProvider.convert.
     */
    override fun getItemType(data: List<Any>, position: Int): Int =
        if (data[position] is CountryItem) TYPE_COUNTRY else TYPE_SERVER

    private class CountryProvider : BaseItemProvider<Any>() {
        override val itemViewType = TYPE_COUNTRY
        override val layoutId = LayoutRes.recycler_server_country

        override fun convert(helper: BaseViewHolder, item: Any) {
            val country = (item as CountryItem).country
            helper.setImageResource(IdRes.item_country_flag, CountryUtils.countryFlagRes(country))
            helper.setText(IdRes.item_country_name, CountryUtils.countryName(country))
        }
    }

    private class ServerProvider : BaseItemProvider<Any>() {
        override val itemViewType = TYPE_SERVER
        override val layoutId = LayoutRes.recycler_server_node

        override fun convert(helper: BaseViewHolder, item: Any) {
            val server = item as ProxyServer
            helper.setImageResource(IdRes.item_server_flag, CountryUtils.countryFlagRes(server.country))
            helper.setText(IdRes.item_server_name, server.name)
            // A ping of 42 shows as 42ms.
            helper.setText(IdRes.item_server_ping, "${server.ping}ms")
            // Rows start unchecked; a click checks its radio just before the screen closes.
            helper.getView<RadioButton>(IdRes.item_selected).isChecked = false
        }
    }

    /**
     * The two values must differ, because providers are matched to rows by them.
     */
    private companion object {
        const val TYPE_COUNTRY = 1
        const val TYPE_SERVER = 2
    }
}
