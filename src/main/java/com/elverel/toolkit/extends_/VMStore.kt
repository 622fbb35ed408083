package com.elverel.toolkit.extends_

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A view model store shared by the owners registered on it; it is cleared when the last of them
 * is destroyed.
 */
class VMStore : ViewModelStoreOwner {
    private val owners = mutableSetOf<LifecycleOwner>()
    private val store = ViewModelStore()

    fun register(owner: LifecycleOwner) {
        // Registering the same owner twice adds no second observer.
        if (!owners.add(owner)) return
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event != Lifecycle.Event.ON_DESTROY) return
                // Removed first so that each observer acts once per owner.
                source.lifecycle.removeObserver(this)
                owners.remove(source)
                // For example, with A and B registered, destroying A keeps the store and
                // destroying B clears it.
                if (owners.isEmpty()) store.clear()
            }
        })
    }

    override fun getViewModelStore() = store
}

// The view model kept in the store shared under key, created with the application factory.
inline fun <reified VM : ViewModel> ComponentActivity.shareViewModels(key: String): Lazy<VM> {
    // Every activity asking with the same key gets the same store while any of them is alive.
    val store = viewModelMap.getOrPut(key) { VMStore() }
    store.register(this)
    return ViewModelLazy(VM::class, { store.viewModelStore }, { vMFactory })
}
