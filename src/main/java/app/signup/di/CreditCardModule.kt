/*
 * Builds a PaymentCardPresenter from caller-given schedulers and an optional credit card model
 * fixed when the module is created.
 */
package app.signup.di

import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentCreditCardModel
import creditcard.PaymentCardPresenter
import scheduler.RxSchedulers

class CreditCardModule(
    private val paymentCreditCardModel: PaymentCreditCardModel?
) {

    fun provideCreditCardPresenter(rxSchedulers: RxSchedulers): PaymentCardPresenter {
        return PaymentCardPresenter(rxSchedulers, paymentCreditCardModel)
    }
}
