package creditcard

import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentCreditCardModel
import mvp2.View2

/**
 * The show and hide error calls come in pairs per field, and the presenter drives them from
 * validation commands.
 */
interface PaymentCardView: View2 {
    /**
     * Show a credit card number err message on the card number input
     */
    fun showCardNumberError()

    /**
     * Hide the credit card number error message
     */
    fun hideCardNumberError()

    /**
     * Show a credit card number err message on the card expiry date input
     */
    fun showExpiryError()

    /**
     * Hide the credit card expiry date error message
     */
    fun hideExpiryError()

    /**
     * Show a credit card cvv err message on the card cvv input
     */
    fun showCvvError()

    /**
     * Hide the credit card cvv number error message
     */
    fun hideCvvError()

    /**
     * Show the original credit card number on the card number input
     */
    fun showCardNumber(cardNumber : String)

    /**
     * Show the original credit card expiry date on the card expiry date input
     */
    fun showExpiry(expiry: String)

    /**
     * Show the original credit card cvv number on the card cvv input
     */
    fun showCvv(cvv: String)

    /**
     * Show the original credit card holder name on the card holder name input
     */
    fun showHolderName(holderName: String)

    /**
     * Show the full credit card information
     */
    fun showCardDetails(creditCardModel: PaymentCreditCardModel)
}
