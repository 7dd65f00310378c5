/*
 * Connects PaymentOptionsDataSource to the screen through a CreditCardListState, which caches the
 * latest values so that a view attached later still gets them. At construction it subscribes to
 * the payment-method stream and pushes each emission into the state. deleteCard and setDefaultCard
 * mark the card as selected on subscribe, then clear the selection on success or record an error
 * on failure. reloadCards only asks the data source to reload.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.creditcardlist

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import mvp2.RxPresenter

class CreditCardListPresenter(
        private val dataSource: PaymentOptionsDataSource
) : RxPresenter<CreditCardListView>() {

    private val state = CreditCardListState()

    /**
     * Subscribes before any view exists; the state keeps each emission until a view is attached.
     */
    init {
        dataSource.getPaymentMethods()
            .doOnNext {
                state.setPaymentMethods(it)
            }
            .subscribe()
            .also { addDisposable(it) }
    }

    override fun attachView(view: CreditCardListView) {
        // The presenter attaches before the state, and the state then renders what it has cached.
        super.attachView(view)
        state.attachView(view)
    }

    fun reloadCards() {
        dataSource.reloadPaymentMethods()
    }

    /**
     * The selection is set in doOnSubscribe, so the row shows progress while the request runs.
     * Success only clears the stored selection.
     */
    fun deleteCard(cardItem: PaymentMethodItem) {
        dataSource.removeCreditCard(cardItem.id)
            .doOnSubscribe {
                state.setSelectedCard(cardItem)
            }
            .subscribe(
                {
                    state.clearSelection()
                },
                {
                    state.setError(it)
                }
            )
            .also { addDisposable(it) }
    }

    fun setDefaultCard(card: PaymentMethodItem) {
        dataSource.makePaymentMethodDefault(card.id)
            .doOnSubscribe {
                state.setSelectedCard(card)
            }
            .subscribe(
                {
                    state.clearSelection()
                },
                {
                    state.setError(it)
                }
            )
            .also { addDisposable(it) }
    }

    override fun destroy() {
        // The state is detached before super.destroy().
        state.detachView()
        super.destroy()
    }

}
