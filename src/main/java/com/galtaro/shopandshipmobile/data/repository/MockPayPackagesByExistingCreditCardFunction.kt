/*
 * Simulates paying with an existing credit card: the request's shipmentNumbers reach
 * MockHelper.payPackages as soon as apply runs, before subscription.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.PackagesPaymentResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.ShipmentsPaymentByExistenceCreditCardRequest
import io.reactivex.Single
import io.reactivex.functions.Function

internal class MockPayPackagesByExistingCreditCardFunction(
    private val paymentRequest: ShipmentsPaymentByExistenceCreditCardRequest
) : Function<Long, Single<PackagesPaymentResponse>> {

    override fun apply(it: Long): Single<PackagesPaymentResponse> {
        MockHelper.payPackages(paymentRequest.shipmentNumbers)

        // The response is constant, 100f in USD with a fixed identifier, however many shipments
        // were paid.
        return Single.just(
            PackagesPaymentResponse(100f, "USD", "A-USD-2000001739")
        )
    }
}
