/*
 * Keeps the four card fields as strings, rebuilds a PaymentCreditCardModel from them after every
 * setter, and sends that model to the view's showCardDetails. The raw fields are pushed into the
 * view when the presenter is built and again on each attach.
 */
package creditcard

import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentCreditCardModel
import mvp2.BasePresenter

internal class CreditCardFormPresenter(model: PaymentCreditCardModel) :
    BasePresenter<PaymentCardView>() {

    /**
     * These initializers run before the init block below because they are declared first; placing
     * init above them would reset the seeded values to empty.
     */
    private var cardNumber: String = ""
    private var expiryDate: String = ""
    private var cvv: String = ""
    private var holderName: String = ""

    private fun buildModel(): PaymentCreditCardModel {
        return PaymentCreditCardModel(cardNumber, expiryDate, cvv, holderName)
    }

    fun setCardNumber(value: String) {
        this.cardNumber = value
        view?.showCardDetails(buildModel())
    }

    fun setExpiryDate(value: String) {
        this.expiryDate = value
        view?.showCardDetails(buildModel())
    }

    fun setCvv(value: String) {
        this.cvv = value
        view?.showCardDetails(buildModel())
    }

    fun setHolderName(value: String) {
        this.holderName = value
        view?.showCardDetails(buildModel())
    }

    init {
        setCardNumber(model.cardNumber)
        setExpiryDate(model.expiryDate)
        setCvv(model.cvv)
        setHolderName(model.holderName)
        // With no view attached, every push here does nothing, so onViewAttached repeats
        // pushToView.
        pushToView()
    }

    private fun pushToView() {
        view?.let {
            it.showCardNumber(cardNumber)
            it.showExpiry(expiryDate)
            it.showCvv(cvv)
            it.showHolderName(holderName)
        }
    }

    override fun onViewAttached() {
        pushToView()
    }

    override fun onViewDetached() {
    }
}
