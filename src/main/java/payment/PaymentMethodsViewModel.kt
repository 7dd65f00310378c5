/*
 * Wraps a PaymentMethodsPresenter and feeds it every emission from the payment options source,
 * subscribed once at construction. View attachment is mirrored onto the inner presenter: this
 * class attaches before it and detaches after it.
 */
package payment

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import mvp2.RxPresenter

class PaymentMethodsViewModel(
        private val cardsDataSource: PaymentOptionsDataSource
) : RxPresenter<PaymentMethodsView>() {

    private val presenter: PaymentMethodsPresenter

    init {
        presenter = PaymentMethodsPresenter()
        // The subscription is registered with addDisposable so it shares this object's disposal.
        addDisposable(cardsDataSource
                .getPaymentMethods()
                .doOnNext(presenter::updateMethods)
                .subscribe()
        )
    }

    fun showLoading() {
        getView()?.payWithNewCard()
    }

    fun showPayPal() {
        getView()?.showPayPal(presenter.getPayPal())
    }

    override fun attachView(view: PaymentMethodsView) {
        super.attachView(view)
        presenter.attachView(view)
    }

    override fun detachView() {
        presenter.detachView()
        super.detachView()
    }

    fun reload() {
        cardsDataSource.reloadPaymentMethods()
    }

    /**
     * The inner presenter is detached first so it stops rendering before teardown.
     */
    override fun destroy() {
        presenter.detachView()
        super.destroy()
    }
}
