/*
 * Reduces a list of submit request responses to true when it holds at least one entry, and to
 * false when it is empty.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitRequestResponse

import io.reactivex.functions.Function

internal object NonEmptySubmitRequestsMapper : Function<List<SubmitRequestResponse>, Boolean> {
    override fun apply(submitRequests: List<SubmitRequestResponse>): Boolean =
        submitRequests.isNotEmpty()
}
