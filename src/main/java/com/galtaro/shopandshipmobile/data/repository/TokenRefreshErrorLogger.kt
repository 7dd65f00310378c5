/*
 * Logs a failed token refresh as an error under tag TOKEN, with the throwable's string form.
 */
package com.galtaro.shopandshipmobile.data.repository

import android.util.Log

import io.reactivex.functions.Consumer

internal object TokenRefreshErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.e("TOKEN", "REFRESH_TOKEN Failed: $throwable")
    }
}
