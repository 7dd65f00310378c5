/*
 * Wraps a nullable value; presence is just a non-null check. of(null) is allowed for a nullable T
 * and equals empty().
 */
package app.util

/**
 * A value that may be absent, for streams that can't carry null. Two holders are equal when their
 * values are.
 */
data class Optional<T>(val value: T?) {

    val isPresent: Boolean
        get() = value != null

    fun hasValue(): Boolean = isPresent

    companion object {
        @JvmStatic
        fun <T> empty(): Optional<T> = Optional(null)

        @JvmStatic
        fun <T> of(value: T): Optional<T> = Optional(value)
    }
}
