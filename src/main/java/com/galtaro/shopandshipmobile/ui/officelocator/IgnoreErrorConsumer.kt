/*
 * Swallows every error so the stream ends without reporting anything.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {}
}
