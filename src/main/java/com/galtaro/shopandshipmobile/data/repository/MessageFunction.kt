/*
 * Returns MockHelper's canned message for the id given at construction as a Single, and ignores
 * the Long input.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.MessageResponse
import functions.Mapper
import io.reactivex.Single

class MessageFunction(private val messageId: String) : Mapper<Long, Single<MessageResponse>> {
    @Throws(Exception::class)
    override fun apply(it: Long): Single<MessageResponse> {
        return Single.just(MockHelper.messageMock(messageId))
    }
}
