package com.elverel.speedify.libs

import android.content.Context
import java.nio.charset.Charset

/**
 * use closes the reader even when reading fails.
 */
object FileUtils {
    // Whole text of an asset file in the given charset.
    @JvmStatic
    fun readAsset(context: Context, name: String, charsetName: String): String =
        context.assets.open(name).bufferedReader(Charset.forName(charsetName)).use { it.readText() }
}
