/*
 * Logs each uncaught exception under the tag "Crash" with the thread's name, then hands it to the
 * handler given at construction.
 */
package com.galtaro.shopandshipmobile

import android.util.Log

/**
 * Logs an uncaught exception, then hands it on to the handler that was the default before.
 */
class CrashlyticsHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("Crash", "Uncaught exception on ${thread.name}", throwable)
        // With no previous handler, only the log line is written.
        previous?.uncaughtException(thread, throwable)
    }
}
