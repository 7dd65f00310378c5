package com.galtaro.shopandshipmobile.data.paymentmethods

import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentMethodResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentOptionsResponse

/**
 * Holder class for payment methods loading process.
 */
sealed class PaymentMethodsHolder {
    /**
     * Represents loading process is in progress.
     */
    object InProgress: PaymentMethodsHolder()
    /**
     * Represents loading have been finished successfully.
     * Contains [paymentMethods], [options].
     */
    class Success(methods: Array<PaymentMethodResponse>,
                  val options: PaymentOptionsResponse) : PaymentMethodsHolder() {
        /**
         * Array of payment methods (credit cards & PayPal).
         */
        val paymentMethods = methods.map { PaymentMethodItem.cardFromResponse(it) }.toTypedArray()
        /**
         * Array of credit cards.
         */
        val cards by lazy { paymentMethods.filter { it.paymentOptionId != PAY_PAL_ID }.toTypedArray() }
        /**
         * PayPal payment method.
         */
        val payPal by lazy { paymentMethods.firstOrNull { it.paymentOptionId == PAY_PAL_ID } }
        /**
         * [true], if PayPal linked, [false] otherwise
         */
        val hasLinkedPayPal by lazy { payPal != null }
        /**
         * [true], if PayPal have been chosen as default, [false] otherwise
         */
        val hasPayPalAsDefault by lazy { payPal?.isDefault ?: false }
        /**
         * [true], if one of credit cards have been chosen as default, [false] otherwise
         */
        val hasCreditCardAsDefault by lazy { cards.any { it.isDefault } }
    }
    /**
     * Represents error of loading process.
     * Contains [error].
     */
    class Error(val error: Throwable) : PaymentMethodsHolder()

    /**
     * Payment methods whose paymentOptionId equals PAY_PAL_ID go to payPal, all others go to
     * cards. Only the first match becomes payPal, so with duplicates hasPayPalAsDefault reflects
     * that first entry alone.
     */
    companion object {
        /**
         * PayPal option Id is [5].
         */
        const val PAY_PAL_ID = 5L
    }
}
