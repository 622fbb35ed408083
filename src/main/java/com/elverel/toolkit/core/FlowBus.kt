/*
 * Keyed in-process event bus. getOrCreateBus hands out one EventBus per key, post emits on the
 * caller's scope, and register collects on the owner's lifecycleScope through SafeCollector. Each
 * register adds the bus as a lifecycle observer, and when the owner is destroyed the bus is
 * dropped from the map if it has no subscribers left.
 */
package com.elverel.toolkit.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.elverel.speedify.libs.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object FlowBus {
    private val buses = mutableMapOf<String, EventBus<*>>()
    private val stickyBuses = mutableMapOf<String, EventBus<*>>()

    @Synchronized
    fun <T> getOrCreateBus(key: String): EventBus<T> {
        var bus = buses[key]
        if (bus == null) {
            bus = EventBus<T>(key = key)
            buses[key] = bus
        }

        @Suppress("UNCHECKED_CAST")
        return bus as EventBus<T>
    }

    open class EventBus<T>(private val key: String) : DefaultLifecycleObserver {
        private val events by lazy { createEvents() }
        /**
         * No replay and one buffer slot that drops the oldest value: late subscribers miss earlier
         * events, and emit never suspends.
         */
        open fun createEvents(): MutableSharedFlow<T> = MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
        /**
         * Reading events here forces the lazy during construction, so createEvents runs inside the
         * EventBus constructor and overrides must not rely on subclass fields.
         */
        private val eventFlow: SharedFlow<T> = events.asSharedFlow()

        fun post(scope: CoroutineScope, event: T) {
            scope.launch {
                events.emit(event)
            }
        }

        fun register(lifecycleOwner: LifecycleOwner, action: (T) -> Unit) {
            lifecycleOwner.lifecycle.addObserver(this)

            lifecycleOwner.lifecycleScope.launch {
                eventFlow.collect(SafeCollector(action))
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            Logger.debug("FlowBus - 自动onDestroy")
            // 检测当前总线订阅数量，如果为0，则从map中删除此总线
            if (events.subscriptionCount.value <= 0) {
                // Under the same lock as getOrCreateBus, so a removal cannot race an insert.
                synchronized(FlowBus) { buses.remove(key) }
            }
        }
    }

    class StickEventBus<T> protected constructor() : EventBus<T>("") {
        /**
         * A replay of one hands the latest event to each new subscriber.
         */
        override fun createEvents(): MutableSharedFlow<T> = MutableSharedFlow(1, 1, BufferOverflow.DROP_OLDEST)
    }

}
