package com.elverel.speedify.libs

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.elverel.toolkit.core.IActivity

/**
 * Base of the app's screens: a screen overrides getBinding() or getViewBinding() and the hooks it
 * needs. Content, service, data, views and events are set up in that order, before the toolbar.
 */
abstract class BaseActivity : IActivity() {
    /**
     * getBinding and getViewBinding each default to the other. A screen must override at least
     * one, or the first call recurses until the stack overflows.
     */
    open fun getBinding(): ViewBinding = getViewBinding()

    open fun getViewBinding(): ViewBinding = getBinding()

    open fun onInitService(savedInstanceState: Bundle?) {}

    open fun onInitData(savedInstanceState: Bundle?) {}

    open fun onInitView() {}

    open fun onInitEvent() {}

    /**
     * Content is set first so that every later hook can reach the bound views.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        setContentView(getBinding().root)
        onInitService(savedInstanceState)
        onInitData(savedInstanceState)
        onInitView()
        onInitEvent()
    }

    /**
     * Both launch names make the same toActivity call.
     */
    fun launchActivity(target: ActivityTarget, callback: () -> Unit = {}) = toActivity(target, callback = callback)

    fun openActivity(target: ActivityTarget, callback: () -> Unit = {}) = toActivity(target, callback = callback)
}
