package com.elverel.toolkit.config

import android.content.Context
import com.tencent.mmkv.MMKV

abstract class IMMKV {

    companion object {

        /**
         * Opened once, on first access, with the default "mmkv.elverel" space.
         */
        val INSTANCE by lazy {
            openMMKV()
        }

        fun init(context: Context) {
            // Must run before INSTANCE is first read, since mmkvWithID needs MMKV initialized.
            MMKV.initialize(context)
        }

        fun openMMKV(
            space: String = "mmkv.elverel"
        ): MMKV {
            return MMKV.mmkvWithID(space)
        }
    }
}
