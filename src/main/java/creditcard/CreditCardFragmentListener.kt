package creditcard

import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentCreditCardModel

/**
 * Implemented by the parent fragment or the host context of CreditCardFragment, which looks it up
 * in that order.
 */
interface CreditCardFragmentListener {

    /**
     * Called when credit card model changes.
     */
    fun onCreditCardChanged(model: PaymentCreditCardModel)
}
