/*
 * Returns the library's COROUTINE_SUSPENDED marker, the value a suspending call returns to show it
 * suspended instead of finishing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.intrinsics.CoroutineSingletons

internal class CoroutineSuspension : CoroutineIntercepts() {
    companion object {
        @JvmStatic
        fun coroutineSuspended(): Any {
            return CoroutineSingletons.COROUTINE_SUSPENDED
        }
    }
}
