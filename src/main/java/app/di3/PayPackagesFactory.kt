/*
 * Holds a flag, an optional payment method and the chosen packages, then builds a package-payment
 * presenter from them once create supplies the repository and Rx schedulers. Each create call
 * returns a new presenter.
 */
package app.di3

import scheduler.RxSchedulers
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.ui.payment.paypackages.PackagePaymentPresenter

class PayPackagesFactory(private val flagOne: Boolean, private val paymentMethod: PaymentMethodItem?, private val packages:Array<PackageItem>) {

    fun create(repository: Repository, rxSchedulers: RxSchedulers, sessionHolder:SessionHolder): PackagePaymentPresenter {
        return PackagePaymentPresenter(repository,flagOne,paymentMethod,packages,rxSchedulers)
    }
}
