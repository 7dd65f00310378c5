package telsatec

import java.io.Closeable

/**
 * Closes this closeable if it is not null. When [cause] is given, an exception thrown
 * while closing is added to it as a suppressed exception instead of being thrown.
 */
fun <T : Closeable> T?.closeFinally(cause: Throwable?) = when {
    // A null receiver is a no-op, so callers can pass a resource that failed to open.
    this == null -> {}
    // Without a pending cause, a close failure propagates to the caller.
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            // Keeps the original failure as the thrown one; the close failure rides along as
            // suppressed.
            cause.addSuppressed(closeException)
        }
}
