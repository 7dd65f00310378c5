/*
 * A single-method functional interface whose invoke operator produces an R with no arguments.
 */
package app.functional

/**
 * No-argument function that Kotlin callers can invoke directly with call syntax.
 */
fun interface Action<R> {
    operator fun invoke(): R
}
