/*
 * Declares the screen callbacks for package details, which the presenter and its detail helper
 * call to show data, errors, the session state and the keyboard.
 */
package app.packagedetails

import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse

import mvp2.View2

import result.ResultListener

interface PackageDetailsView : View2, ResultListener<Boolean> {
    fun showPackageDetails(packageItem: PackageItem?, nickname: String)

    fun showPaymentError(e: Throwable)

    fun showPaymentUrl(packageItem: PackageItem, generateUrlResponse: GenerateUrlResponse)

    fun showSessionExpired()

    fun showTitle(title: String)

    fun showNickname(nickname: String)

    fun showPackageNumber(packageNumber: String)

    fun hideKeyboard()

    /**
     * This is redeclared from ResultListener for message display.
     */
    override fun showMessage(message: String)

    fun showError(e: Throwable)
}
