/*
 * Keeps the card form's state and the save request's outcome in one object that outlives view
 * detachment. Whatever happened while no view was attached is shown on the next attach.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.editcard

import cardvalidation.isValid
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentCreditCardModel
import io.reactivex.subjects.BehaviorSubject
import mvp2.BasePresenter

class CreditCardViewModel : BasePresenter<CreditCardView>() {

    /**
     * Starts false, which keeps Save disabled until updateCard receives a card that isValid
     * accepts.
     */
    val saveButtonState = BehaviorSubject.createDefault<Boolean>(false)

    var card = PaymentCreditCardModel()
        private set

    var isDefault = false

    /**
     * An error is kept only when no view was attached when it happened. notifyView then shows it
     * once and clears it.
     */
    private var pendingError: Throwable? = null

    private var finished = false

    // True once the request has been subscribed, i.e. while loading is shown
    private var saved = false

    override fun onViewAttached() {
        notifyView()
    }

    override fun onViewDetached() {
        // Do nothing
    }

    fun updateCard(model: PaymentCreditCardModel) {
        card = model
        saveButtonState.onNext(model.isValid())
    }

    fun markFinished() {
        saved = false
        finished = true
        getView()?.closeScreen()
    }

    fun onError(error: Throwable) {
        saved = false
        pendingError = error
        getView()?.apply {
            showError(error)
            pendingError = null
        }
    }

    fun onSubmitSuccess() {
        saved = true
        getView()?.showLoading()
    }

    // Restores the current state on a newly attached view
    private fun notifyView() {
        getView()?.apply {
            setDefaultChecked(isDefault)
            // Loading takes precedence. Closing comes next, and a pending error is shown only when
            // the request did not finish.
            if (saved) {
                showLoading()
            } else {
                hideLoading()
                if (finished) {
                    closeScreen()
                } else {
                    pendingError?.let {
                        showError(it)
                        pendingError = null
                    }
                }
            }
        }
    }
}
