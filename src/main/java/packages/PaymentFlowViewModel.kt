/*
 * Drives the packages screen. Construction may start reloads of packages and payment methods, and
 * observePackages maps the packages stream onto loading and completion. A PackagesLoginState that
 * shares the same view carries the session user and completion across view detach and reattach.
 */
package packages

import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource
import com.galtaro.shopandshipmobile.data.packages.PackagesHolder
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import mvp2.RxPresenter

class PaymentFlowViewModel(sessionHolder: SessionHolder,
                           private val packagesDataSource: PackagesDataSource,
                           paymentOptionsDataSource: PaymentOptionsDataSource,
                           private val autoReload: Boolean,
                           reloadPaymentMethods: Boolean): RxPresenter<PackagesView>() {

    /**
     * autoReload is also passed as notifyOnComplete, so only auto-reloading flows replay
     * completion to a reattached view.
     */
    private val loginState = PackagesLoginState(sessionHolder.user, autoReload)

    init {
        if (autoReload) {
            packagesDataSource.reload()
        }
        if (reloadPaymentMethods) {
            paymentOptionsDataSource.reloadPaymentMethods()
        }
    }

    fun observePackages() {
        // Without autoReload there is nothing to wait for, so the else branch signals completion
        // at once.
        if (autoReload) {
            addDisposable(
                    packagesDataSource.packages()
                            .doOnNext {
                                // Any emission other than the InProgress marker ends loading and
                                // marks completion, and a later InProgress turns loading back on.
                                if (it != PackagesHolder.InProgress) {
                                    loginState.hideLoading()
                                    loginState.finished()
                                } else loginState.showLoading()
                            }
                            .subscribe()
            )
        } else loginState.finished()
    }

    override fun destroy() {
        loginState.detachView()
        super.destroy()
    }

    override fun attachView(view: PackagesView) {
        super.attachView(view)
        loginState.attachView(view)
    }

    override fun detachView() {
        loginState.detachView()
        super.detachView()
    }


}
