/*
 * Screen contract: draw the card holder, mark the busy card id (null for none) and show an error.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.creditcardlist

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder
import mvp2.View2

interface CreditCardListView : View2 {

    fun showPaymentMethods(holder: PaymentMethodsHolder)
    fun showSelectedCard(selectedCardId: String?)
    fun showError(it: Throwable)

}
