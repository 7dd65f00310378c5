/*
 * Removes a message through MockHelper each time the Completable is subscribed.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.RetrofitException
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class DeleteMessageOnSubscribe(private val messageId: String) : CompletableOnSubscribe {
    @Throws(Exception::class)
    override fun subscribe(it: CompletableEmitter) {
        // Each subscription gets exactly one terminal event: an HTTP 404 error when removal
        // returns false, otherwise completion.
        if (!MockHelper.removeMessage(messageId)) {
            it.onError(RetrofitException.httpErrorForMock(404))
        } else {
            it.onComplete()
        }
    }
}
