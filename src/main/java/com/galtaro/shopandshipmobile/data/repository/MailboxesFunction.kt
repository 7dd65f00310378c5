/*
 * A stateless singleton that returns MockHelper's canned mailboxes response in a Single, and
 * ignores the Long input.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.MailboxesResponse
import functions.Mapper
import io.reactivex.Single

object MailboxesFunction : Mapper<Long, Single<MailboxesResponse>> {

    @Throws(Exception::class)
    override fun apply(it: Long): Single<MailboxesResponse> {
        return Single.just(MockHelper.mailboxesMock())
    }
}
