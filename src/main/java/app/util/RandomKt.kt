/*
 * Range extensions drawing uniform random numbers from one shared java.util.Random instance.
 */
package app.util

import java.util.Random

private val random = Random()

fun ClosedRange<Float>.randomFloat() = start + random.nextFloat() * (endInclusive - start)

fun ClosedRange<Int>.randomInt() = start + random.nextInt(endInclusive - start + 1)
