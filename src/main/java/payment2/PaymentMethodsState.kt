/*
 * Holds the latest payment methods holder, starting at InProgress, and pushes it to the attached
 * view on every assignment and again on each attach.
 */
package payment2

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder
import mvp2.BasePresenter

class PaymentMethodsState : BasePresenter<PaymentOptionsView>() {

    var holder: PaymentMethodsHolder = PaymentMethodsHolder.InProgress
        set(value) {
            field = value
            notifyView()
        }

    override fun onViewAttached() {
        notifyView()
    }

    override fun onViewDetached() = Unit

    private fun notifyView() {
        view?.showPaymentMethods(holder)
    }
}
