/*
 * A two-argument function type whose invoke operator lets instances be called like plain
 * functions.
 */
package app.functional

fun interface BiFunction<P1, P2, R> {
    operator fun invoke(p1: P1, p2: P2): R
}
