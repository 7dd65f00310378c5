/*
 * Subscribes to the data source's payment methods as soon as it is constructed and stores each
 * emitted holder in a private PaymentMethodsState. That state forwards the holder to whatever view
 * is attached. Views are attached to and detached from both the presenter and the state. The click
 * handlers call the view's open methods, and for credit cards the stored holder decides which one
 * is called.
 */
package payment2

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import mvp2.RxPresenter

class PaymentOptionsPresenter(
        private val dataSource: PaymentOptionsDataSource,
) : RxPresenter<PaymentOptionsView>() {

    private val state = PaymentMethodsState()

    init {
        addDisposable(dataSource.getPaymentMethods()
                .doOnNext { holder -> state.holder = holder }
                .subscribe())
    }

    override fun attachView(view: PaymentOptionsView) {
        super.attachView(view)
        state.attachView(view)
    }

    override fun detachView() {
        state.detachView()

        super.detachView()
    }

    /**
     * This only asks the data source to reload. A new holder reaches the view through the init
     * subscription only if getPaymentMethods emits one.
     */
    fun onRetryClicked() = dataSource.reloadPaymentMethods()

    fun onAutoPayClicked() {
        view?.openAutoPay()
    }

    fun onCreditCardsClicked() {
        // Any holder other than Success, including InProgress, opens adding a card.
        when (val holder = state.holder) {
            is PaymentMethodsHolder.Success -> {
                // A successful load with no cards also opens adding a card.
                if (holder.cards.isNotEmpty()) {
                    view?.openCreditCardList()
                } else {
                    view?.openAddCreditCard()
                }
            }
            else -> view?.openAddCreditCard()
        }
    }

    fun onPayPalClicked() {
        view?.openPayPalDetails()
    }
}
