package com.elverel.speedify.libs

import android.util.Log

// Writes to android.util.Log at the level it was created with (Log.VERBOSE..Log.ERROR; others log as debug)
class DebugLogger private constructor(private val level: Int) {

    fun log(tag: String, method: String, throwable: Throwable?, msg: String) {
        // Levels VERBOSE through ASSERT pass through; any other value is written as DEBUG.
        Log.println(if (level in Log.VERBOSE..Log.ASSERT) level else Log.DEBUG, tag, "$method: $msg")
        // A null throwable writes only the message line.
        throwable?.let { Log.println(Log.ERROR, tag, Log.getStackTraceString(it)) }
    }

    companion object {
        fun create(level: Int): DebugLogger = DebugLogger(level)
    }
}
