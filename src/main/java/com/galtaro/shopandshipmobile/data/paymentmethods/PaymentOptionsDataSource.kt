package com.galtaro.shopandshipmobile.data.paymentmethods

import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequest2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Data source for payment methods data.
 */
interface PaymentOptionsDataSource {
    /**
     * Returns [Observable] to subscribe for [PaymentMethodsHolder].
     */
    fun getPaymentMethods(): Observable<PaymentMethodsHolder>

    /**
     * Sets [PaymentMethodsHolder.InProgress] state and waits for a new command.
     * Next [getPaymentMethods] call will start new loading process.
     */
    fun clearPaymentMethods()

    /**
     * Starts a new loading process.
     */
    fun reloadPaymentMethods()

    /**
     * Add credit card -> reload payment methods
     */
    fun addCreditCard(creditCard: CreditCardRequest2): Single<PaymentMethodItem>

    /**
     * Delete credit card by [creditCardId] -> reload payment methods
     */
    fun removeCreditCard(creditCardId: String): Completable

    /**
     * Make card with Id [creditCardId] default one -> reload payment methods
     */
    fun makePaymentMethodDefault(creditCardId: String): Completable
}
