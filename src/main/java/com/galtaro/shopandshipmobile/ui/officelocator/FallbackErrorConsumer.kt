/*
 * Handles any error by running the given action and ignoring the Throwable, which may be null.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import io.reactivex.functions.Consumer

internal class FallbackErrorConsumer(private val action: () -> Unit) : Consumer<Throwable> {
    override fun accept(it: Throwable?) {
        action.invoke()
    }
}
