/*
 * Contract for requesting payment options by country code, observing the responses through a
 * subject, and releasing the work with dispose.
 */
package com.galtaro.shopandshipmobile.ui.signup

import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentOptionsResponse
import io.reactivex.subjects.Subject

interface PaymentOptionsPresenter {
    fun getPaymentOptionsSubject(): Subject<PaymentOptionsResponse>
    fun requestPaymentOptions(countryCode: String, forced: Boolean)
    fun dispose()
}
