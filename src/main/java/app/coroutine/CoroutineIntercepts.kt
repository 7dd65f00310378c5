/*
 * Exposes the coroutine library's internal intercepted step as a static helper, so a continuation
 * is wrapped by its context's interceptor; the Suppress annotation is what lets this file use
 * internal library members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal open class CoroutineIntercepts {
    companion object {
        // Routes the continuation through its interceptor when it is a ContinuationImpl.
        @JvmStatic
        fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> {
            return if (continuation is ContinuationImpl) {
                continuation.intercepted() as Continuation<T>
            } else {
                continuation
            }
        }
    }
}
