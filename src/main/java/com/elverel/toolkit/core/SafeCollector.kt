package com.elverel.toolkit.core

import kotlinx.coroutines.flow.FlowCollector
import com.elverel.speedify.libs.Logger

// Hands each event to the action; a failing action is logged instead of ending the collection.
class SafeCollector<T>(
    private val action: (T) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only Exception is caught; an Error thrown by the action still ends the collection.
        try {
            action(value)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("FlowBus - Error:$e")
        }
    }
}
