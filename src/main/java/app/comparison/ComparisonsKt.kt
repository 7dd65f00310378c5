/*
 * Null-tolerant comparison where null sorts first, plus a shared ascending comparator for
 * naturally ordered types.
 */
@file:JvmName("ComparisonHelpers")

package app.comparison

public fun <T: Comparable<*>> compareValues(a: T?, b: T?): Int = when {
        a === b -> 0
        a == null -> -1
        b == null -> 1
        else -> (a as Comparable<Any>).compareTo(b)
    }

public fun <T: Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
