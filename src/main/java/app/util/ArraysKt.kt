package app.util

/**
 * True when both arrays hold equal elements in the same order.
 */
fun <T> Array<out T>.arraysEqual(other: Array<out T>): Boolean = contentEquals(other)
