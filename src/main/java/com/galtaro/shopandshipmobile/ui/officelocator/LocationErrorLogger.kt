/*
 * Logs a location lookup error at debug level, using "Unexpected" when the message is null.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import android.util.Log
import io.reactivex.functions.Consumer

internal object LocationErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Log.d("detectUserLocation", it.localizedMessage ?: "Unexpected")
    }
}
