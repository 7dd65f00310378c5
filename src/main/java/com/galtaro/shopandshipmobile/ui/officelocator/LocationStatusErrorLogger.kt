/*
 * Logs a location settings or lookup error at debug level, using "Unexpected" for a null message.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import android.util.Log
import io.reactivex.functions.Consumer

internal object LocationStatusErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Log.d("LocationStatus", it.localizedMessage ?: "Unexpected")
    }
}
