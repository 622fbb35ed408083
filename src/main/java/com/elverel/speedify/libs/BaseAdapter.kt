package com.elverel.speedify.libs

import android.view.View
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * Multi-type list adapter: each row type is drawn by an item provider. The given list is used as
 * the adapter's data, not copied.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseAdapter(items: MutableList<out Any>) :
    BaseProviderMultiAdapter<Any>(items as MutableList<Any>) {

    /**
     * Returns the adapter's live list, which is the caller's own list. Changes show in both.
     */
    fun getItems(): MutableList<Any> = data

    /**
     * Wraps the lambda for the library listener, passing this adapter typed as BaseAdapter as the
     * first argument.
     */
    fun setOnItemClickListener(listener: (BaseAdapter, View, Int) -> Unit) {
        setOnItemClickListener(OnItemClickListener { _, view, position ->
            listener(this, view, position)
        })
    }
}
