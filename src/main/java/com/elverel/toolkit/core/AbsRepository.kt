package com.elverel.toolkit.core

import androidx.lifecycle.LiveData
import com.elverel.speedify.libs.liveData
import kotlin.coroutines.CoroutineContext

abstract class AbsRepository {
    fun <T : Any> fire(context: CoroutineContext, block: suspend () -> Result<T>): LiveData<Result<T>> {
        return liveData(context) {
            // An Exception from block becomes a failure Result, so the LiveData still emits once
            // instead of failing.
            val data = try {
                block()
            } catch (e: Exception) {
                Result.failure(e)
            }
            this.emit(data)
        }
    }
}
