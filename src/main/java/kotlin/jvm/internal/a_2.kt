/*
 * Iterates over an array in index order, returning one element per next call.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException

internal class a_2<T>(private val array: Array<T>) : Iterator<T>, kotlin.jvm.internal.markers.KMappedMarker {
    private var index = 0
    override fun hasNext() = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // The index is stepped back so a failed next leaves the position unchanged, and the
            // failure surfaces as the NoSuchElementException that Iterator expects.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
