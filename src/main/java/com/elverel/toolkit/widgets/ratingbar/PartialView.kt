package com.elverel.toolkit.widgets.ratingbar

import android.content.Context
import android.view.View

/**
 * One star of a rating bar; its tag is its 1-based position.
 */
class PartialView(context: Context, position: Int) : View(context) {
    init {
        // The tag is the 1-based position, so the first star carries 1, not 0.
        tag = position
    }
}
