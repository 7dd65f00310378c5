/*
 * Captures two flags at construction and combines them with the session and the package and
 * payment-option data sources to build a payment-flow view model. Each create call returns a new
 * instance.
 */
package app.di3

import packages.PaymentFlowViewModel
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import com.galtaro.shopandshipmobile.data.session.SessionHolder

class PaymentFlowFactory(private val flagOne:Boolean, private val flagTwo:Boolean) {

    fun create(sessionHolder: SessionHolder,  packagesDataSource: PackagesDataSource, paymentOptionsDataSource: PaymentOptionsDataSource): PaymentFlowViewModel {
        return PaymentFlowViewModel(sessionHolder,packagesDataSource,paymentOptionsDataSource,flagOne,flagTwo)
    }
}
