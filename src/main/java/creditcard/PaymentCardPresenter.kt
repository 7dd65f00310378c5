package creditcard

import app.checkout.CardFieldValidator
import scheduler.RxSchedulers
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentCreditCardModel
import io.reactivex.Observable
import mvp2.RxPresenter

/**
 * Holds the card form state in a separate presenter and validates the number, expiry and cvv
 * inputs; the holder name is stored but never validated.
 */
class PaymentCardPresenter(private val rxSchedulers: RxSchedulers, model: PaymentCreditCardModel?) : RxPresenter<PaymentCardView>() {
    /**
     * A null model starts the form from a new empty PaymentCreditCardModel, so the form presenter
     * always has a model to write into.
     */
    private val viewModel: CreditCardFormPresenter = CreditCardFormPresenter(model ?: PaymentCreditCardModel())
    private val interactor: CardFieldValidator = CardFieldValidator()

    override fun attachView(view: PaymentCardView) {
        // Both presenters get the same view, so state shown by the form presenter and error
        // toggles from this one land on one screen.
        super.attachView(view)
        viewModel.attachView(view)
    }

    override fun detachView() {
        // Detaches the inner presenter first, the reverse of the attach order in attachView.
        viewModel.detachView()
        super.detachView()
    }

    /**
     * Subscribe for all text changes events for the credit card form input views
     * @param cardNumber the credit card number edit text change events
     * @param expiryDate the credit card expiry date edit text change events
     * @param cvv the credit card cvv edit text change events
     * @param holderName the credit card holder name edit text change events
     */
    fun bindInputs(cardNumber: Observable<TextViewTextChangeEvent>, expiryDate: Observable<TextViewTextChangeEvent>, cvv: Observable<TextViewTextChangeEvent>, holderName: Observable<TextViewTextChangeEvent>) {
        // Every keystroke event is copied into the form model as a plain string, with no threading
        // transform applied.
        addDisposable(cardNumber.subscribe { text -> viewModel.setCardNumber(text.text().toString()) })
        addDisposable(expiryDate.subscribe { text -> viewModel.setExpiryDate(text.text().toString()) })
        addDisposable(cvv.subscribe { text -> viewModel.setCvv(text.text().toString()) })
        addDisposable(holderName.subscribe { text -> viewModel.setHolderName(text.text().toString()) })

        // Each input is subscribed twice, once to store the text and once for validation, so the
        // source observables must tolerate several subscribers.
        addDisposable(interactor.cardNumberCommands(cardNumber)
                .compose(rxSchedulers.ioToMainObservable())
                .subscribe { command ->
                    when (command) {
                        is CardFieldValidator.ShowErrorCommand -> view?.showCardNumberError()
                        is CardFieldValidator.ClearErrorCommand -> view?.hideCardNumberError()
                    }
                })
        addDisposable(interactor.expiryDateCommands(expiryDate)
                .compose(rxSchedulers.ioToMainObservable())
                .subscribe { command ->
                    when (command) {
                        is CardFieldValidator.ShowErrorCommand -> view?.showExpiryError()
                        is CardFieldValidator.ClearErrorCommand -> view?.hideExpiryError()
                    }
                })
        addDisposable(interactor.cvvCommands(cvv)
                .compose(rxSchedulers.ioToMainObservable())
                .subscribe { command ->
                    when (command) {
                        is CardFieldValidator.ShowErrorCommand -> view?.showCvvError()
                        is CardFieldValidator.ClearErrorCommand -> view?.hideCvvError()
                    }
                })
    }
}
