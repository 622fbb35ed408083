package com.elverel.speedify.libs

import android.content.Context

/**
 * read closes the asset stream through use, even when reading throws. A missing asset name throws
 * an IOException.
 */
object AssetConfigReader {
    /**
     * Hands on the config asset's text as stored. The asset is kept encoded under key; this build
     * decodes nothing, so the engine receives the stored text.
     */
    fun read(context: Context, name: String, key: String): String =
        context.assets.open(name).bufferedReader().use { it.readText() }
}
