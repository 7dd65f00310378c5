/*
 * Connects the screen's input streams to a CreditCardViewModel and sends the add-card request.
 * Save clicks only ask the view for confirmation, and the request runs when the dialog calls
 * addCreditCard. The request's progress and outcome go to the view model, which keeps them while
 * no view is attached and shows them again on attach.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.editcard

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequest2
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentCreditCardModel
import com.jakewharton.rxbinding2.InitialValueObservable
import io.reactivex.Observable
import mvp2.RxPresenter

class CreditCardPresenter(
    private val paymentOptionsDataSource: PaymentOptionsDataSource
) : RxPresenter<CreditCardView>() {

    private val viewModel = CreditCardViewModel()

    init {
        // Only changes of the Save state are forwarded, so the view is never told the same state
        // twice in a row.
        addDisposable(
            viewModel.saveButtonState
                .distinctUntilChanged()
                .subscribe { getView()?.setSaveEnabled(it) }
        )
    }

    fun attach(view: CreditCardView) {
        super.attachView(view)
        viewModel.attachView(view)
    }

    fun addCreditCard() {
        addDisposable(
            paymentOptionsDataSource.addCreditCard(with(viewModel.card) {
                CreditCardRequest2(
                    holderName = holderName,
                    cardNumber = cardNumber.replace(" ", ""),
                    expiryDate = expiryDate.replace("/", ""),
                    secureCode = cvv,
                    isDefault = viewModel.isDefault
                )
            })
                .doOnSubscribe { viewModel.onSubmitSuccess() }
                .doFinally { getView()?.hideLoading() }
                .subscribe(
                    { viewModel.markFinished() },
                    { viewModel.onError(it) }
                )
        )
    }

    fun setCard(model: PaymentCreditCardModel) {
        viewModel.updateCard(model)
    }

    fun bindSaveClicks(clicks: Observable<Any>) {
        addDisposable(clicks.subscribe { requestVerification() })
    }

    fun bindSetAsDefault(setAsDefault: InitialValueObservable<Boolean>) {
        addDisposable(
            setAsDefault
                .distinctUntilChanged()
                .subscribe { viewModel.isDefault = it }
        )
    }

    override fun detachView() {
        viewModel.detachView()
        super.detachView()
    }

    private fun requestVerification() {
        getView()?.askUserAboutChargingAuthorization()
    }

}
