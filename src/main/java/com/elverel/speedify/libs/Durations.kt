package com.elverel.speedify.libs

import java.util.concurrent.TimeUnit

/**
 * Formats hours, minutes and seconds with pattern: the time passed since time when countUp, else
 * the time left until time. A span below zero shows as zero.
 */
fun formatDuration(countUp: Boolean, pattern: String, time: Long): String {
    val now = System.currentTimeMillis()
    // A negative span is clamped to zero. For example, 3723000 ms gives 3723 s, shown as 1 h, 2
    // min, 3 s; hours do not wrap at 24.
    val seconds = TimeUnit.MILLISECONDS.toSeconds((if (countUp) now - time else time - now).coerceAtLeast(0))
    return String.format(pattern, seconds / 3600, seconds % 3600 / 60, seconds % 60)
}
