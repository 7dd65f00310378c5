/*
 * addSuppressed here ignores both arguments; it is open so a subclass can act on them.
 */
package platform

/**
 * The base that SuppressedThrowableStrategy overrides: by itself it attaches nothing.
 */
open class ThrowableStrategy {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
    }
}
