/*
 * Records the exception as suppressed on the cause using the standard Throwable.addSuppressed.
 */
package app.util.throwable

import platform.ThrowableStrategy

open class SuppressedThrowableStrategy : ThrowableStrategy() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
