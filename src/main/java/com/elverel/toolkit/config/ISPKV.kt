/*
 * Stores typed values in one private SharedPreferences file, named by the package name plus the
 * space suffix. get and put choose the preference call from the runtime type of the value, and any
 * other type goes through Gson as a JSON string. The preferences and the Gson instance are both
 * created on first use.
 */
package com.elverel.toolkit.config

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

class ISPKV(
    context: Context,
    space: String
) {

    private val sharedPreferencesLazy = lazy {
        context.getSharedPreferences(
            context.packageName + space,
            Context.MODE_PRIVATE
        )
    }

    private val gsonLazy = lazy { Gson() }

    val gson by gsonLazy

    val sharedPreferences by sharedPreferencesLazy

    /**
     * The value is both the default and the type selector: get("n", 0) reads an Int and returns 0
     * when the key is missing.
     */
    operator fun get(
        key: String,
        value: Any?
    ): Any? {
        return sharedPreferences.let {
            when (value) {
                is String -> it.getString(key, value) ?: value
                is Int -> it.getInt(key, value)
                is Float -> it.getFloat(key, value)
                is Long -> it.getLong(key, value)
                is Boolean -> it.getBoolean(key, value)
                is Set<*> -> it.getStringSet(key, value as Set<String>)
                // Any other type is kept as JSON
                else -> gson.fromJson(it.getString(key, gson.toJson(value)), value!!.javaClass)
            }
        }
    }

    fun put(
        key: String,
        value: Any?
    ) {
        // apply() writes the change to disk asynchronously and does not report failure.
        sharedPreferences.edit().let {
            when (value) {
                is String -> it.putString(key, value)
                is Int -> it.putInt(key, value)
                is Float -> it.putFloat(key, value)
                is Long -> it.putLong(key, value)
                is Boolean -> it.putBoolean(key, value)
                is Set<*> -> it.putStringSet(key, value as Set<String>)
                else -> it.putString(key, gson.toJson(value))
            }
        }.apply()
    }

    companion object {
        /**
         * init must run before INSTANCE is read, otherwise the lateinit access throws.
         */
        lateinit var INSTANCE: ISPKV

        fun init(context: Context) {
            INSTANCE = ISPKV(context, "_preferences")
        }

        fun create(
            context: Context,
            space: String
        ) = ISPKV(context, space)
    }
}
