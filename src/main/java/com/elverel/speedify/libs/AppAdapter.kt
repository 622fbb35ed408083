package com.elverel.speedify.libs

import com.chad.library.adapter.base.provider.BaseItemProvider

// Rows of apps, all drawn by AppListProvider.
class AppAdapter(items: MutableList<AppItem>) : BaseAdapter(items) {
    private val provider = AppListProvider()

    init {
        // AppListProvider extends the raw BaseItemProvider type.
        @Suppress("UNCHECKED_CAST")
        addItemProvider(provider as BaseItemProvider<Any>)
    }

    /**
     * Every position maps to the one provider's type, whatever the row holds.
     */
    override fun getItemType(data: List<Any>, position: Int): Int = provider.itemType
}
