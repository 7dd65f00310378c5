/*
 * Screen contract for choosing a payment method: showing PayPal, starting the new-card path, and
 * drawing the methods state with a rebuild flag.
 */
package payment

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import mvp2.View2

interface PaymentMethodsView : View2 {
    fun showPayPal(paymentMethod: PaymentMethodItem?)

    fun payWithNewCard()

    fun showPaymentMethods(paymentMethodsHolder: PaymentMethodsHolder, recreate: Boolean)

}
