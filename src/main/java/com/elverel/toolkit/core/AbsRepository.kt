/*
 * Base for repositories: subclasses supply an initialization flag and setup, and fire turns a
 * suspending call into LiveData that emits one Result.
 */
package com.elverel.toolkit.core

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

abstract class AbsRepository {
    abstract val initialized: AtomicBoolean

    abstract fun initialize(context: Context)

    fun <T : Any> fire(context: CoroutineContext, block: suspend () -> Result<T>): LiveData<Result<T>> {
        return liveData(context) {
            // A thrown Exception becomes Result.failure instead of escaping the liveData block.
            val data = try {
                block()
            } catch (e: Exception) {
                Result.failure(e)
            }
            this.emit(data)
        }
    }
}
