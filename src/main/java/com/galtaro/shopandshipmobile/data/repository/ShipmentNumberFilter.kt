/*
 * Keeps only submit request responses whose parameters hold exactly the given shipment number;
 * null parameters compare as null and so never match.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitRequestResponse

import io.reactivex.functions.Predicate

internal class ShipmentNumberFilter(private val shipmentNumber : String) : Predicate<SubmitRequestResponse> {
    override fun test(submitRequestResponse: SubmitRequestResponse): Boolean =
        submitRequestResponse.parameters?.shipmentNumber == shipmentNumber
}
