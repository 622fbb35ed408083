/*
 * Grows from empty, to the element itself, to an ArrayList of initial capacity 4 once a second
 * element arrives.
 */
package com.elverel.speedify.libs

// Holds nothing, a single element, or an ArrayList of elements
@JvmInline
internal value class InlineList<E>(private val holder: Any? = null) {

    operator fun plus(element: E): InlineList<E> = when (holder) {
        null -> InlineList(element)
        is ArrayList<*> -> {
            (holder as ArrayList<E>).add(element)
            // The existing list is changed in place, so earlier values wrapping it also see the
            // new element.
            InlineList(holder)
        }
        else -> {
            val list = ArrayList<E>(4)
            list.add(holder as E)
            list.add(element)
            InlineList(list)
        }
    }
}
