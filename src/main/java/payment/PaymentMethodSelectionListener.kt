/*
 * Callback a host implements to receive the card the user chose.
 */
package payment

import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem

interface PaymentMethodSelectionListener {
    fun onPaymentMethodSelected(paymentMethodItem: PaymentMethodItem)
}
