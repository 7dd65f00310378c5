/*
 * Receives the payment methods holder to render, plus one call for each destination the presenter
 * opens.
 */
package payment2

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder
import mvp2.View2

interface PaymentOptionsView : View2 {
    fun showPaymentMethods(holder: PaymentMethodsHolder)
    fun openAddCreditCard()
    fun openAutoPay()
    fun openCreditCardList()
    fun openPayPalDetails()
}
