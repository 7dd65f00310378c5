/*
 * Emits each entry of a submit requests response's result array, in array order, as an Observable
 * that then completes; an empty array completes at once.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitRequestResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitRequestsResponse

import io.reactivex.functions.Function

import io.reactivex.Observable

internal object SubmitRequestsToObservable : Function<SubmitRequestsResponse, Observable<SubmitRequestResponse>> {
    override fun apply(submitRequestsResponse: SubmitRequestsResponse): Observable<SubmitRequestResponse> =
        Observable.fromArray(*submitRequestsResponse.result)
}
