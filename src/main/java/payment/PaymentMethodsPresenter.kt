/*
 * Holds the latest payment-methods state and pushes it to the attached view, together with a flag
 * that says whether the card list must be rebuilt. The flag starts true and is cleared only once a
 * render reaches a view, so changes seen while detached carry over to the next attach.
 */
package payment

import app.util.arraysEqual
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import mvp2.BasePresenter

class PaymentMethodsPresenter : BasePresenter<PaymentMethodsView>() {

    private var holder: PaymentMethodsHolder = PaymentMethodsHolder.InProgress
    private var recreate: Boolean = true

    override fun onViewAttached() {
        render()
    }

    override fun onViewDetached() {

    }

    fun getPayPal(): PaymentMethodItem? {
        return (holder as? PaymentMethodsHolder.Success)?.payPal
    }

    fun updateMethods(creditCardsHolder: PaymentMethodsHolder) {
        if (creditCardsHolder is PaymentMethodsHolder.Success) {
            // if the previous cards are the same, don't recreate
            recreate = recreate || (holder as? PaymentMethodsHolder.Success)?.cards?.arraysEqual(creditCardsHolder.cards) != true
        } else {
            recreate = true
        }
        holder = creditCardsHolder
        render()
    }

    private fun render() {
        getView()?.let {
            it.showPaymentMethods(holder, recreate)
            // Reset only after a view has drawn the state, so an unseen change is never lost.
            recreate = false
        }
    }
}
