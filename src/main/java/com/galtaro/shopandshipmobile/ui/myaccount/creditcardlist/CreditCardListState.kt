/*
 * Keeps the last payment-method holder, the id of the card being worked on and any undelivered
 * error. It forwards each change to an attached view and replays all of them when a view attaches.
 * An error is shown once, then dropped.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.creditcardlist

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import mvp2.BasePresenter

class CreditCardListState : BasePresenter<CreditCardListView>() {

    /**
     * Starts as InProgress, so a view attached before the first emission renders that.
     */
    private var holder: PaymentMethodsHolder = PaymentMethodsHolder.InProgress
    private var selectedId: String? = null
    private var pendingError: Throwable? = null

    override fun onViewAttached() {
        renderState()
    }

    override fun onViewDetached() {

    }

    private fun renderState() {
        view?.apply {
            showPaymentMethods(holder)
            showSelectedCard(selectedId)
            pendingError?.let {
                showError(it)
                pendingError = null
            }
        }
    }

    /**
     * Clears the selection so rows unlock. The error is kept only when no view is attached;
     * otherwise it is shown at once and cleared.
     */
    fun setError(error: Throwable) {
        selectedId = null
        view?.showSelectedCard(null)

        pendingError = error
        view?.apply {
            showError(error)
            pendingError = null
        }
    }

    /**
     * Resets only the stored id, which the next renderState passes on.
     */
    fun clearSelection() {
        selectedId = null
    }

    fun setPaymentMethods(holder: PaymentMethodsHolder) {
        this.holder = holder
        view?.showPaymentMethods(holder)
    }

    fun setSelectedCard(cardItem: PaymentMethodItem) {
        this.selectedId = cardItem.id
        view?.showSelectedCard(selectedId)
    }

}
