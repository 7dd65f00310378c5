/*
 * Lets child screens report onboarding events by numeric code and ask whether back was handled.
 */
package onboarding2

import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse

interface OnBoardingPresenter  {
    fun handleEvent(event: Int, password: String?, addressResponse: AddressResponse?)
    fun onBackPressed() : Boolean
}
